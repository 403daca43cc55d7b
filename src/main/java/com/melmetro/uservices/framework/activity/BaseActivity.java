/*
 * Shared base for the app's screens. onCreate tints the status bar and inflates the subclass
 * layout from getContentViewId. When that layout holds a my_toolbar view, it hands the toolbar to
 * initToolbar and wires the back icon to finish through onClick. Fragment hosting depends on call
 * order: addFragment sets fragmentManager and currentFragment, and changeFragment then uses them
 * to hide the shown fragment and show the next. popUpMyOverflow anchors a popup menu to the
 * toolbar's right icon, building it on first use. getResources and attachBaseContext apply a
 * stored font scale, each on its own range of API levels, while onResume and onPause report page
 * visits to analytics.
 */
package com.melmetro.uservices.framework.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.SPUtils;
import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.util.StatusBarUtil;
import com.melmetro.uservices.util.LogUtil;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    public Activity mActivity;
    public Context mContext;

    private LinearLayout my_toolbar;
    private ImageView right_icon;
    protected PopupWindow mPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From API 23 (M) the status bar is switched to light mode; older versions get a plain
        // black bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setStatusBarLightMode(this);
        } else {
            StatusBarUtil.setStatusBarColor(this, Color.BLACK);
        }

        // The layout must be set before the findViewById calls below, otherwise they return null.
        setContentView(getContentViewId());

        mContext = this;
        mActivity = this;

        my_toolbar = (LinearLayout) findViewById(R.id.my_toolbar);

        // The toolbar is optional: layouts without my_toolbar skip all toolbar setup, and
        // right_icon then stays null.
        if (my_toolbar != null) {
            initToolbar(new ToolbarHelper(my_toolbar, this));

            View back_icon = my_toolbar.findViewById(R.id.toolbar_back_icon);
            if (back_icon != null)
                back_icon.setOnClickListener(this);

            // right_icon is kept as both the anchor and the size reference for popUpMyOverflow.
            right_icon = (ImageView) my_toolbar.findViewById(R.id.toolbar_right_icon);
        }

    }

    /**
     * 返回layout资源id
     */
    protected abstract int getContentViewId();

    /**
     * Called from onCreate only when the layout contains my_toolbar, after setContentView has run.
     */
    protected abstract void initToolbar(ToolbarHelper toolbar);


    /**
     * Written by addFragment and read by changeFragment, so addFragment has to run once before any
     * changeFragment call.
     */
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    public Fragment currentFragment;

    /**
     * 添加首页Fragment
     */
    public void addFragment(int containerViewId, Fragment fragment, String tag) {
        // replace removes whatever fragment is already in the container, and commitNow attaches
        // the new one before this method returns.
        fragmentManager = getSupportFragmentManager();
        currentFragment = fragment;
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(containerViewId, fragment, tag);
        fragmentTransaction.commitNow();
    }

    /**
     * 切换页面到即显Fragment
     */
    public void changeFragment(int containerViewId, Fragment fragment, String tag) {

        // Passing the fragment already shown does nothing. Otherwise the old fragment is only
        // hidden, which keeps its state. The new one is added on first use and merely shown
        // afterwards, so switching A, B, A adds B once and shows A again without re-adding it.
        if (currentFragment != fragment) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(currentFragment);

            currentFragment = fragment;
            if (!fragment.isAdded()) {
                transaction.add(containerViewId, fragment, tag).show(fragment).commitNow();
            } else {
                transaction.show(fragment).commitNow();
            }

        }
    }

    public void popUpMyOverflow() {

        LogUtil.w("************popUpMyOverflow*************");
        Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        // H1 is the top of the visible frame. With a 48 px icon and H1 = 72, yoff = 48 + 72/4*3 =
        // 48 + 54 = 102 and xoff = 48/10*3 = 4*3 = 12, because integer division runs before the
        // multiply.
        int H1 = outRect.top;
        int yoff = right_icon.getWidth() + (H1 / 4 * 3);

        int xoff = right_icon.getWidth() / 10 * 3;
        // The popup is built once and then reused; later calls only show it again at the freshly
        // computed offsets.
        if (mPopupWindow == null) {
            View view = getLayoutInflater().inflate(R.layout.action_overflow_popwindow, null);
            // Being focusable, together with a background drawable and outside touch, lets a tap
            // outside the popup or the back key dismiss it.
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            mPopupWindow.showAtLocation(right_icon, Gravity.RIGHT | Gravity.TOP, xoff, yoff);
            // Each menu item routes back to onClick, and onClick dismisses the popup.
            view.findViewById(R.id.ll_item_home).setOnClickListener(this);
            view.findViewById(R.id.ll_item_work).setOnClickListener(this);
            view.findViewById(R.id.ll_item_mine).setOnClickListener(this);
        } else {
            mPopupWindow.showAtLocation(right_icon, Gravity.RIGHT | Gravity.TOP, xoff, yoff);
        }

    }

    /**
     * 事件 onClick，处理返回键和弹出菜单项的点击事件
     *
     * @param v 当前点击的View对象
     */
    @Override
    public void onClick(View v) {
        // Ids not listed here fall through with no action.
        switch (v.getId()) {
            case R.id.toolbar_back_icon:
                finish();
                break;
            case R.id.ll_item_home:
            case R.id.ll_item_work:
            case R.id.ll_item_mine:
                mPopupWindow.dismiss();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 页面统计
        MobclickAgent.onResume(this);
        KLog.e("page_onResume" + getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume so the analytics SDK can measure the time spent on
        // this page.
        MobclickAgent.onPause(this);
    }

    /**
     * 获取字体资源
     */
    @Override
    public Resources getResources() {
        // A stored value of -1 means no font scale was chosen, so the system resources are
        // returned unchanged.
        if (SPUtils.getInstance().getInt("FONTSIZESACLE", -1) == -1) {
            return super.getResources();
        }
        Resources res = super.getResources();
        // Up to API 24 the scale is applied by changing the live configuration on every call;
        // above 24, attachBaseContext applies it. A stored level maps to (level - 1) * 0.1 + 1, so
        // level 1 gives 1.0 and level 3 gives 1.2.
        if (Build.VERSION.SDK_INT <= 24) {
            Configuration config=res.getConfiguration();
            float textSizef= (SPUtils.getInstance().getInt("FONTSIZESACLE",1)-1)*0.1F + 1.0F;
            config.fontScale = textSizef;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        if (SPUtils.getInstance().getInt("FONTSIZESACLE", -1) == -1) {
            super.attachBaseContext(newBase);
            return;
        }
        // Above API 24 the scale goes into a configuration context, which becomes the activity's
        // base context, using the same level mapping as getResources.
        if (Build.VERSION.SDK_INT > 24) {
            Resources res = newBase.getResources();
            Configuration config = res.getConfiguration();
            float textSizef = (SPUtils.getInstance().getInt("FONTSIZESACLE", 1) - 1) * 0.1F + 1.0F;
            config.fontScale = textSizef;
            Context newContext = newBase.createConfigurationContext(config);
            super.attachBaseContext(newContext);
        } else {
            super.attachBaseContext(newBase);
        }
    }
}
