/*
 * Builds the titles and underline for a MagicIndicator tab bar from a list of tab models, and
 * switches a ViewPager when a title is tapped. Titles of tabs with status 1, 2 or 3 and a nonzero
 * count get a red count badge. For those, the title's padding is narrowed on the left and widened
 * on the right to make room for the badge. Tabs and the ViewPager can come from the constructor or
 * from the setters, and until tabs are set the bar has no titles.
 */
package com.melmetro.uservices.ui.work.adapter;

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

    private List<TabItemModel> tabs;
    /**
     * TabClickListener reads this at tap time, so it can be set after the titles are built; while
     * it is null, taps change nothing.
     */
    ViewPager viewPager;

    public void setTabs(List<TabItemModel> datas) {
        this.tabs = datas;
    }

    public TabNavigatorAdapter() {
    }

    public TabNavigatorAdapter(List<TabItemModel> datas, ViewPager viewPager) {
        tabs = datas;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        final ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        colorTransitionPagerTitleView.setPadding(UIUtil.dip2px(context, 15), 0, UIUtil.dip2px(context, 15), 0);
        colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.mine_schedule_detail_tv));
        colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.colorAccent));
        colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        colorTransitionPagerTitleView.setText(tabs.get(index).getName());
        colorTransitionPagerTitleView.setOnClickListener(new TabClickListener(this, index));

        // Any other status, or a count of 0, returns the plain title with 15dp padding on both
        // sides; the badge views made for a zero count are left unused.
        final int status = tabs.get(index).getStatus();
        if (status == 1 || status == 2 || status == 3) {
            BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
            TextView badgeTextView = new TextView(context);
            int count = tabs.get(index).getCount();
            if (count == 0) {
                return colorTransitionPagerTitleView;
            }

            badgeTextView.setText(String.valueOf(count));
            // Badge sizing by count: 150 shows "99+" at 20dp wide with 32dp right padding, 42
            // shows "42" at 20dp with 28dp, and 5 shows "5" at 15dp with the rounded drawable and
            // 22dp. The left padding is 10dp in all three cases.
            if (count > 99) {
                badgeTextView.setText("99+");
                badgeTextView.setBackgroundResource(R.drawable.badge_tab_red);
                badgeTextView.setWidth(UIUtil.dip2px(context, 20));
                colorTransitionPagerTitleView.setPadding(UIUtil.dip2px(context, 10), 0, UIUtil.dip2px(context, 32), 0);
            } else if (count > 9) {
                badgeTextView.setBackgroundResource(R.drawable.badge_tab_red);
                badgeTextView.setWidth(UIUtil.dip2px(context, 20));
                colorTransitionPagerTitleView.setPadding(UIUtil.dip2px(context, 10), 0, UIUtil.dip2px(context, 28), 0);
            } else { // 1<=count<=9
                badgeTextView.setWidth(UIUtil.dip2px(context, 15));
                badgeTextView.setBackgroundResource(R.drawable.badge_tab_corners_red);
                colorTransitionPagerTitleView.setPadding(UIUtil.dip2px(context, 10), 0, UIUtil.dip2px(context, 22), 0);
            }

            // The title is wrapped inside the badge view, so the view returned is the wrapper, not
            // the title itself.
            badgePagerTitleView.setInnerPagerTitleView(colorTransitionPagerTitleView);
            badgeTextView.setHeight(UIUtil.dip2px(context, 15));
            badgeTextView.setTextColor(Color.WHITE);
            badgeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            badgeTextView.setGravity(Gravity.CENTER);
            badgePagerTitleView.setBadgeView(badgeTextView);
            // Both offsets are negative dp values measured from the content's right edge and its
            // top.
            badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 3))); // 控制角标水平偏移
            badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -UIUtil.dip2px(context, 5))); // 控制角标竖直偏移
            // Keeps the badge visible when its tab becomes selected.
            badgePagerTitleView.setAutoCancelBadge(false);
            return badgePagerTitleView;
        }
        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_MATCH_EDGE makes the 2dp accent-colored line as wide as the selected title.
        indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
        float lineHeight = UIUtil.dip2px(context, 2);
        indicator.setLineHeight(lineHeight);
        indicator.setColors(context.getResources().getColor(R.color.colorAccent));
        return indicator;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }
}
