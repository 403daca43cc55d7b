/*
 * Shows an AMap map with a destination marker inside a service-radius circle, a marker at the
 * device's current location, a straight line between the two, and a camera framed around both
 * points. The caller sets the destination, radius and extra text through the setters before the
 * view is created, because onViewCreated builds every overlay once from those fields. After that,
 * each EventBus message keyed CODE_36867 reads the location again from SoftApplication, moves the
 * location marker, rewrites its distance title, redraws the line and reframes the camera. While
 * the fragment exists, location updates run every 30 seconds, and onDestroy sets them back to
 * every 5 minutes.
 */
package com.melmetro.uservices.mvp.partworkbench.view.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.mvp.login.model.UserInfo;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.UiUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapFragment extends Fragment {

    private MapView mapView;
    private AMap aMap;
    private Marker workerMarker;
    private Marker destinationMarker;
    private Polyline routeLine;
    private ImageView loadButton;

    /**
     * Both points start at (0,0). startLatLng is replaced from SoftApplication in onViewCreated
     * and on each refresh, while endLatLng changes only through setEndLatLng.
     */
    private LatLng endLatLng=new LatLng(0,0);
    private LatLng startLatLng=new LatLng(0,0);

    // 服务半径（单位：米）
    private double serviceRadius;
    // 距离标题后追加的文本
    private String extraText;
    private int dynamicCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Location updates are stopped, set to a 30 000 ms interval and started again; onDestroy
        // reverses this with the same stop, set and start sequence.
        SoftApplication.instance.stopLocation();
        SoftApplication.instance.setLocationInterval(30 * 1000);
        SoftApplication.instance.startLocation();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_location_map, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEventBus();
        // The current position is read before any overlay is added, because the worker marker, the
        // line and the camera bounds all use startLatLng.
        startLatLng=new LatLng(SoftApplication.instance.getLatitude(),SoftApplication.instance.getLongitude());
        initMapView();
        // The MapView gets onCreate before its map is fetched and drawn on; the lifecycle
        // overrides below forward pause, resume, save and destroy to it in the same way.
        mapView.onCreate(savedInstanceState);
        // aMap is assigned here because drawRoute, zoomToBounds and setupInfoWindowAdapter use
        // this field, while the circle and marker helpers call mapView.getMap() directly.
        aMap = mapView.getMap();
        mapView.getMap().getUiSettings().setZoomControlsEnabled(false);
        mapView.getMap().getUiSettings().setLogoBottomMargin(-50);
        // 在地图上添加覆盖物
        addRadiusCircle(); // 添加服务半径圈
        addDestinationMarker();
        addWorkerMarker();
        drawRoute();
        zoomToBounds();
        setupInfoWindowAdapter();
    }

    private void initMapView() {
        mapView = (MapView) getView().findViewById(R.id.map_view);
        loadButton = (ImageView) getView().findViewById(R.id.load_bt);
    }

    private void addRadiusCircle() {
        // The circle uses endLatLng and serviceRadius (in metres) as they are when the view is
        // created; a later setEndLatLng moves only the destination marker, and this circle is
        // never re-centred.
        CircleOptions circleOptions = new CircleOptions()
                .center(endLatLng)
                .radius(serviceRadius)
                .fillColor(Color.argb(30, 255, 169, 30))
                .strokeColor(Color.argb(255, 255, 111, 17))
                .strokeWidth(8);
        mapView.getMap().addCircle(circleOptions);
    }

    private void addDestinationMarker() {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(endLatLng);
        markerOption.draggable(true);
        markerOption.icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_map_orders)));
        markerOption.setFlat(true);
        markerOption.infoWindowEnable(false);
        destinationMarker = mapView.getMap().addMarker(markerOption);
    }


    private void zoomToBounds() {
        // 地图聚焦以查看所有标记点和路线
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        // Only the two end points are included; the route is a straight line between them, so
        // these bounds also cover the whole line.
        boundsBuilder.include(startLatLng);
        boundsBuilder.include(endLatLng);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 210));
    }

    /**
     * 获取两点之间的距离
     *
     * @return float 两点之间的距离（公里）
     */
    public float getDistanceKm() {
        // calculateLineDistance returns metres; dividing by 1000 and rounding half up to two
        // decimals gives kilometres, e.g. 1234.5 m becomes 1.2345 and then 1.23 km.
        float discount = AMapUtils.calculateLineDistance(startLatLng, endLatLng);
        BigDecimal big = new BigDecimal(discount / 1000);
        return big.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public boolean isWithinServiceRange() {
        // A radius of 0 means no limit, so every distance counts as in range. Otherwise the
        // rounded kilometre distance is compared with the radius in kilometres, e.g. radius 500 m
        // and 503 m away gives 0.50 <= 0.5, which is in range because of the rounding.
        if (serviceRadius == 0) return true;
        return getDistanceKm() <= serviceRadius / 1000;
    }

    private void addWorkerMarker() {

        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(startLatLng);
        
        // The title reads 距离<km>km, with extraText added in brackets when it is set, e.g.
        // 距离1.23km(abc); refreshLocation builds the same text and must be kept in step with this.
        if (TextUtils.isEmpty(extraText)) {
            markerOption.title("距离" + getDistanceKm() + "km");
        }else {
            markerOption.title("距离" + getDistanceKm() + "km" + "(" + extraText + ")");
        }
        // The radius check is needed because isWithinServiceRange returns true for a radius of 0;
        // without it, every map with no radius would show the in-range text instead of the
        // distance.
        if (isWithinServiceRange() && serviceRadius > 0) {
            markerOption.title("已进入客户范围内");
        }
        markerOption.icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_worker_map)));
        markerOption.snippet(null);
        workerMarker = mapView.getMap().addMarker(markerOption);
        // The info window is opened right away, so the distance text shows without a tap.
        workerMarker.showInfoWindow();
        loadWorkerIcon();
    }

    private void setupInfoWindowAdapter() {
        aMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter(getActivity()));
    }

    private PolylineOptions buildRouteOptions() {
        List<LatLng> latLngs = new ArrayList<>();
        latLngs.add(startLatLng);
        latLngs.add(endLatLng);
        return new PolylineOptions()
                .addAll(latLngs)
                .width(10)
                .color(Color.argb(255, 244, 34, 34));
    }

    private void drawRoute() {
        // The polyline is kept so that refreshLocation can replace its points instead of adding a
        // second line.
        routeLine = aMap.addPolyline(buildRouteOptions());
    }

    private void refreshLocation() {
        SoftApplication.instance.getAddress();
        // The event carries no position; the fix is read from SoftApplication each time.
        startLatLng=new LatLng(SoftApplication.instance.getLatitude(),SoftApplication.instance.getLongitude());
        workerMarker.setPosition(startLatLng);
        if (TextUtils.isEmpty(extraText)) {
            workerMarker.setTitle("距离" + getDistanceKm() + "km");
        } else {
            workerMarker.setTitle("距离" + getDistanceKm() + "km" + "(" + extraText + ")");
        }
        if (isWithinServiceRange() && serviceRadius > 0) {
            workerMarker.setTitle("已进入客户范围内");
        }
        workerMarker.showInfoWindow();
        // The options are rebuilt from the current start and end points, so the line also picks up
        // a destination changed through setEndLatLng.
        routeLine.setOptions(buildRouteOptions());
        zoomToBounds();
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        // Only messages with key CODE_36867 trigger a refresh; all other keys are ignored.
        if (msg.getKey() == RequestCodes.CODE_36867) {
            // 在地图上显示实时定位
            refreshLocation();
        }
    }

    public void setEndLatLng(LatLng latLng) {
        // Before the view exists, only the field is stored, and it is used later when the overlays
        // are built. After that, the marker moves at once and the line follows on the next
        // location refresh.
        this.endLatLng = latLng;
        if (destinationMarker != null) {
            destinationMarker.setPosition(latLng);
        }
    }

    private void loadWorkerIcon() {
        UserInfo userInfo = SoftApplication.instance.getUserInfo();
        // With no avatar URL, the default worker icon set in addWorkerMarker stays.
        if (TextUtils.isEmpty(userInfo.getIcon())) return;
        // The item_work_map layout is inflated without a parent and its title is hidden, so only
        // the avatar appears when the view is snapshotted.
        View view = LinearLayout.inflate(getActivity(), R.layout.item_work_map, null);
        final ImageView draweeView = view.findViewById(R.id.icon_drawee_view);
        view.findViewById(R.id.map_title_tx).setVisibility(View.GONE);
        // 仅在URL非空时加载图标
        if (!TextUtils.isEmpty(userInfo.getIcon())) {
            // Glide loads the image asynchronously and crops it into a circle; MarkerIconTarget
            // then puts it into the layout's image view and calls updateMarkerIcon.
            RequestBuilder<Bitmap> requestBuilder = Glide.with(getActivity()).asBitmap();
            String icon = userInfo.getIcon();
            UiUtils.normalizeUrl(icon);
            requestBuilder.load(icon)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(new MarkerIconTarget(this, draweeView, view));
        }
    }

    void updateMarkerIcon(View view) {
        // UiUtils.captureView renders the detached layout to a bitmap, which becomes the worker
        // marker's icon; this runs from the Glide target, after the marker has been added.
        Bitmap bitmap = UiUtils.captureView(view);
        workerMarker.setIcon(com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap));
    }


    /**
     * 设置服务半径
     *
     * @param radius 半径（米）
     */
    public void setServiceRadius(double radius) {
        // Takes metres; 0 turns off both the range check and the in-range title. The circle reads
        // this value only when the view is created, while the title reads it on every location
        // refresh.
        this.serviceRadius = radius;
    }
    public void setDynamicCode(int dynamicCode) {
        this.dynamicCode = dynamicCode;
    }
    public void setExtraText(String extraText) {
        // Shown in brackets after the distance; null or empty adds nothing.
        this.extraText = extraText;
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        // Unregistering stops further refreshes; location updates then go back to a 300 000 ms (5
        // minute) interval.
        EventBus.getDefault().unregister(this);
        SoftApplication.instance.stopLocation();
        SoftApplication.instance.setLocationInterval(1000 * 60 * 5);
        SoftApplication.instance.startLocation();
    }
}
