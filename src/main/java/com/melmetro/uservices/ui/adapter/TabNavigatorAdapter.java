/*
 * Feeds a MagicIndicator CommonNavigator with one colored title per tab item and a full-width
 * accent line under the selected tab. Clicking a title goes through TabClickListener to the
 * ViewPager held here, so setViewPager or the two-argument constructor must run for clicks to
 * switch pages. Tabs whose status is 1, 2 or 3 and whose count is not zero get a red count badge
 * whose size and title padding depend on how many digits the count has.
 */
package com.melmetro.uservices.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.work.model.TabItemModel;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

public class TabNavigatorAdapter extends CommonNavigatorAdapter {
    private List<TabItemModel> tabItems;
   /**
    * Package-private so TabClickListener can read it; null until set.
    */
   ViewPager viewPager;


    public void setTabItems(List<TabItemModel> mTabItems){
        this.tabItems = mTabItems;
    }

    /**
     * Leaves both fields null: no tabs until setTabItems, and clicks do nothing until
     * setViewPager.
     */
    public TabNavigatorAdapter() {
    }

    public TabNavigatorAdapter(List<TabItemModel> mTabItems, ViewPager mViewPager) {
        this.tabItems = mTabItems;
        this.viewPager = mViewPager;
    }

    @Override
    public int getCount() {
        return tabItems == null ? 0 : tabItems.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        // Default padding of 15dp on each side; badged tabs replace it below.
        colorTransitionPagerTitleView.setPadding(UIUtil.dip2px(context, 15), 0, UIUtil.dip2px(context, 15), 0);
        colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.mine_schedule_detail_tv));
        colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.colorAccent));
        colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        colorTransitionPagerTitleView.setText(tabItems.get(index).getName());
        colorTransitionPagerTitleView.setOnClickListener(new TabClickListener(this, index));

        // Only tabs with status 1, 2 or 3 show a count badge
        int status = tabItems.get(index).getStatus();
        if (status == 1 || status == 2 || status == 3){
            BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
            TextView badgeTextView = new TextView(context);
            int num = tabItems.get(index).getCount();
            // A zero count returns the plain title, keeping the 15dp padding, and drops the unused
            // badge view.
            if (num == 0) {
                return colorTransitionPagerTitleView;
            }
            badgeTextView.setText(String.valueOf(num));
            // Three size classes: 150 shows "99+" on a 20dp badge with 32dp right padding, 42
            // shows on a 20dp badge with 28dp, and 5 on a 15dp rounded badge with 22dp. A negative
            // count also falls to the last branch. The extra right padding makes room for the
            // badge beside the text.
            if (num > 99){
                badgeTextView.setText("99+");
                badgeTextView.setBackgroundResource(R.drawable.badge_tab_red);
                badgeTextView.setWidth(UIUtil.dip2px(context,20.0));
                colorTransitionPagerTitleView.setPadding(UIUtil.dip2px(context, 10), 0,
                        UIUtil.dip2px(context, 32), 0);
            }else if (num > 9) {
                badgeTextView.setBackgroundResource(R.drawable.badge_tab_red);
                badgeTextView.setWidth(UIUtil.dip2px(context, 20));
                colorTransitionPagerTitleView.setPadding(UIUtil.dip2px(context, 10), 0,
                        UIUtil.dip2px(context, 28), 0);
            } else {
                badgeTextView.setWidth(UIUtil.dip2px(context, 15));
                badgeTextView.setBackgroundResource(R.drawable.badge_tab_corners_red);
                colorTransitionPagerTitleView.setPadding(UIUtil.dip2px(context, 10), 0,
                        UIUtil.dip2px(context, 22), 0);
            }

            // The title goes inside the badge wrapper, which is returned instead of the plain
            // title.
            badgePagerTitleView.setInnerPagerTitleView(colorTransitionPagerTitleView);
            badgeTextView.setHeight(UIUtil.dip2px(context, 15));
            badgeTextView.setTextColor(Color.WHITE);
            badgeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            badgeTextView.setGravity(Gravity.CENTER);
            badgePagerTitleView.setBadgeView(badgeTextView);

            // Anchors the badge to the title content's right and top edges with negative offsets
            // of 3dp and 5dp.
            badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 3)));
            badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -UIUtil.dip2px(context, 5)));

            // Keeps the badge when the tab is selected instead of clearing it.
            badgePagerTitleView.setAutoCancelBadge(false);
            return badgePagerTitleView;
        }

        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // The line spans the full width of the selected title.
        indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
        indicator.setLineHeight(UIUtil.dip2px(context, 2.0));
        indicator.setColors(context.getResources().getColor(R.color.colorAccent));
        return indicator;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

}
