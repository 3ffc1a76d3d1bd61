/*
 * Shows the about screen: a version label built from the version name and app channel, bracketed
 * links to the user agreement and privacy policy, and a title. Clicks reach OnClickView through
 * the generated binding. Each of the two link rows opens WebViewActivity with its matching HTML
 * string, back finishes the screen, and rapid taps on the title show the channel in a toast.
 */
package com.lm.lastroll.se.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lm.dvrecord.R;
import com.lm.lastroll.se.base.BaseActivity;
import com.lm.lastroll.se.utils.CommonUtils;
import com.lm.lastroll.se.utils.ToastUtils;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.rl_title_bar)
    View mTitleBarView;
    @BindView(R.id.tv_title_name)
    TextView mTitleNameTV;
    @BindView(R.id.tv_version)
    TextView mVersionTV;
    @BindView(R.id.tv_user_agreement)
    TextView mUserAgreementTV;
    @BindView(R.id.tv_privacy_policy)
    TextView mPrivacyPolicyTV;

    /**
     * Time of the last title tap and the length of the current run of quick taps, kept across
     * clicks by onClickTitle.
     */
    private long mTitleNameLastClickTime;
    private int mTitleNameClickCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void init() {
        setTitleBarMarginTop(mTitleBarView);

        initUI();
    }

    private void initUI() {
        mVersionTV.setText("v" + CommonUtils.getVersionName() + "_" + CommonUtils.getAPPChannel());
        mUserAgreementTV.setText("《" + getString(R.string.user_agreement) + "》");
        mPrivacyPolicyTV.setText("《" + getString(R.string.privacy_policy) + "》");

        mTitleNameTV.setVisibility(View.VISIBLE);
        mTitleNameTV.setText(R.string.about);
    }

    @OnClick({R.id.tv_user_agreement, R.id.tv_privacy_policy, R.id.tv_title_name, R.id.rl_back})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                CommonUtils.clickShock(this);
                finish();
                break;
            case R.id.tv_user_agreement:
                intentWebViewActivity(1);
                break;
            case R.id.tv_privacy_policy:
                intentWebViewActivity(0);
                break;
            case R.id.tv_title_name:
                onClickTitle();
                break;
        }
    }

    private void onClickTitle() {
        long curTime = System.currentTimeMillis();
        // The first tap ever (last time still 0) or a tap within 500 ms of the previous one adds
        // to the run; a slower tap resets it to 0. On a fresh screen, five quick taps give counts
        // 1 through 5. After a pause, the pausing tap makes the count 0, so five more quick taps
        // are needed.
        if (mTitleNameLastClickTime == 0 || curTime - mTitleNameLastClickTime < 500) {
            ++mTitleNameClickCount;
        } else {
            mTitleNameClickCount = 0;
        }

        mTitleNameLastClickTime = curTime;
        // Reaching 5 shows the toast and restarts the count from 0.
        if (mTitleNameClickCount == 5) {
            ToastUtils.showToast(CommonUtils.getAPPChannel());
            mTitleNameClickCount = 0;
        }
    }

    private void intentWebViewActivity(int type) {
        if (CommonUtils.isClicked()) {
            String htmlString = "";
            if (type == 1) {
                htmlString = getString(R.string.user_agreement_html);
            } else {
                htmlString = getString(R.string.privacy_html);
            }

            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("intent_web_html", htmlString);
            startActivity(intent);
        }
    }
}
