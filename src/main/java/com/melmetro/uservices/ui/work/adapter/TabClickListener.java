/*
 * Switches the attached ViewPager to this tab's index when its title is tapped; while the adapter
 * has no ViewPager, nothing happens.
 */
package com.melmetro.uservices.ui.work.adapter;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final TabNavigatorAdapter outer;
    final int index;

    TabClickListener(TabNavigatorAdapter outer, int index) {
        this.outer = outer;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (outer.viewPager != null)
            outer.viewPager.setCurrentItem(index);
    }
}
