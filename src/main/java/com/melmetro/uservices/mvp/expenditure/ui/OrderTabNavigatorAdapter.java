/*
 * Builds the tab strip for a ViewPager through MagicIndicator's CommonNavigatorAdapter: one
 * color-changing title per tab item, plus a colored line indicator. Titles switch pages through
 * OrderTabClickListener, which uses the package-private viewPager field.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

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

public class OrderTabNavigatorAdapter extends CommonNavigatorAdapter {

    private List<TabItemModel> items;

    /**
     * Only stores the list; the navigator sees a new count after notifyDataSetChanged.
     */
    public void setItems(List<TabItemModel> datas) {
        this.items = datas;
    }

    /**
     * Leaves items and viewPager null: the count is 0 and tab taps do nothing until the setters
     * run.
     */
    public OrderTabNavigatorAdapter(){

    }

    ViewPager viewPager;

    public OrderTabNavigatorAdapter(List<TabItemModel> datas, ViewPager viewPager) {
        this.items = datas;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        // A null list yields no tabs, so getTitleView has no index to read.
        return items==null?0:items.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView clipPagerTitleView = new ColorTransitionPagerTitleView(context);
        // 10dp horizontal padding per title; the text color moves from the normal color to the
        // accent color as its tab becomes selected.
        clipPagerTitleView.setPadding(UIUtil.dip2px(context,10),0,UIUtil.dip2px(context,10),0);
        clipPagerTitleView.setNormalColor(context.getResources().getColor(R.color.mine_schedule_detail_tv));
        clipPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.colorAccent));
        clipPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        clipPagerTitleView.setText(items.get(index).getName());
        clipPagerTitleView.setOnClickListener(new OrderTabClickListener(this, index));
        return clipPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(1);
        // A 2dp line in the accent color marks the selected tab.
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        indicator.setColors(context.getResources().getColor(R.color.colorAccent));
        return indicator;
    }

    public void setViewPager(ViewPager viewPager){
        this.viewPager=viewPager;
    }
}
