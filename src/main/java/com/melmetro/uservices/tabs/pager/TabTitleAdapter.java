/*
 * Builds MagicIndicator tab titles and a line indicator for a view pager. A title is wrapped in a
 * count badge when its tab model has status 1, 2 or 3 and a non-zero count. Titles are
 * colour-transition views padded 15 dp on each side, unless a badge widens the right padding to
 * make room. Each title carries a TabPageClickListener for its index. Set the tab list before
 * titles are requested, because it is indexed directly.
 */
package com.melmetro.uservices.tabs.pager;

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

public class TabTitleAdapter extends CommonNavigatorAdapter {
    private List<TabItemModel> tabItems;
    /**
     * Set through the constructor or setViewPager, and left package-visible for classes in this
     * package.
     */
    ViewPager viewPager;

    public void setTabItems(List<TabItemModel> datas) {
        this.tabItems = datas;
    }

    public TabTitleAdapter() {
    }

    public TabTitleAdapter(List<TabItemModel> datas, ViewPager viewPager) {
        this.tabItems = datas;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs.
        return null == tabItems ? 0 : tabItems.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);

        simplePagerTitleView.setPadding(UIUtil.dip2px(context, 15), 0, UIUtil.dip2px(context, 15), 0);
        simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.mine_schedule_detail_tv));
        simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.colorAccent));
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        simplePagerTitleView.setText(tabItems.get(index).getName());

        simplePagerTitleView.setOnClickListener(new TabPageClickListener(this, index));

        // Tabs with status 1, 2 or 3 show a count badge when the count is not zero
        int status = tabItems.get(index).getStatus();
        if (status == 1 || status == 2|| status == 3){
            BadgePagerTitleView BadgeView = new BadgePagerTitleView(context);
            TextView textView = new TextView(context);

            int count = tabItems.get(index).getCount();

            // A zero count keeps the plain title with its 15 dp padding and no badge.
            if (count == 0) return simplePagerTitleView;
            textView.setText(String.valueOf(count));

            // Example: a count of 150 shows 99+ in a 20 dp badge with 32 dp right padding, and a
            // count of 42 shows 42 at 20 dp with 28 dp padding.
            if (count > 99) {
                textView.setText("99+");
                textView.setBackgroundResource(R.drawable.badge_tab_red);
                textView.setWidth(UIUtil.dip2px(context, 20));
                simplePagerTitleView.setPadding(UIUtil.dip2px(context, 10), 0, UIUtil.dip2px(context, 32), 0);
            } else if (count > 9) {
                textView.setBackgroundResource(R.drawable.badge_tab_red);
                textView.setWidth(UIUtil.dip2px(context, 20));
                simplePagerTitleView.setPadding(UIUtil.dip2px(context, 10), 0, UIUtil.dip2px(context, 28), 0);
            } else {
                textView.setWidth(UIUtil.dip2px(context, 15));
                textView.setBackgroundResource(R.drawable.badge_tab_corners_red);
                simplePagerTitleView.setPadding(UIUtil.dip2px(context, 10), 0, UIUtil.dip2px(context, 22), 0);
            }
            // The padded title goes inside the badge view, and the badge is then placed relative
            // to that title's content.
            BadgeView.setInnerPagerTitleView(simplePagerTitleView);
            textView.setHeight(UIUtil.dip2px(context, 15));
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            textView.setGravity(Gravity.CENTER);
            BadgeView.setBadgeView(textView);
            // The badge is offset by -3 dp from the content's right edge and by -5 dp from its
            // top.
            BadgeView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 3)));
            BadgeView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -UIUtil.dip2px(context, 5)));
            // Keeps the badge showing after the tab is selected.
            BadgeView.setAutoCancelBadge(false);
            return BadgeView;
        }
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // The line spans the title's edges, is two dp high and uses the accent colour.
        indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        indicator.setColors(context.getResources().getColor(R.color.colorAccent));

        return indicator;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }
}
