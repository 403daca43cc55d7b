/*
 * A tap on a tab title moves the owning adapter's ViewPager to that tab's index. Taps do nothing
 * while no ViewPager is attached.
 */
package com.melmetro.uservices.tabs.pager;

import android.view.View;

class TabClickListener implements View.OnClickListener {

    final TabNavigatorAdapter owner;
    final int index;

    TabClickListener(TabNavigatorAdapter owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if(owner.viewPager != null){
            owner.viewPager.setCurrentItem(index);
        }
    }
}
