/*
 * Builds the tab strip for a MagicIndicator common navigator: one colour-transition title per tab
 * model and a single accent-coloured line indicator. Each title gets a TabClickListener that reads
 * the viewPager field when tapped. The pager can therefore be attached through the constructor or
 * setViewPager at any time before a tap. The tab count follows the current list, and getTitleView
 * also indexes that list directly for the title text.
 */
package com.melmetro.uservices.tabs.list;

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

public class TabIndicatorAdapter extends CommonNavigatorAdapter {
    private List<TabItemModel> tabItems;
    /**
     * Package-visible so TabClickListener can read it at click time; while it is null, taps have
     * no effect.
     */
    ViewPager viewPager;

    public void setTabItems(List<TabItemModel> datas) {
        this.tabItems = datas;
    }

    public TabIndicatorAdapter() {
    }

    public TabIndicatorAdapter(List<TabItemModel> datas, ViewPager viewPager) {
        this.tabItems = datas;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return null == tabItems ? 0 : tabItems.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);

        // Ten dp on each side spaces neighbouring titles, and the text shifts between the normal
        // colour and the accent colour as the selection changes.
        simplePagerTitleView.setPadding(UIUtil.dip2px(context, 10), 0, UIUtil.dip2px(context, 10), 0);
        simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.mine_schedule_detail_tv));
        simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.colorAccent));
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        simplePagerTitleView.setText(tabItems.get(index).getName());

        simplePagerTitleView.setOnClickListener(new TabClickListener(this, index));

        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(1);
        // The two-dp line uses the same accent colour as the selected title.
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        indicator.setColors(context.getResources().getColor(R.color.colorAccent));

        return indicator;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }
}
