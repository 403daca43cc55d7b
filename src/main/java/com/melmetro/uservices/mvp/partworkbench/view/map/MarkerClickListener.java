/*
 * Handles taps on WorkerMapFragment markers: it finds the marker's model in the fragment's
 * tecModels, reports that position to the fragment's click callback, flips the model's checked
 * state and redraws the marker.
 */
package com.melmetro.uservices.mvp.partworkbench.view.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.melmetro.uservices.mvp.partworkbench.model.OrderDetailAssignTecModel;

class MarkerClickListener implements AMap.OnMarkerClickListener {
    final WorkerMapFragment fragment;

    MarkerClickListener(WorkerMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        OrderDetailAssignTecModel model = (OrderDetailAssignTecModel) marker.getObject();
        // indexOf matches with equals; if the marker's object is not in the list, the result is -1
        // and the tap changes nothing.
        int position = fragment.tecModels.indexOf(model);
        if (position != -1) {
            // 调用clickListener
            if (fragment.clickListener != null) {
                // 调用clickListener
                fragment.clickListener.onViewClicked(null, position, -1);
            }
            /*
            0 未选中
            1 选中
            */
            int checked = fragment.tecModels.get(position).getChecked();
            // 0 becomes 1, and any other value becomes 0.
            fragment.tecModels.get(position).setChecked(checked == 0 ? 1 : 0);
            marker.setObject(fragment.tecModels.get(position));
            fragment.updateMarkerInfo(marker); // 更新标记信息
        }

        // Returning false leaves the tap unconsumed, so the map's default marker-click handling
        // still runs.
        return false;
    }
}
