/*
 * Wires WebViewActivity's view fields and its back-button click from a root view, and undoes that
 * wiring on unbind. The constructor looks up each view by id and assigns it straight into the
 * activity's fields. It keeps the back view so that unbind can later detach its listener. Unbind
 * must follow the constructor and may run only once.
 */
package com.lm.lastroll.se.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lm.dvrecord.R;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    private View rlBackView;

    public WebViewActivity_ViewBinding(WebViewActivity target) {
        // Uses the window's decor view as the search root, so every required id must be present in
        // the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleBarView = Utils.findRequiredView(source, R.id.rl_title_bar, "field 'mTitleBarView'");
        target.mTitleNameTV = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTitleNameTV'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.rl_back, "method 'OnClickView'");
        rlBackView = view;
        // ButterKnife's debouncing listener drops clicks that arrive in quick succession, then
        // forwards the accepted one to the activity's OnClickView.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        // A second unbind fails here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBarView = null;
        target.mTitleNameTV = null;
        target.mWebView = null;

        rlBackView.setOnClickListener(null);
        rlBackView = null;
    }
}
