/*
 * Moves the navigator adapter's ViewPager to the tapped tab index; until a pager is set, taps are
 * ignored.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import android.view.View;

class OrderTabClickListener implements View.OnClickListener {
    final OrderTabNavigatorAdapter navigatorAdapter;
    final int index;
    OrderTabClickListener(OrderTabNavigatorAdapter navigatorAdapter, int index) {
        this.navigatorAdapter = navigatorAdapter;
        this.index = index;
    }

    public void onClick(View view) {
        if (navigatorAdapter.viewPager != null) {
            navigatorAdapter.viewPager.setCurrentItem(index);
        }
    }
}
