/*
 * Moves the navigator's ViewPager to this tab's index on click, and does nothing if no pager has
 * been set on the navigator yet.
 */
package com.melmetro.uservices.ui.adapter;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final int index;
    final TabNavigatorAdapter navigatorAdapter;
    TabClickListener(final TabNavigatorAdapter navigatorAdapter, final int index) {
        this.navigatorAdapter = navigatorAdapter;
        this.index = index;
    }
    @Override
    public void onClick(View v) {
        if (navigatorAdapter.viewPager != null){
            navigatorAdapter.viewPager.setCurrentItem(index);
        }
    }
}
