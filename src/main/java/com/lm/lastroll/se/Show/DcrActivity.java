/*
 * A screen whose layout holds a title bar and one image; init fills the image from the launching
 * intent and makes the back button finish the screen.
 */
package com.lm.lastroll.se.Show;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.lm.dvrecord.R;
import com.lm.lastroll.se.base.BaseActivity;

/**
 * Shows one film's example image. The image's resource id arrives in the "image_resource" extra.
 */
public class DcrActivity extends BaseActivity {

    @BindView(R.id.rl_title_bar1)
    View mTitleBarView;
    @BindView(R.id.example)
    ImageView mExample;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dcr;
    }

    @Override
    protected void init() {
        setTitleBarMarginTop(mTitleBarView);
        // A missing extra gives 0, which leaves the image view without a drawable.
        mExample.setImageResource(getIntent().getIntExtra("image_resource", 0));
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
    }
}
