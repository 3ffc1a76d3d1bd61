/*
 * Presents twelve tappable reel areas and twelve matching text buttons. Each one launches
 * DcrActivity with its own mipmap image id under the extra key "image_resource". init treats the
 * ButterKnife-bound fields as already set, so binding must be done before it runs. It offsets the
 * title bar, wires the buttons, posts a resize, then wires the areas. The posted resize reads the
 * background container's laid-out height and gives all twelve areas one shared height derived from
 * it, while the back button simply finishes the screen.
 */
package com.lm.lastroll.se.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.lm.dvrecord.R;
import com.lm.lastroll.se.Show.DcrActivity;
import com.lm.lastroll.se.base.BaseActivity;

public class ReelClassifyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_title_bar)
    View mTitleBarView;
    //dcr
    @BindView(R.id.dcrArea)
    ConstraintLayout dcrArea;
    /**
     * Each of the twelve area fields is filled by ReelClassifyActivity_ViewBinding and then
     * reassigned by findViewById in initAreas. setAttrLayout reads them after that, so every one
     * must be non-null by then.
     */
    @BindView(R.id.eightArea)
    ConstraintLayout eightArea;
    @BindView(R.id.vhsArea)
    ConstraintLayout vhsArea;
    @BindView(R.id.sixteenArea)
    ConstraintLayout sixteenArea;
    @BindView(R.id.kinoArea)
    ConstraintLayout kinoArea;
    @BindView(R.id.eightRArea)
    ConstraintLayout eightRArea;
    @BindView(R.id.classicArea)
    ConstraintLayout classicArea;
    @BindView(R.id.jvcArea)
    ConstraintLayout jvcArea;
    @BindView(R.id.K388Area)
    ConstraintLayout K388Area;
    @BindView(R.id.b88Area)
    ConstraintLayout b88Area;
    @BindView(R.id.f15eArea)
    ConstraintLayout f15eArea;
    @BindView(R.id.r8Area)
    ConstraintLayout r8Area;

    /**
     * Background container whose laid-out height is the base for every area height in
     * setAttrLayout. If it reports 0 when the posted runnable reads it, every area is set to 0
     * height.
     */
    @BindView(R.id.shopbg)
    ConstraintLayout mBgCL;

    /**
     * The inflated layout must contain every id bound by the generated binding and looked up in
     * initView and initAreas. A missing bound id makes the binding throw, and a missing looked-up
     * id makes findViewById return null and the following setOnClickListener fail.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop;
    }

    /**
     * initLayout only posts the resize. The resize therefore runs after init returns, after
     * initAreas has attached the area listeners.
     */
    @Override
    protected void init() {
        setTitleBarMarginTop(mTitleBarView);
        initView();
        initLayout();
        initAreas();


    }


    /**
     * Attaches one listener per area. Every listener builds a fresh Intent for DcrActivity
     * carrying a single int extra, so the twelve differ only in the mipmap id. For example,
     * tapping vhsArea starts DcrActivity with R.mipmap.ic_vhse under "image_resource". The ids
     * sent here match those of the same-named buttons in initView, so both controls for a reel
     * send the same image id.
     */
    private void initAreas() {
        // The lookup uses the same id the binding used, and the listener is attached to whatever
        // view this lookup returns.
        dcrArea = findViewById(R.id.dcrArea);
        dcrArea.setOnClickListener(v -> {
            Intent intent = new Intent(this, DcrActivity.class);
            // 将图片资源ID放入Intent中
            int imageResource = R.mipmap.ic_dcre;
            // The key string is shared by all twenty-four launchers in this class and must match
            // the key DcrActivity reads the image id from.
            intent.putExtra("image_resource", imageResource);
            // This screen is not finished here, so it stays on the back stack and returning from
            // DcrActivity lands here again.
            startActivity(intent);

        });

        eightArea = findViewById(R.id.eightArea);
        eightArea.setOnClickListener(v -> {
            // 创建Intent
            Intent intent = new Intent(this, DcrActivity.class);
            // 将图片资源ID放入Intent中
            int imageResource = R.mipmap.ic_8mme;
            intent.putExtra("image_resource", imageResource);
            startActivity(intent);

        });

        vhsArea = findViewById(R.id.vhsArea);
        vhsArea.setOnClickListener(v -> {
            // 创建Intent
            Intent intent = new Intent(this, DcrActivity.class);
            // 将图片资源ID放入Intent中
            int imageResource = R.mipmap.ic_vhse;
            intent.putExtra("image_resource", imageResource);
            startActivity(intent);

        });

        sixteenArea = findViewById(R.id.sixteenArea);
        sixteenArea.setOnClickListener(v -> {
            // 创建Intent
            Intent intent = new Intent(this, DcrActivity.class);
            // 将图片资源ID放入Intent中
            int imageResource = R.mipmap.ic_16mme;
            intent.putExtra("image_resource", imageResource);
            startActivity(intent);

        });

        kinoArea = findViewById(R.id.kinoArea);
        kinoArea.setOnClickListener(v -> {
            // 创建Intent
            Intent intent = new Intent(this, DcrActivity.class);
            // 将图片资源ID放入Intent中
            int imageResource = R.mipmap.ic_kinoe;
            intent.putExtra("image_resource", imageResource);
            startActivity(intent);

        });

        eightRArea = findViewById(R.id.eightRArea);
        eightRArea.setOnClickListener(v -> {
            // 创建Intent
            Intent intent = new Intent(this, DcrActivity.class);
            // 将图片资源ID放入Intent中
            int imageResource = R.mipmap.ic_8re;
            intent.putExtra("image_resource", imageResource);
            startActivity(intent);

        });

        classicArea = findViewById(R.id.classicArea);
        classicArea.setOnClickListener(v -> {
            // 创建Intent
            Intent intent = new Intent(this, DcrActivity.class);
            // 将图片资源ID放入Intent中
            int imageResource = R.mipmap.ic_classice;
            intent.putExtra("image_resource", imageResource);
            startActivity(intent);

        });

        jvcArea = findViewById(R.id.jvcArea);
        jvcArea.setOnClickListener(v -> {
            // 创建Intent
            Intent intent = new Intent(this, DcrActivity.class);
            // 将图片资源ID放入Intent中
            int imageResource = R.mipmap.ic_jvce;
            intent.putExtra("image_resource", imageResource);
            startActivity(intent);

        });

        K388Area = findViewById(R.id.K388Area);
        K388Area.setOnClickListener(v -> {
            // 创建Intent
            Intent intent = new Intent(this, DcrActivity.class);
            // 将图片资源ID放入Intent中
            int imageResource = R.mipmap.ic_k388e;
            intent.putExtra("image_resource", imageResource);
            startActivity(intent);

        });

        b88Area = findViewById(R.id.b88Area);
        b88Area.setOnClickListener(v -> {
            // 创建Intent
            Intent intent = new Intent(this, DcrActivity.class);
            // 将图片资源ID放入Intent中
            int imageResource = R.mipmap.ic_b88e;
            intent.putExtra("image_resource", imageResource);
            startActivity(intent);

        });

        f15eArea = findViewById(R.id.f15eArea);
        f15eArea.setOnClickListener(v -> {
            // 创建Intent
            Intent intent = new Intent(this, DcrActivity.class);
            // 将图片资源ID放入Intent中
            int imageResource = R.mipmap.ic_f15ee;
            intent.putExtra("image_resource", imageResource);
            startActivity(intent);

        });

        r8Area = findViewById(R.id.r8Area);
        r8Area.setOnClickListener(v -> {
            // 创建Intent
            Intent intent = new Intent(this, DcrActivity.class);
            // 将图片资源ID放入Intent中
            int imageResource = R.mipmap.ic_r8e;
            intent.putExtra("image_resource", imageResource);
            startActivity(intent);

        });
    }

    /**
     * The height is read inside a posted runnable because a view's height is only known after a
     * layout pass. Read directly in init, it would normally still be 0.
     */
    private void initLayout() {
        mBgCL.post(() -> {
            // Height in pixels of the background container, passed unchanged to setAttrLayout.
            int realHeight = mBgCL.getHeight();
            setAttrLayout(realHeight);
        });
    }

    /**
     * Gives each of the twelve areas the same height, targetHeight, leaving width and margins as
     * they are. Each area's params are cast to MarginLayoutParams, so its parent must hand out
     * margin-capable params, or the cast throws ClassCastException. setLayoutParams is called for
     * each so the view lays out again with the new height.
     */
    private void setAttrLayout(int realHeight) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) dcrArea.getLayoutParams();
        // The cast truncates the float product toward zero. A container 2000 px tall gives 2000 ×
        // 0.26477832 = 529.55664, so each area becomes 529 px tall, and this one value is reused
        // for all twelve.
        int targetHeight = (int) (realHeight * 0.26477832f);
        // Writing into the existing params object keeps the area's margins and constraints. Only
        // the following setLayoutParams call makes the view request a new layout.
        marginLayoutParams.height = targetHeight;
        dcrArea.setLayoutParams(marginLayoutParams);
        //8
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) eightArea.getLayoutParams();
        layoutParams.height = targetHeight;
        eightArea.setLayoutParams(layoutParams);
        //vhs
        ViewGroup.MarginLayoutParams marginLayoutParams1 = (ViewGroup.MarginLayoutParams) vhsArea.getLayoutParams();
        marginLayoutParams1.height = targetHeight;
        vhsArea.setLayoutParams(marginLayoutParams1);
        //16
        ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) sixteenArea.getLayoutParams();
        marginLayoutParams2.height = targetHeight;
        sixteenArea.setLayoutParams(marginLayoutParams2);
        //kino
        ViewGroup.MarginLayoutParams marginLayoutParams3 = (ViewGroup.MarginLayoutParams) kinoArea.getLayoutParams();
        marginLayoutParams3.height = targetHeight;
        kinoArea.setLayoutParams(marginLayoutParams3);
        //8R
        ViewGroup.MarginLayoutParams marginLayoutParams4 = (ViewGroup.MarginLayoutParams) eightRArea.getLayoutParams();
        marginLayoutParams4.height = targetHeight;
        eightRArea.setLayoutParams(marginLayoutParams4);
        //classic
        ViewGroup.MarginLayoutParams marginLayoutParams5 = (ViewGroup.MarginLayoutParams) classicArea.getLayoutParams();
        marginLayoutParams5.height = targetHeight;
        classicArea.setLayoutParams(marginLayoutParams5);
        //jvc
        ViewGroup.MarginLayoutParams marginLayoutParams6 = (ViewGroup.MarginLayoutParams) jvcArea.getLayoutParams();
        marginLayoutParams6.height = targetHeight;
        jvcArea.setLayoutParams(marginLayoutParams6);
        //k388
        ViewGroup.MarginLayoutParams marginLayoutParams7 = (ViewGroup.MarginLayoutParams) K388Area.getLayoutParams();
        marginLayoutParams7.height = targetHeight;
        K388Area.setLayoutParams(marginLayoutParams7);
        //b88
        ViewGroup.MarginLayoutParams marginLayoutParams8 = (ViewGroup.MarginLayoutParams) b88Area.getLayoutParams();
        marginLayoutParams8.height = targetHeight;
        b88Area.setLayoutParams(marginLayoutParams8);
        //f15e
        ViewGroup.MarginLayoutParams marginLayoutParams9 = (ViewGroup.MarginLayoutParams) f15eArea.getLayoutParams();
        marginLayoutParams9.height = targetHeight;
        f15eArea.setLayoutParams(marginLayoutParams9);
        //r8
        ViewGroup.MarginLayoutParams marginLayoutParams10 = (ViewGroup.MarginLayoutParams) r8Area.getLayoutParams();
        marginLayoutParams10.height = targetHeight;
        r8Area.setLayoutParams(marginLayoutParams10);
    }

    /**
     * Wires the twelve text buttons. Each one repeats the launch done by the area of the same name
     * in initAreas.
     */
    private void initView() {
        // The back button uses this activity as its listener, so its clicks go to onClick below,
        // which finishes the screen.
        this.findViewById(R.id.btn_b_main).setOnClickListener(this);

        // Each text button below mirrors one area: goDCR sends R.mipmap.ic_dcre like dcrArea,
        // go8mm sends ic_8mme like eightArea, and so on down to goR8 with ic_r8e. Changing the
        // image for a reel means changing it in both places.
        Button goDCR = this.findViewById(R.id.goDCR);
        goDCR.setOnClickListener(v -> {
            // 创建Intent
            Intent intent = new Intent(this, DcrActivity.class);
            // 将图片资源ID放入Intent中
            int imageResource = R.mipmap.ic_dcre;
            intent.putExtra("image_resource", imageResource);
            startActivity(intent);

        });

        Button go8mm = this.findViewById(R.id.go8mm);
        go8mm.setOnClickListener(v -> {
            // 创建Intent
            Intent intent = new Intent(this, DcrActivity.class);
            // 将图片资源ID放入Intent中
            int imageResource = R.mipmap.ic_8mme;
            intent.putExtra("image_resource", imageResource);
            startActivity(intent);

        });

        Button goVHS = this.findViewById(R.id.goVHS);
        goVHS.setOnClickListener(v -> {
            // 创建Intent
            Intent intent = new Intent(this, DcrActivity.class);
            // 将图片资源ID放入Intent中
            int imageResource = R.mipmap.ic_vhse;
            intent.putExtra("image_resource", imageResource);
            startActivity(intent);

        });

        Button go16mm = this.findViewById(R.id.go16mm);
        go16mm.setOnClickListener(v -> {
            // 创建Intent
            Intent intent = new Intent(this, DcrActivity.class);
            // 将图片资源ID放入Intent中
            int imageResource = R.mipmap.ic_16mme;
            intent.putExtra("image_resource", imageResource);
            startActivity(intent);

        });

        Button goKINO = this.findViewById(R.id.goKINO);
        goKINO.setOnClickListener(v -> {
            // 创建Intent
            Intent intent = new Intent(this, DcrActivity.class);
            // 将图片资源ID放入Intent中
            int imageResource = R.mipmap.ic_kinoe;
            intent.putExtra("image_resource", imageResource);
            startActivity(intent);

        });

        Button go8R = this.findViewById(R.id.go8R);
        go8R.setOnClickListener(v -> {
            // 创建Intent
            Intent intent = new Intent(this, DcrActivity.class);
            // 将图片资源ID放入Intent中
            int imageResource = R.mipmap.ic_8re;
            intent.putExtra("image_resource", imageResource);
            startActivity(intent);

        });

        Button goClassic = this.findViewById(R.id.goClassic);
        goClassic.setOnClickListener(v -> {
            // 创建Intent
            Intent intent = new Intent(this, DcrActivity.class);
            // 将图片资源ID放入Intent中
            int imageResource = R.mipmap.ic_classice;
            intent.putExtra("image_resource", imageResource);
            startActivity(intent);

        });

        Button goJVC = this.findViewById(R.id.goJVC);
        goJVC.setOnClickListener(v -> {
            // 创建Intent
            Intent intent = new Intent(this, DcrActivity.class);
            // 将图片资源ID放入Intent中
            int imageResource = R.mipmap.ic_jvce;
            intent.putExtra("image_resource", imageResource);
            startActivity(intent);

        });

        Button goK388 = this.findViewById(R.id.goK388);
        goK388.setOnClickListener(v -> {
            // 创建Intent
            Intent intent = new Intent(this, DcrActivity.class);
            // 将图片资源ID放入Intent中
            int imageResource = R.mipmap.ic_k388e;
            intent.putExtra("image_resource", imageResource);
            startActivity(intent);

        });

        Button goB88 = this.findViewById(R.id.goB88);
        goB88.setOnClickListener(v -> {
            // 创建Intent
            Intent intent = new Intent(this, DcrActivity.class);
            // 将图片资源ID放入Intent中
            int imageResource = R.mipmap.ic_b88e;
            intent.putExtra("image_resource", imageResource);
            startActivity(intent);

        });

        Button goF15E = this.findViewById(R.id.goF15E);
        goF15E.setOnClickListener(v -> {
            // 创建Intent
            Intent intent = new Intent(this, DcrActivity.class);
            // 将图片资源ID放入Intent中
            int imageResource = R.mipmap.ic_f15ee;
            intent.putExtra("image_resource", imageResource);
            startActivity(intent);

        });

        Button goR8 = this.findViewById(R.id.goR8);
        goR8.setOnClickListener(v -> {
            // 创建Intent
            Intent intent = new Intent(this, DcrActivity.class);
            // 将图片资源ID放入Intent中
            int imageResource = R.mipmap.ic_r8e;
            intent.putExtra("image_resource", imageResource);
            startActivity(intent);

        });
    }

    /**
     * Only btn_b_main is registered with this listener in initView, so every call here comes from
     * it and no id check is made.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

}
