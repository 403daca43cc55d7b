/*
 * Swaps the record screen's list fragment to match the selected tab. Positions 0 to 4 map in order
 * to waitApprovalFragment, waitStorageFragment, finishFragment, unPassFragment and
 * cancelledFragment. Each is passed to the activity's changeFragment with all_order_list_container
 * and its own tag; other positions change nothing.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.support.design.widget.TabLayout;

import com.melmetro.uservices.R;

class SpareTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final SpareApplyRecordActivity activity;
    SpareTabSelectedListener(SpareApplyRecordActivity activity){
        this.activity=activity;
    }
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // The on-screen tab order must match these positions. A new tab needs its own case here,
        // or selecting it leaves the current fragment in place.
        switch (position) {
            case 0:
                activity.changeFragment(R.id.all_order_list_container, activity.waitApprovalFragment, activity.waitApprovalFragment.getFragmentTag());
                break;
            case 1:
                activity.changeFragment(R.id.all_order_list_container, activity.waitStorageFragment, activity.waitStorageFragment.getFragmentTag());
                break;
            case 2:
                activity.changeFragment(R.id.all_order_list_container, activity.finishFragment, activity.finishFragment.getFragmentTag());
                break;
            case 3:
                activity.changeFragment(R.id.all_order_list_container, activity.unPassFragment, activity.unPassFragment.getFragmentTag());
                break;
            case 4:
                activity.changeFragment(R.id.all_order_list_container, activity.cancelledFragment, activity.cancelledFragment.getFragmentTag());
                break;
            default:
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Reselecting the current tab does not swap or reload its fragment.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
