/*
 * Shows one AMap marker per OrderDetailAssignTecModel, each drawn as a snapshot of a layout
 * holding the model's name, a checked style and a circle-cropped avatar. setTecModels and
 * setClickListener are expected before the view is created; onViewCreated then adds the markers,
 * sets the info window adapter and MarkerClickListener, and fits the camera to every model that
 * has coordinates. A tap on a marker goes through MarkerClickListener, which reports the position
 * to clickListener, toggles the model's checked flag and calls updateMarkerInfo. refreshMarkers
 * applies the current models to the markers again by index, so markers and tecModels must stay
 * parallel lists.
 */
package com.melmetro.uservices.mvp.partworkbench.view.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.melmetro.uservices.R;
import com.melmetro.uservices.flip.ClickCallback;
import com.melmetro.uservices.mvp.partworkbench.model.OrderDetailAssignTecModel;
import com.melmetro.uservices.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkerMapFragment extends Fragment {

    private MapView mapView;
    private AMap aMap;
    private ImageView loadButton;

    /**
     * Package-visible so MarkerClickListener can call it; it may be null, and then a tap only
     * toggles the checked state.
     */
    ClickCallback clickListener;
    List<OrderDetailAssignTecModel> tecModels;
    private LatLngBounds.Builder boundsBuilder;
    /**
     * Holds one marker per model, in the same order as tecModels, added through initData;
     * refreshMarkers pairs the two lists by index.
     */
    private List<Marker> markers = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_location_map, null);
    }

    private void initMapView() {
        mapView = (MapView) getView().findViewById(R.id.map_view);
        loadButton = (ImageView) getView().findViewById(R.id.load_bt);
        loadButton.setVisibility(View.GONE);
        aMap = mapView.getMap();
        aMap.getUiSettings().getLogoMarginRate(-50);
        aMap.getUiSettings().setZoomControlsEnabled(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initMapView();
        mapView.onCreate(savedInstanceState);
        // With no models, the map is still created and gets lifecycle calls, but no markers,
        // adapter, click listener or camera move are set up, and boundsBuilder stays null.
        if (tecModels == null || tecModels.size()==0) {
            return;
        }

        initData();
        setupInfoWindowAdapter();
        setupMarkerClickListener(); // 设置标记点击监听器
        zoomToBounds();
    }

    private void initData() {
        boundsBuilder = new LatLngBounds.Builder();
        // 添加所有人员标记到地图上
        for (int i = 0; i < tecModels.size(); i++) {
            OrderDetailAssignTecModel tecModel = tecModels.get(i);
            // Only a non-empty latitude other than "0" counts as a position; the longitude is then
            // parsed with no check of its own, so it must be a number or parseDouble throws.
            if (!TextUtils.isEmpty(tecModel.getLat()) && !tecModel.getLat().equals("0")) {
                boundsBuilder.include(new LatLng(Double.parseDouble(tecModels.get(i).getLat()), Double.parseDouble(tecModels.get(i).getLon())));
            }
            // Every model gets a marker, even one without a position, so markers stays
            // index-aligned with tecModels.
            addTecMarker(tecModels.get(i));
        }
    }

    private void setupInfoWindowAdapter() {
        aMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter(getActivity()));
    }

    private void addTecMarker(OrderDetailAssignTecModel tecModel) {
        MarkerOptions markerOption = new MarkerOptions();
        // Without usable coordinates, the options get no position; such a marker is still added
        // but is left out of the camera bounds.
        if (!TextUtils.isEmpty(tecModel.getLat()) && !tecModel.getLat().equals("0")) {
            markerOption.position(new LatLng(Double.parseDouble(tecModel.getLat()), Double.parseDouble(tecModel.getLon())));
        }
        // Info windows are turned off for these markers below, so updateMarkerInfo draws this
        // title into the icon instead.
        markerOption.title(tecModel.getName());
        markerOption.icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_worker_map)));
        markerOption.snippet(null);
        Marker marker = mapView.getMap().addMarker(markerOption);
        // The model is attached to the marker so that MarkerClickListener and updateMarkerInfo can
        // read it back.
        marker.setObject(tecModel);
        marker.setInfoWindowEnable(false);
        markers.add(marker);
        updateMarkerInfo(marker); // 更新标记信息
    }

    private void zoomToBounds() {
        // 聚焦地图以查看所有标记点
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 100));
    }

    public void refreshMarkers() {
        if (tecModels == null || tecModels.size() == 0) {
            return;
        }
        // Assumes tecModels still has the size it had when the view was created; a longer list
        // would index past the end of markers.
        for (int i=0;i<tecModels.size();i++) {
            markers.get(i).setObject(tecModels.get(i));
            updateMarkerInfo(markers.get(i)); // 更新标记信息
        }
    }


    void updateMarkerInfo(Marker marker) {
        // A fresh layout is inflated on every call, so the checked styling does not carry over
        // once a marker is unchecked.
        View view = LinearLayout.inflate(getActivity(), R.layout.item_work_map, null);
        ImageView icon_bg_imgv = view.findViewById(R.id.icon_bg_imgv);
        final ImageView draweeView = view.findViewById(R.id.icon_drawee_view);
        TextView map_title_tx = view.findViewById(R.id.map_title_tx);
        map_title_tx.setText(marker.getTitle());
        OrderDetailAssignTecModel model = (OrderDetailAssignTecModel) marker.getObject();

        // Checked is 1 for selected, and only then does the title get the yellow background and
        // white text.
        if (model.getChecked() == 1) {
            map_title_tx.setBackgroundResource(R.drawable.map_infowindow_yellow_bg);
            map_title_tx.setTextColor(getActivity().getResources().getColor(R.color.white));
        }
        // Without an avatar URL, the default worker image is set and the view is snapshotted at
        // once; otherwise the snapshot waits for Glide.
        if (TextUtils.isEmpty(model.getIcon())) {
            icon_bg_imgv.setImageResource(R.mipmap.icon_worker_map);
            updateMarkerIcon(view, marker);
            return;
        }

        RequestBuilder<Bitmap> requestBuilder = Glide.with(getActivity()).asBitmap();
        String icon = model.getIcon();
        UiUtils.normalizeUrl(icon);
        // WorkerIconTarget snapshots the layout on both success and failure, so the name label
        // appears either way.
        requestBuilder.load(icon)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(new WorkerIconTarget(this, draweeView, view, marker));

    }

    /**
     * Renders the detached layout to a bitmap and sets it as this marker's icon, replacing the one
     * it had before.
     */
    final void updateMarkerIcon(View view, Marker marker) {
        Bitmap bitmap = UiUtils.captureView(view);
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
    }

    private void setupMarkerClickListener() {
        aMap.setOnMarkerClickListener(new MarkerClickListener(this));
    }
    public void setTecModels(List<OrderDetailAssignTecModel> tecModels) {
        // The list is stored as given; the markers hold these same model objects, and
        // MarkerClickListener changes their checked flags.
        this.tecModels = tecModels;
    }

    public void setClickListener(ClickCallback clickListener) {
        this.clickListener = clickListener;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
