/*
 * Shows one day's movement track. loadTrack reads the stored location records for the current user
 * and a date, which defaults to today. It turns them into a point list and a bounding box, draws
 * one textured line and animates a marker along it. The toolbar's date button opens a bottom menu
 * given a DateChangeListener for this activity. points and bounds are shared by loadTrack,
 * drawPolyline and startMove, so the last two need a load with data first.
 */
package com.melmetro.uservices.mvp.partsign.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBMasterDataEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.util.DateUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  足迹地图
 */
public class SmoothMoveMapActivity extends BaseActivity {


    private MapView mapView;
    /**
     * Created on the first playback and reused by later loads.
     */
    private SmoothMoveMarker moveMarker; // 地图小车标记
    private LatLngBounds bounds; // 窗口范围
    private List<LatLng> points; // 轨迹经纬度集合
    ToolbarHelper toolbarHelper; //顶部导航栏
    private PolylineOptions polylineOptions;  // 画线工具
    /**
     * Kept so later loads can replace its points instead of adding a second line.
     */
    private Polyline polyline; // 已绘制的轨迹线


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_smooth_move_map;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        this.toolbarHelper = toolbarHelper;
        toolbarHelper.setTitle("足迹");
        toolbarHelper.setRightTitle("日期选择");
    }


    /**
     * 加载足迹activity
     * @param mContext
     */
    public static void goTo(Context mContext) {
        Intent intent = new Intent(mContext, SmoothMoveMapActivity.class);
        mContext.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = (MapView) findViewById(R.id.map_view);
        // The MapView must get onCreate before initMapUi calls getMap on it.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        initMapUi();
        // null makes loadTrack use today's date.
        loadTrack(null);
    }

    /**
     * 地图加载默认设置
     */
    private void initMapUi() {
        AMap aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setLogoBottomMargin(-50);
    }


    /**
     * 开始移动
     */
    private void startMove() {
        // 让marker通过传入的List<LatLng> 让整个轨迹都显示在地图中。
        mapView.getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));

        if (moveMarker == null) {
            moveMarker = new SmoothMoveMarker(mapView.getMap());
        }
        moveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.icon_move_map));
        // Needs a non-empty points list; loadTrack calls this only after adding at least one
        // point.
        LatLng drivePoint = points.get(0);
        // Finds where the start point lies on the track, replaces the point at that index with it,
        // and plays only from there to the end. For example, an index of 3 plays points 3 to last.
        // subList is a view of points, not a separate list.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points, drivePoint);
        points.set(pair.first, drivePoint);
        List<LatLng> subList = points.subList(pair.first, points.size());
        moveMarker.setPoints(subList);
        // One fixed total duration covers the whole played segment, whatever its length.
        moveMarker.setTotalDuration(40);
        moveMarker.startSmoothMove();
    }

    /**
     * 加载画线对象
     */
    private void drawPolyline() {
        // Only the first load adds a polyline to the map; later loads replace the points of that
        // same drawn polyline.
        if (polylineOptions == null) {
            polylineOptions = new PolylineOptions().
                    setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.icon_move_map_custtexture))
                    .addAll(points)
                    .useGradient(true)
                    .width(18f);
            polyline = mapView.getMap().addPolyline(polylineOptions);
        } else {
            polyline.setPoints(points);
        }
    }




    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        // Lifecycle calls are passed on so the map follows the activity; the null check covers a
        // call before onCreate set the view.
        if (mapView != null) {
            mapView.onPause();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }


    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    /**
     * 根据日期加载足迹
     *
     * @param date
     */
    final void loadTrack(String date) {
        // A null or empty date means the current date from DateUtils.
        if (TextUtils.isEmpty(date))
            date = DateUtils.getCurrentDate();


        // Records are read for the signed-in user's id and that date, and their order becomes the
        // drawing and animation order.
        List<DBMasterDataEntity> data = WorkDbHelper.getMasterDataList(SoftApplication.instance.getUserInfo().getId(), date);
        // With no data only a toast appears; any line and marker from an earlier load stay on the
        // map.
        if (data == null || data.size() == 0) {
            ToastUtils.showToast(mContext, "无数据!");
        } else {
            // A new list for each load, so points from the previous date are not mixed in.
            points = new ArrayList<>();

            LatLngBounds.Builder _builder_latlng = LatLngBounds.builder();
            for (DBMasterDataEntity track : data) {
                LatLng point_latlng = new LatLng(track.getLat(), track.getLon());
                points.add(point_latlng);
                _builder_latlng.include(point_latlng);
            }
            // The bounds cover every point; startMove pads them by 100 when it moves the camera.
            bounds = _builder_latlng.build();
            // The line is drawn before startMove, which replaces one point of points.
            drawPolyline();
            startMove();
        }
    }

    /**
     * 顶部点击
     * @param view
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.toolbar_right_title) {
            UiUtils.showBottomMenu(mActivity, mActivity.getFragmentManager(), "选择日期", true, new DateChangeListener(this));
        }
    }


}
