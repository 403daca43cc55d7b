/*
 * Moves the navigator's ViewPager to a fixed tab index on click. It does nothing while no pager is
 * set.
 */
package com.melmetro.uservices.tabs;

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
        if (owner.viewPager != null) {
            owner.viewPager.setCurrentItem(index);
        }
    }
}
