/*
 * Builds the tab strip for a MagicIndicator navigator: one colour-transition title per
 * TabItemModel and a single line indicator. Each title gets a TabClickListener that holds this
 * adapter and the title's index. The listener reads the package-private viewPager field only on
 * click, so the pager can come from the constructor or from setViewPager at any time before that.
 * Until tabs are set, getCount returns 0 and no titles are requested.
 */
package com.melmetro.uservices.mvp.invoice;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;

import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.work.model.TabItemModel;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class TabNavigatorAdapter extends CommonNavigatorAdapter {
    private List<TabItemModel> tabs;

    public void setTabs(List<TabItemModel> tabItemModel) {
        this.tabs = tabItemModel;
    }

    public TabNavigatorAdapter() {
    }

    public TabNavigatorAdapter(List<TabItemModel> tabItemModel, ViewPager viewPager) {
        tabs = tabItemModel;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int i) {
        ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
        // Each title gets 10dp of padding on both sides, 14sp text and the tab's name. Its colour
        // shifts between the normal colour and colorAccent as it is selected.
        simplePagerTitleView.setPadding(UIUtil.dip2px(context, 10), 0, UIUtil.dip2px(context, 10), 0);
        simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.mine_schedule_detail_tv));
        simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.colorAccent));
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        simplePagerTitleView.setText(tabs.get(i).getName());
        // The listener keeps this adapter rather than the pager, so a pager set later through
        // setViewPager is still the one switched.
        simplePagerTitleView.setOnClickListener(new TabClickListener(this, i));
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(1);
        // The 2dp line uses colorAccent, the same colour as a selected title.
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        indicator.setColors(context.getResources().getColor(R.color.colorAccent));
        return indicator;
    }

    /**
     * Package-private so TabClickListener can read it on each click.
     */
    ViewPager viewPager;

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }


}
