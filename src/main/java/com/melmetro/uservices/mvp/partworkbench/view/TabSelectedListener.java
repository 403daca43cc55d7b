/*
 * Switches the assignment screen between its list tab at position 0 and its map tab at position 1.
 * It toggles which container is visible and which underline uses the accent colour. The map
 * fragment is created on the first visit to the map tab and afterwards only hidden and shown, so
 * one instance is kept across tab changes. Reselecting or unselecting a tab does nothing.
 */
package com.melmetro.uservices.mvp.partworkbench.view;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.partworkbench.view.map.WorkerMapFragment;

class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    final OrderDetailAssignTecActivity activity;

    TabSelectedListener(OrderDetailAssignTecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() == 0){
            // Hides the map fragment and notifies the adapter so rows redraw with the current
            // data.
            this.activity.getSupportFragmentManager().beginTransaction().hide(this.activity.mapFragment).commit();
            this.activity.adapter.notifyDataSetChanged();
            this.activity.mapContainer.setVisibility(View.GONE);
            this.activity.refreshLayout.setVisibility(View.VISIBLE);
            this.activity.leftLine.setBackgroundColor(this.activity.getResources().getColor(R.color.colorAccent));
            this.activity.rightLine.setBackgroundColor(this.activity.getResources().getColor(R.color.map_gray_line));
        } else if(tab.getPosition() == 1){

            this.activity.refreshLayout.setVisibility(View.GONE);
            this.activity.rightLine.setBackgroundColor(this.activity.getResources().getColor(R.color.colorAccent));
            this.activity.leftLine.setBackgroundColor(this.activity.getResources().getColor(R.color.map_gray_line));

            // First visit: a new fragment is created, given the current technician list and added
            // into the assign_fv container.
            if (this.activity.mapFragment == null) {
                this.activity.mapContainer.setVisibility(View.VISIBLE);
                this.activity.mapFragment = new WorkerMapFragment();
                this.activity.mapFragment.setTecModels(this.activity.tecModels);
                // Map taps report to the activity's onViewClicked, the same handler list rows use.
                this.activity.mapFragment.setClickListener(this.activity);

                this.activity.addFragment(R.id.assign_fv, this.activity.mapFragment, "workerMap");
            } else {
                this.activity.mapContainer.setVisibility(View.VISIBLE);
                // On later visits the markers are refreshed before the fragment is shown again.
                this.activity.mapFragment.refreshMarkers();
                this.activity.getSupportFragmentManager().beginTransaction().show(this.activity.mapFragment).commit();
            }
        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
