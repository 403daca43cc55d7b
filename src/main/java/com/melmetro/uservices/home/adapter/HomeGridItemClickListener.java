/*
 * Forwards a tap on a grid cell to the listener held by a HomeTopAdapter, passing the tapped
 * HomeModel and its index within that grid.
 */
package com.melmetro.uservices.home.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.melmetro.uservices.mvp.mainpage.model.HomeModel;

class HomeGridItemClickListener implements AdapterView.OnItemClickListener {

    HomeTopAdapter adapter;

    HomeGridItemClickListener(HomeTopAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The listener is read at click time, so one set after binding still gets the tap. With
        // none set, the tap is ignored.
        if (adapter.listener != null) {
            HomeModel model = (HomeModel) parent.getAdapter().getItem(position);
            adapter.listener.onHomeItemClick(model, position);
        }
    }
}
