/*
 * Displays a page in a WebView, loading the string from the "intent_web_html" extra and an
 * optional title from "intent_web_title_name". The WebViewClient keeps http and https navigation
 * inside this WebView and sends other schemes to the system with ACTION_VIEW. The Back key walks
 * the WebView history first and closes the screen only when there is none.
 */
package com.lm.lastroll.se.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lm.dvrecord.R;
import com.lm.lastroll.se.base.BaseActivity;
import com.lm.lastroll.se.utils.CommonUtils;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.tv_title_name)
    TextView mTitleNameTV;
    @BindView(R.id.rl_title_bar)
    View mTitleBarView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void init() {
        setTitleBarMarginTop(mTitleBarView);
        // Either extra may be absent. The title view is changed only when a non-empty title was
        // passed.
        String strHtml = getIntent().getStringExtra("intent_web_html");
        String strTitleName = getIntent().getStringExtra("intent_web_title_name");
        if (!TextUtils.isEmpty(strTitleName)) {
            mTitleNameTV.setVisibility(View.VISIBLE);
            mTitleNameTV.setText(strTitleName);
        }
        //启用支持JavaScript
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            // 不使用外部浏览器加载
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // A url such as one with the "tel:" scheme fails both prefix tests and is
                    // handed to another app. Any url starting with "http" stays in this WebView.
                    if (!url.startsWith("http") && !url.startsWith("https")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri contentUrl = Uri.parse(url);
                        intent.setData(contentUrl);
                        startActivity(intent);
                    } else {
                        view.loadUrl(url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true tells the WebView the navigation was handled here, in every
                // branch, including after a caught failure.
                return true;
            }
        });
        //加载页面
        mWebView.loadUrl(strHtml);
    }

    @OnClick({R.id.rl_back})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                CommonUtils.clickShock(this);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        if (
                keyCode == KeyEvent.KEYCODE_BACK) {

            // With history, Back goes one page back and consumes the key. At the first page it
            // loads about:blank, replacing the current page, and then finishes the activity.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                mWebView.loadUrl("about:blank");
                finish();
            }
        }
        return false;
    }
}
