/*
 * Builds the title strip for the expenditure pager: getCount sizes the strip from the tab list,
 * getTitleView makes a colour-changing title for each index and, for statuses 1, 2 or 3 with a
 * nonzero count, wraps it in a badge view, and getIndicator draws the underline. Title clicks go
 * through ExpenditureTabClickListener, which reads the viewPager field at click time, so the pager
 * may be given by constructor or by setViewPager after the titles exist. Items must be set before
 * titles are built, since getTitleView reads them by index.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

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

/**
 * Title strip with count badges; the tab list must match the pager's pages in order and size.
 */
public class BadgeTabNavigatorAdapter extends CommonNavigatorAdapter {

    /**
     * A null list yields zero tabs; the list is held by reference, so titles built later reflect
     * any changes made to it.
     */
    private List<TabItemModel> items;

    public void setItems(List<TabItemModel> datas) {
        this.items = datas;
    }

    /**
     * Leaves items and pager null, so the strip is empty and clicks do nothing until the setters
     * are called.
     */
    public BadgeTabNavigatorAdapter(){

    }

    /**
     * Package-private so the click listener can read it; while null, title clicks are ignored.
     */
    ViewPager viewPager;

    public BadgeTabNavigatorAdapter(List<TabItemModel> datas, ViewPager viewPager) {
        this.items = datas;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return items==null?0:items.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView clipPagerTitleView = new ColorTransitionPagerTitleView(context);
        // Default 15 dp padding on both sides; each badge branch below replaces it with a narrower
        // left and wider right padding.
        clipPagerTitleView.setPadding(UIUtil.dip2px(context,15),0,UIUtil.dip2px(context,15),0);
        clipPagerTitleView.setNormalColor(context.getResources().getColor(R.color.mine_schedule_detail_tv));
        clipPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.colorAccent));
        clipPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        clipPagerTitleView.setText(items.get(index).getName());
        clipPagerTitleView.setOnClickListener(new ExpenditureTabClickListener(this, index));


        // Tabs with status 1, 2 or 3 show a count badge when the count is not zero
        int status=items.get(index).getStatus();
        // Any other status never gets a badge, whatever its count.
        if(status==1||status==2||status==3){
            // Both badge views are created before the zero check, so a zero count discards them
            // unused.
            BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
            TextView badgeTextView=new TextView(context);

            int count=items.get(index).getCount();
            // Zero count keeps the plain title, with the default 15 dp padding.
            if(count==0){
                return clipPagerTitleView;
            }
            badgeTextView.setText(String.valueOf(count));
            // Above 99 the text is capped at "99+" and the right padding grows to 32 dp so the
            // badge has room.
            if(count>99){
                badgeTextView.setText("99+");
                badgeTextView.setBackgroundResource(R.drawable.badge_tab_red);
                badgeTextView.setWidth(UIUtil.dip2px(context,20));
                clipPagerTitleView.setPadding(UIUtil.dip2px(context,10),0,UIUtil.dip2px(context,32),0);
            }else if(count>9){
                badgeTextView.setBackgroundResource(R.drawable.badge_tab_red);
                badgeTextView.setWidth(UIUtil.dip2px(context,20));
                clipPagerTitleView.setPadding(UIUtil.dip2px(context,10),0,UIUtil.dip2px(context,28),0);
            }else {
                badgeTextView.setWidth(UIUtil.dip2px(context,15));
                badgeTextView.setBackgroundResource(R.drawable.badge_tab_corners_red);
                clipPagerTitleView.setPadding(UIUtil.dip2px(context,10),0,UIUtil.dip2px(context,22),0);
            }
            // The title is wrapped only after its padding is final, so the badge is placed against
            // the adjusted content.
            badgePagerTitleView.setInnerPagerTitleView(clipPagerTitleView);
            // All badges share this 15 dp height, so a one-digit badge is 15 by 15 dp.
            badgeTextView.setHeight(UIUtil.dip2px(context,15));
            badgeTextView.setTextColor(Color.WHITE);
            badgeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,8);
            badgeTextView.setGravity(Gravity.CENTER);
            badgePagerTitleView.setBadgeView(badgeTextView);

            // Negative offsets pull the badge 3 dp left of the text's right edge and 5 dp above
            // its top.
            badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 3)));
            badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -UIUtil.dip2px(context, 5)));
            // The badge stays when the tab is selected; it only changes when titles are rebuilt.
            badgePagerTitleView.setAutoCancelBadge(false);
            return badgePagerTitleView;
        }

        return clipPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(0);
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        // The line uses the same accent colour as the selected title text.
        indicator.setColors(context.getResources().getColor(R.color.colorAccent));
        return indicator;
    }

    /**
     * Can be called after titles are built, since clicks read the field only when they happen.
     */
    public void setViewPager(ViewPager viewPager){
        this.viewPager=viewPager;
    }
}
