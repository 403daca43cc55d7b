package com.melmetro.uservices.tabs.pager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;

import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.work.model.TabItemModel;

import java.util.List;

import net.lucode.hackware.magicindicator.b.b_2;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.a_2;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.c_2;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.d_2;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Supplies one coloured title per tab item and a single underline indicator, and routes title
 * clicks to the pager.
 */
public class TabNavigatorAdapter extends a_2 {

    private List<TabItemModel> items;
    ViewPager viewPager;

    public void setItems(List<TabItemModel> items) {
        this.items = items;
    }

    public TabNavigatorAdapter(){}
    public TabNavigatorAdapter(List<TabItemModel> items, ViewPager viewPager) {
        this.items = items;
        this.viewPager = viewPager;
    }


    @Override
    public int a() {
        // A null list yields zero tabs instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public d_2 a(Context context, int index) {
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        // Ten units of horizontal padding each side, converted for the screen by b_2.a, stay
        // consistent across densities.
        colorTransitionPagerTitleView.setPadding(b_2.a(context,10),0,
                b_2.a(context,10),0);
        colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.mine_schedule_detail_tv));
        colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.colorAccent));
        colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        // Assumes items is non-null whenever a() reports a count above zero.
        colorTransitionPagerTitleView.setText(items.get(index).getName());
        colorTransitionPagerTitleView.setOnClickListener(new TabClickListener(this,index));
        return colorTransitionPagerTitleView;
    }

    @Override
    public c_2 a(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // Wrap-content mode makes the underline as wide as the title text rather than the whole
        // tab.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        indicator.setLineHeight(b_2.a(context,2));
        indicator.setColors(context.getResources().getColor(R.color.colorAccent));
        return indicator;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }


}
