/*
 * Settings screen with a back button and rows for sharing the app, an about page, the privacy
 * policy and the user agreement. All five clicks arrive through SetupActivity_ViewBinding at
 * OnClickView, which dispatches on the view id. Every row action except back is gated on
 * CommonUtils.isClicked(). The policy and agreement rows both open WebViewActivity with an HTML
 * string from resources, and sharing first runs a permission check before handing off to
 * SystemShareUtils.
 */
package com.lm.lastroll.se.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lm.dvrecord.R;
import com.lm.lastroll.se.base.BaseActivity;
import com.lm.lastroll.se.utils.CommonUtils;
import com.lm.lastroll.se.utils.SystemShareUtils;
import com.lm.lastroll.se.utils.permissions.PermissionsUtils;

public class SetupActivity extends BaseActivity {

    @BindView(R.id.rl_root)
    RelativeLayout mRootRL;
    @BindView(R.id.rl_title_bar)
    View mTitleBarView;
    @BindView(R.id.tv_title_name)
    TextView mTitleBarName;
    @BindView(R.id.v_feedback_line)
    View mFeedbackLineV;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_setup;
    }

    @Override
    protected void init() {
        initUI();
    }

    private void initUI() {
        setTitleBarMarginTop(mTitleBarView);
        // setTextSize with a bare number uses sp, so the title is 18 sp; it is then drawn
        // fake-bold and made visible.
        mTitleBarName.setTextSize(18);
        mTitleBarName.getPaint().setFakeBoldText(true);
        mTitleBarName.setVisibility(View.VISIBLE);
    }


    @OnClick({R.id.rl_back, R.id.ll_share, R.id.ll_about, R.id.ll_privacy, R.id.agreement})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                CommonUtils.clickShock(this);
                finish();
                break;
            case R.id.ll_share:
                onClickShareApp();
                break;
            case R.id.ll_about:
                onClickAbout();
                break;
            case R.id.ll_privacy:
                intentWebViewActivity(0);
                break;
            case R.id.agreement:
                intentWebViewActivity(1);
                break;
        }
    }

    /**
     * type 1 picks the user agreement string, and any other value, including the 0 sent by the
     * privacy row, picks the privacy string. Only the HTML extra is sent. WebViewActivity shows a
     * title only when "intent_web_title_name" is non-empty, so its title stays as the layout sets
     * it.
     */
    private void intentWebViewActivity(int type) {
        if (CommonUtils.isClicked()) {
            String strHtml = "";
            if (type == 1) {
                strHtml = getString(R.string.user_agreement_html);
            } else {
                strHtml = getString(R.string.privacy_html);
            }
            Intent intent = new Intent(SetupActivity.this, WebViewActivity.class);
            intent.putExtra("intent_web_html", strHtml);
            startActivity(intent);
        }
    }


    private void onClickAbout() {
        if (CommonUtils.isClicked()) {
            startActivity(new Intent(this, AboutActivity.class));
        }
    }

    /**
     * Asks for five permissions before sharing. The share runs whenever getSucceed is called,
     * whatever isAllSuccess reports. getFail does nothing, so a failed request ends without any
     * message.
     */
    private void onClickShareApp() {
        if (CommonUtils.isClicked()) {
            String[] permissions = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.RECORD_AUDIO
            };
            PermissionsUtils.checkPermissions(this,
                    new PermissionsUtils.PermissionsListener() {
                        @Override
                        public void getSucceed(boolean isAllSuccess) {
                            SystemShareUtils.shareApp(SetupActivity.this);
                        }

                        @Override
                        public void getFail() {
                        }
                    }, permissions);
        }
    }
}
