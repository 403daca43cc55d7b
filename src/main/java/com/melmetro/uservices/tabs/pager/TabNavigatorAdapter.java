/*
 * Supplies a CommonNavigator with one colour-transition title per TabItemModel and a single line
 * indicator that is as wide as the title. A tap on a title reaches the ViewPager through
 * TabClickListener. The items and the pager can be set through the constructor or through setters.
 * Because the viewPager field is package-private and read at click time, calling setViewPager
 * after the titles exist still works.
 */
package com.melmetro.uservices.tabs.pager;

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

    private List<TabItemModel> items;
    ViewPager viewPager;

    public void setItems(List<TabItemModel> items) {
        this.items = items;
    }

    /**
     * Leaves items and viewPager null, so the count is zero until setItems is called.
     */
    public TabNavigatorAdapter(){}
    public TabNavigatorAdapter(List<TabItemModel> items, ViewPager viewPager) {
        this.items = items;
        this.viewPager = viewPager;
    }


    @Override
    public int getCount() {
        // A null list reports zero tabs.
        return items == null ? 0 : items.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        // Ten units of horizontal padding each side, converted for the screen by UIUtil.dip2px, stay
        // consistent across densities.
        colorTransitionPagerTitleView.setPadding(UIUtil.dip2px(context,10),0,
                UIUtil.dip2px(context,10),0);
        // The title's colour moves between the normal and selected colours as the pager scrolls
        // between tabs.
        colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.mine_schedule_detail_tv));
        colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.colorAccent));
        // The text size is given in scale-independent pixels, so it follows the user's font-size
        // setting.
        colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        // Assumes items is non-null whenever getCount() reports a count above zero.
        colorTransitionPagerTitleView.setText(items.get(index).getName());
        // Each title gets its own listener bound to its index.
        colorTransitionPagerTitleView.setOnClickListener(new TabClickListener(this,index));
        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // In wrap-content mode the line is as wide as the selected title's content rather than the
        // whole tab slot.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        // The line is 2dp high, converted to pixels for the screen's density.
        indicator.setLineHeight(UIUtil.dip2px(context,2));
        indicator.setColors(context.getResources().getColor(R.color.colorAccent));
        return indicator;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }


}
