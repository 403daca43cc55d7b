/*
 * Shows a map screen with an optional destination and a bottom action bar. Callers start it
 * through a goTo overload, which packs the coordinates, radius and at most one optional extra into
 * the Intent. onCreate first unpacks every extra into fields, then builds the map fragment and
 * then the bottom bar, so the fragment setup can already read type and extStr. The bottom bar is
 * built from a JSON layout stored under a config key, and its clicks go to RoutePlanClickListener.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.amap.api.maps.model.LatLng;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.partworkbench.view.map.MapFragment;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;
import com.alibaba.fastjson.JSON;

public class NavActivity extends BaseActivity {
    private MapFragment locationMapFragment;
    private LinearLayout bottom_lv;
    /**
     * Kept as the raw strings from the Intent; lat and lon are parsed to numbers only when the map
     * fragment is built.
     */
    String lat, lon, address;
    private double radius;
    private String extStr;
    private int type;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bfm_work_nav;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("导航");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bottom_lv = findViewById(R.id.bottom_lv);
        extStr = getIntent().getStringExtra("extStr");
        address = getIntent().getStringExtra("address");
        radius = getIntent().getDoubleExtra("radius", 0);
        lat = getIntent().getStringExtra("lat");
        lon = getIntent().getStringExtra("lon");
        type = getIntent().getIntExtra("type", 0);
        initLocalMap(radius);
        initBottomView();
    }

    /**
     * Builds the map fragment once; the null check keeps a second call from adding another
     * fragment. A missing radius extra arrives as 0 and is passed through unchanged.
     */
    private void initLocalMap(double radius) {
        if (locationMapFragment == null) {
            findViewById(R.id.map_view).setVisibility(View.VISIBLE);
            locationMapFragment = new MapFragment();
            locationMapFragment.setServiceRadius(radius);
            // type stays 0 unless the int overload of goTo was used, so only a nonzero type sets
            // the dynamic code.
            if (type != 0) {
                locationMapFragment.setDynamicCode(type);
            }
            locationMapFragment.setExtraText(extStr);
            // The destination is set only when both coordinates are present; they must be numeric
            // strings, since Double.parseDouble throws NumberFormatException otherwise.
            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
                locationMapFragment.setEndLatLng(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)));
            }
            addFragment(R.id.map_view, locationMapFragment, "localmap");
        }
    }

    /**
     * Each goTo overload always puts lat, lon, radius and address and differs only in one optional
     * extra (none, extStr or type); an extra left out is read back as null or 0.
     */
    public static void goTo(Context context, String lat, String lon, String address, double radius) {
        Intent intent = new Intent(context, NavActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        intent.putExtra("radius", radius);
        intent.putExtra("address", address);
        context.startActivity(intent);
    }

    public static void goTo(Context context, String lat, String lon, String address, double radius, String extStr) {
        Intent intent = new Intent(context, NavActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        intent.putExtra("radius", radius);
        intent.putExtra("address", address);
        intent.putExtra("extStr", extStr);
        context.startActivity(intent);
    }

    public static void goTo(Context context, String lat, String lon, String address, double radius, int type) {
        Intent intent = new Intent(context, NavActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        intent.putExtra("radius", radius);
        intent.putExtra("address", address);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private void initBottomView() {
        // With no stored layout for this key, no bottom view is created and the container stays
        // empty.
        String dataJson = WorkDbHelper.getConfig("config_nav_bottom");
        if (TextUtils.isEmpty(dataJson)) return;
        BFMBottomView2 bottomView = new BFMBottomView2(this);
        bottomView.setBottom_lv(bottom_lv);
        BFMViewModel bfmViewModel = JSON.parseObject(dataJson, BFMViewModel.class);
        bottomView.setDatas(bfmViewModel, null);
        bottomView.setClickLs(new RoutePlanClickListener(this));
        bottom_lv.addView(bottomView);
    }
}
