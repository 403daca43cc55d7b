/*
 * Map screen for choosing a sign-in address. It places a draggable marker at the saved position,
 * then runs an asynchronous place search. With no city it searches for places near the saved
 * coordinates; with a city it runs a keyword search in that city. Results arrive in onPoiSearched,
 * become SignMapModel rows, and the first row is selected and centred. Row taps and places
 * returned from SignMapSeacherActivity go through the same moveToModel path, and confirm hands the
 * selection back either as an activity result or as an EventBus message.
 */
package com.melmetro.uservices.mvp.partsign.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.workorder.adapter.SignMapAdapter;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.partworkbench.model.SignMapModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.alibaba.fastjson.JSON;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SignMapActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {


    private MapView mapView;
    private RecyclerView recyclerView;
    private ImageView searchImage;   // 搜索按钮
    private TextView tipsText;
    private LatLng latLng;  // 经纬度
    private Marker marker;  // 标记
    /**
     * Set only by moveToModel, so it stays null until a search returns at least one place; confirm
     * sends nothing while it is null.
     */
    private SignMapModel selectedModel;  // 当前展示的地点
    /**
     * Replaced as a whole by each search result or returned place, never appended to.
     */
    private List<SignMapModel> mapModels;

    private SignMapAdapter adapter;
    private String cityName; //城市名称
    private String keyWord; // 关键词
    private ToolbarHelper toolbarHelper;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_sign_map;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        this.toolbarHelper = toolbarHelper;
        toolbarHelper.setTitle("打卡地址");
        toolbarHelper.setRightTitle("确认");
    }


    /**
     * 打开打卡页面
     *
     * @param mActivity
     */
    public static void launch(Activity mActivity) {
        Intent intent = new Intent(mActivity, SignMapActivity.class);
        // With request code 1001, the caller gets result code 1002 with the place as JSON under
        // "data" when this screen confirms.
        mActivity.startActivityForResult(intent, 1001);
    }

    /**
     * 打开打卡页面
     *
     * @param mContext
     * @param cityName
     */
    public static void goTo(Context mContext, String cityName, String keyWord) {
        Intent intent = new Intent(mContext, SignMapActivity.class);
        // A non-empty cityName switches onCreate to keyword mode and makes confirm report through
        // EventBus, since this start expects no result.
        intent.putExtra("cityName", cityName);
        intent.putExtra("keyWord", keyWord);
        mContext.startActivity(intent);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cityName = getIntent().getStringExtra("cityName");
        keyWord = getIntent().getStringExtra("keyWord");
        searchImage = (ImageView) findViewById(R.id.seacher_imgv);
        mapView = (MapView) findViewById(R.id.map_view);  // 地图View
        tipsText = (TextView) findViewById(R.id.address_tips_tx);
        // The MapView must get onCreate before initMap calls getMap on it.
        mapView.onCreate(savedInstanceState);// 此方法必须重写

        recyclerView = (RecyclerView) findViewById(R.id.bfm_rv);
        // The marker's first position comes from SoftApplication's static coordinates, before any
        // search result moves it.
        latLng = new LatLng(SoftApplication.latitude, SoftApplication.longitude);
        initMap();
        // launch passes no extras, so it always lands in nearby mode; goTo with a city lands in
        // keyword mode.
        if (!TextUtils.isEmpty(cityName)) {
            // Relies on initToolbar having already stored toolbarHelper.
            toolbarHelper.setTitle("选择地址");
            tipsText.setText("可选地址");
            searchImage.setVisibility(View.VISIBLE);
            // Taps go to this activity's onClick, which opens SignMapSeacherActivity.
            searchImage.setOnClickListener(this);
            searchByKeyword();
        } else {
            searchNearby();
        }
    }

    private void initMap() {
        AMap aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setLogoBottomMargin(-50);
        addCenterMarker();
    }

    // 中心标记地址
    private void addCenterMarker() {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.draggable(true);

        BitmapDescriptor desc = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                R.mipmap.icon_sign_map_poi));
        markerOptions.icon(desc);
        markerOptions.setFlat(true);
        markerOptions.infoWindowEnable(false);

        // The marker is kept so moveToModel can move it instead of adding a new one.
        marker = mapView.getMap().addMarker(markerOptions);
        mapView.getMap().moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        // Zoom level 19 is set once here; moveToModel only changes the camera target, so later
        // recentres keep this zoom.
        mapView.getMap().moveCamera(CameraUpdateFactory.zoomTo(19));
    }


    /**
     * 地图展示附近得到地址
     */
    private void searchNearby() {
        String city = SoftApplication.instance.getCityCode();
        // An empty keyword and type, limited by the circle below, make this a nearby search; only
        // the first page of 30 is requested.
        final PoiSearch.Query query = new PoiSearch.Query("", "", city);
        query.setPageSize(30);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(SoftApplication.instance, query);
        double lat = SoftApplication.instance.getLatitude();
        double lon = SoftApplication.instance.getLongitude();
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lon), 2000));  //设置周边搜索的中心点以及半径
        // Results are delivered later to onPoiSearched on this activity.
        poiSearch.searchPOIAsyn();
        poiSearch.setOnPoiSearchListener(this);
    }



    /**
     * 根据关键词查询
     */
    private void searchByKeyword() {
        // Falls back to a fixed keyword when no keyWord extra was passed; this local variable
        // shadows the field.
        String keyWord = "美食";
        if (!TextUtils.isEmpty(this.keyWord)) {
            keyWord = this.keyWord;
        }
        // Searches within cityName and requests only the first page of up to 50.
        final PoiSearch.Query query = new PoiSearch.Query(keyWord, "", cityName);
        query.setPageSize(50);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(SoftApplication.instance, query);
        poiSearch.searchPOIAsyn();
        poiSearch.setOnPoiSearchListener(this);
    }

    /**
     * 加载列表
     */
    private void initListView() {
        // Missing or empty results return early, so the previous list, selection and marker stay
        // as they were.
        if (mapModels == null || mapModels.size() == 0) {
            return;
        }
        // The first row is always selected, so confirm works without a tap on a row.
        moveToModel(mapModels.get(0));
        // Reusing the adapter keeps a second LineItemDecoration and click listener from being
        // added to the RecyclerView.
        if (adapter != null) {
            adapter.setMapModels(mapModels);
            adapter.notifyDataSetChanged();
            return;
        }

        adapter = new SignMapAdapter(this);
        adapter.setMapModels(mapModels);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(new MapPoiPickListener(this));
    }

    /**
     *  地址列表条目点击事件
     * @param model
     */
    void moveToModel(SignMapModel model) {
        selectedModel = model;
        // The selection and latLng change together, so confirm sends the same place the marker
        // shows.
        latLng = new LatLng(selectedModel.getLat(), selectedModel.getLon());

        // Needs the marker from addCenterMarker, which onCreate creates before any search can
        // return.
        marker.setPosition(latLng);
        mapView.getMap().moveCamera(CameraUpdateFactory.changeLatLng(latLng));
    }


    @Override
    public void onPause() {
        super.onPause();
        // Each lifecycle callback is passed on so the map pauses, resumes, saves and releases
        // along with the activity; the null check covers a call before onCreate assigned the view.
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

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.toolbar_right_title) {
            // With no selection, confirm just closes the screen.
            if (selectedModel != null) {
                // Keyword mode (opened through goTo) posts the JSON under
                // RequestCodes.CODE_20190306. Nearby mode returns result 1002 with "data" to the
                // caller of launch.
                if (!TextUtils.isEmpty(cityName)) {
                    EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190306, JSON.toJSONString(selectedModel)));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("data", JSON.toJSONString(selectedModel));
                    setResult(1002, intent);
                }
            }
            // finish runs on every confirm, with or without a selection.
            finish();

        } else if (view.getId() == R.id.seacher_imgv) {// 进入地址搜索

            // Opens the search screen for a result with request code 20001; its answer comes back
            // in onActivityResult.
            SignMapSeacherActivity.goTo(mActivity, cityName);
        }
    }




    /**
     * 监听返回结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 20002 with a non-empty "data" JSON extra is used; the request code is
        // not checked.
        if (resultCode == 20002
                && data != null) {
            String json = data.getStringExtra("data");
            if(TextUtils.isEmpty(json))
                return;
            SignMapModel model = JSON.parseObject(json, SignMapModel.class);
            // The picked place replaces the whole list, so initListView selects it as row 0 and
            // centres on it.
            mapModels = new ArrayList<>();
            mapModels.add(model);
            initListView();
        }
    }




    /**
     * POI信息查询回调方法
     * 执行搜索结果
     *
     * @param result
     * @param i
     */
    @Override
    public void onPoiSearched(PoiResult result, int i) {
        // i is the search result code, logged only when nothing usable came back.
        if (result == null || result.getPois() == null) {
            KLog.e("onPoiSearched code:" + i);
            return;
        }
        final int size = result.getPois().size();
        KLog.e("size:" + size);
        // A result with no places still replaces mapModels with an empty list, which initListView
        // then ignores.
        mapModels = new ArrayList<>();
        for (PoiItem poi : result.getPois()) {
            SignMapModel model = new SignMapModel();
            model.setTitle(poi.getTitle());
            model.setLon(poi.getLatLonPoint().getLongitude());
            model.setLat(poi.getLatLonPoint().getLatitude());
            String desc = "";
            // When the province and city names match, the province is left out. For example,
            // province X, city X, district D and snippet S give city_str "XD" and desc "XDS".
            // Province P and city C give "PCD" and "PCDS".
            if (poi.getProvinceName().equals(poi.getCityName())) {
                model.setCity_str(poi.getCityName() + poi.getAdName());
                desc = poi.getCityName() + poi.getAdName() + poi.getSnippet();
            } else {
                desc = poi.getProvinceName() + poi.getCityName() + poi.getAdName() + poi.getSnippet();
                model.setCity_str(poi.getProvinceName() + poi.getCityName() + poi.getAdName());
            }
            model.setDesc(desc);
            // address keeps only the snippet, without the region prefix.
            model.setAddress(poi.getSnippet());
            mapModels.add(model);
        }
        initListView();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        // Single-item lookups are not requested here; this callback only logs.
        KLog.e("onPoiItemSearched:" + poiItem);
    }
}
