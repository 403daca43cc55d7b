/*
 * Click handler for one tab title that moves the indicator adapter's view pager to that tab's
 * index.
 */
package com.melmetro.uservices.tabs.list;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final TabIndicatorAdapter adapter;
    final int position;

    TabClickListener(TabIndicatorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        // The pager is null after the no-argument constructor until setViewPager runs, and a tap
        // does nothing in that case.
        if (this.adapter.viewPager != null) {
            this.adapter.viewPager.setCurrentItem(this.position);
        }
    }
}
