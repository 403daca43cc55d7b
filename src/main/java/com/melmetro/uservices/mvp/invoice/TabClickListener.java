/*
 * Handles a click on one tab title by moving the navigator's ViewPager to the stored position, and
 * does nothing while no pager has been set.
 */
package com.melmetro.uservices.mvp.invoice;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final TabNavigatorAdapter owner;
    final int position;

    TabClickListener(TabNavigatorAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.viewPager != null) {
            owner.viewPager.setCurrentItem(position);
        }
    }
}
