/*
 * A tap on a tab title moves the owning TabTitleAdapter's ViewPager to the tapped position. Taps
 * are ignored while that pager is null.
 */
package com.melmetro.uservices.tabs.pager;

import android.view.View;

class TabPageClickListener implements View.OnClickListener {

    final TabTitleAdapter owner;
    final int position;

    TabPageClickListener(TabTitleAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if(owner.viewPager != null){
            owner.viewPager.setCurrentItem(position);
        }
    }

}
