/*
 * Builds the tab titles and underline indicator for a MagicIndicator CommonNavigator from a list
 * of TabItemModel. Each title switches colour with selection and moves the ViewPager through
 * TabClickListener. A tab with status 1, 2 or 3 and a nonzero count is wrapped in a
 * BadgePagerTitleView that shows the count. The pager can come from the constructor or
 * setViewPager. getCount returns 0 until a list is set.
 */
package com.melmetro.uservices.tabs;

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

    public void setTabItems(List<TabItemModel> list) {
        this.tabItems = list;
    }

    /**
     * Package-private and read by TabClickListener when clicked, so a pager set after titles are
     * built still works.
     */
    ViewPager viewPager;

    public TabNavigatorAdapter() {
    }

    public TabNavigatorAdapter(List<TabItemModel> list, ViewPager viewPager) {
        tabItems = list;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return tabItems == null ? 0 : tabItems.size();
    }

    @Override
    public IPagerTitleView getTitleView(final Context context, final int index) {
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        // Default is 15dp on both sides. The badge cases below replace it with extra right padding
        // to leave room for the badge.
        colorTransitionPagerTitleView.setPadding(UIUtil.dip2px(context, 15), 0, UIUtil.dip2px(context, 15), 0);
        colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.mine_schedule_detail_tv));
        colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.colorAccent));
        colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        colorTransitionPagerTitleView.setText(tabItems.get(index).getName());
        colorTransitionPagerTitleView.setOnClickListener(new TabClickListener(this, index));

        // Only statuses 1, 2 and 3 may carry a badge. Any other status gets the plain title.
        int status = tabItems.get(index).getStatus();
        if (status != 1 && status != 2 && status != 3) {
            return colorTransitionPagerTitleView;
        }

        BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
        TextView badgeTextView = new TextView(context);
        int count = tabItems.get(index).getCount();
        // A zero count also returns the plain title, keeping the 15dp padding. The badge view made
        // above is then dropped.
        if (count == 0) {
            return colorTransitionPagerTitleView;
        }
        badgeTextView.setText(String.valueOf(count));
        // Example: a count of 150 shows "99+" at 20dp wide with 32dp right padding. A count of 42
        // shows "42" at 20dp wide with 28dp. A count of 5 is 15dp wide with the corner background
        // and 22dp.
        if (count > 99) {
            badgeTextView.setText("99+");
            badgeTextView.setBackgroundResource(R.drawable.badge_tab_red);
            badgeTextView.setWidth(UIUtil.dip2px(context, 20));
            //计算padding
            colorTransitionPagerTitleView.setPadding(UIUtil.dip2px(context, 10), 0, UIUtil.dip2px(context, 32), 0);
        } else if (count > 9) {
            badgeTextView.setBackgroundResource(R.drawable.badge_tab_red);
            badgeTextView.setWidth(UIUtil.dip2px(context, 20));
            colorTransitionPagerTitleView.setPadding(UIUtil.dip2px(context, 10), 0, UIUtil.dip2px(context, 28), 0);
        } else {
            badgeTextView.setWidth(UIUtil.dip2px(context, 15));
            badgeTextView.setBackgroundResource(R.drawable.badge_tab_corners_red);
            colorTransitionPagerTitleView.setPadding(UIUtil.dip2px(context, 10), 0, UIUtil.dip2px(context, 22), 0);
        }

        // The title is wrapped so the badge is placed relative to its content.
        badgePagerTitleView.setInnerPagerTitleView(colorTransitionPagerTitleView);


        // Height is 15dp in every case, while width was set per branch above.
        badgeTextView.setHeight(UIUtil.dip2px(context, 15));
        badgeTextView.setTextColor(Color.WHITE);
        badgeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        badgeTextView.setGravity(Gravity.CENTER);
        badgePagerTitleView.setBadgeView(badgeTextView);
        // The badge sits 3dp left of the title content's right edge and 5dp above its top,
        // overlapping the corner.
        badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 3)));
        badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -UIUtil.dip2px(context, 5)));
        // Keeps the badge showing after its tab is selected.
        badgePagerTitleView.setAutoCancelBadge(false);
        return badgePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(0);
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        // Same accent colour as the selected title text.
        indicator.setColors(context.getResources().getColor(R.color.colorAccent));
        return indicator;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }
}
