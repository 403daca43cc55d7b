/*
 * Switches the navigator adapter's ViewPager to the tapped tab's index; a tap does nothing while
 * that pager is null.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import android.view.View;

class ExpenditureTabClickListener implements View.OnClickListener {
    final BadgeTabNavigatorAdapter navigatorAdapter;
    final int index;
    ExpenditureTabClickListener(BadgeTabNavigatorAdapter navigatorAdapter, int index) {
        this.navigatorAdapter = navigatorAdapter;
        this.index = index;
    }

    public void onClick(View view) {
        if (navigatorAdapter.viewPager != null) {
            navigatorAdapter.viewPager.setCurrentItem(index);
        }
    }
}
