/*
 * Lets the user pick a font size on a six-tick slider. Pressing the toolbar "保存" saves the tick
 * under "FONTSIZESACLE", posts a sticky CODE_2097153 event, returns result 1002 and finishes. Once
 * any size has been saved, both getResources and attachBaseContext pin the configuration's
 * fontScale to 1, ignoring the system setting. API 24 and below take the getResources path, and
 * later versions take the attachBaseContext path.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.widget.fontsliderbar.FontSliderBar;

import org.greenrobot.eventbus.EventBus;

public class FontSetActivity extends BaseActivity {
    TextView sizeText;
    /**
     * This holds the slider's tick index; it is read from preferences in onCreate and written back
     * only on save.
     */
    int selectedSize;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_font_set;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("字体大小");

        toolbarHelper.setRightTitle("保存");
    }

    private FontSliderBar sliderBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sliderBar = ((FontSliderBar) findViewById(R.id.rang_bar));
        sizeText = ((TextView) findViewById(R.id.rang_tx));
        // A default of 1 is used when nothing has been saved, and it doubles as the slider's
        // starting thumb position.
        selectedSize = SPUtils.getInstance().getInt("FONTSIZESACLE", 1);

        sliderBar
                .setTickCount(6)
                .setTickHeight((float) net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(this, 15))
                .setBarColor(Color.GRAY)
                .setTextColor(Color.BLACK)
                .setTextPadding(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(this, 10))
                .setTextSize(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(this, 12))
                .setThumbRadius((float) net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(this, 10))
                .setThumbColorNormal(Color.GRAY)
                .setThumbColorPressed(Color.GRAY)
                .setOnSliderBarChangeListener(new FontSizeSliderListener(this))
                .setThumbIndex(selectedSize)
                .withAnimation(false)
                .apply();
    }

    public static void startForResult(Activity context) {
        Intent intent = new Intent(context, FontSetActivity.class);
        // AppSetActivity ignores this 1001 and reacts only to the 1002 result set on save.
        context.startActivityForResult(intent, 1001);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_right_title: {
                // The event is posted sticky, so a subscriber that registers later still receives
                // it. The preference is written first, so readers see the new value.
                SPUtils.getInstance().put("FONTSIZESACLE", selectedSize);
                EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_2097153));

                ToastUtils.showToast(mContext, "设置成功！");

                this.setResult(1002);
                finish();
                break;
            }
        }
    }

    @Override
    public Resources getResources() {
        // -1 means no size was ever saved. The resources are then returned untouched and the
        // system font scale still applies.
        int fontsize = SPUtils.getInstance().getInt("FONTSIZESACLE", -1);
        if (fontsize == -1)
            return super.getResources();

        Resources res = super.getResources();
        // Ignore the system font scale
        if (Build.VERSION.SDK_INT <= 24) {
            Configuration config = res.getConfiguration();
            config.fontScale = 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // This runs before onCreate; the same -1 sentinel keeps the base context unchanged until a
        // size is saved.
        int fontsize = SPUtils.getInstance().getInt("FONTSIZESACLE", -1);
        if (fontsize == -1) {
            super.attachBaseContext(newBase);
            return;
        }

        // Ignore the system font scale
        if (Build.VERSION.SDK_INT > 24) {
            Resources res = newBase.getResources();
            Configuration config = res.getConfiguration();
            config.fontScale = 1;
            Context newContext = newBase.createConfigurationContext(config);
            super.attachBaseContext(newContext);
        } else {
            super.attachBaseContext(newBase);
        }
    }
}
