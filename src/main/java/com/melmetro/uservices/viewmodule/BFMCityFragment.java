/*
 * Form field for a location made of three parts: a province/city/district line, a map-picked
 * address and a free-text detail address. Initial values come from the "jsonStr" argument. Tapping
 * the region line opens an AddressMenuFragment, whose AddressPickerListener fills locationData and
 * valueView. Tapping the map line opens SignMapSeacherActivity, whose result comes back as the
 * EventBus message CODE_20190306 and sets lon, lat, city_code and city_str. getResult returns the
 * collected JSONObject, or a label naming the part still missing.
 */
package com.melmetro.uservices.viewmodule;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.mvp.partsign.view.SignMapSeacherActivity;
import com.melmetro.uservices.mvp.partworkbench.model.SignMapModel;
import com.melmetro.uservices.picker.AddressMenuFragment;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BFMCityFragment extends BaseLazyFragment {

    private TextView titleView;
    private TextView mapView;
    private TextView addressView;
    TextView valueView;
    private EditText addressValueEdit;
    private TextView mapValueView;

    private String jsonStr;
    private int type;//0-默认显示，1-处理*及提示
    private AddressMenuFragment bottomMenu;
    /**
     * When it is 10, the map line shows city_str followed by address. Any other value shows
     * complete_address.
     */
    private int showType;

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bfm_city;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        if (getArguments() != null) {
            jsonStr = getArguments().getString("jsonStr");
            type = getArguments().getInt("type", 0);
            showType = getArguments().getInt("showType", 0);
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        titleView = (TextView) view.findViewById(R.id.bgm_title_tx);
        mapView = (TextView) view.findViewById(R.id.bgm_map_tx);
        addressView = (TextView) view.findViewById(R.id.bgm_address_tx);
        // The red star is added to the two titles at view creation, before initData runs.
        if (type == 1){
            setHintTitle(mapView,mapView.getText().toString());
            setHintTitle(addressView,addressView.getText().toString());
        }
        valueView = (TextView) view.findViewById(R.id.bgm_value_tx);
        addressValueEdit = (EditText) view.findViewById(R.id.bgm_address_value_tx);
        mapValueView = (TextView) view.findViewById(R.id.bgm_map_value_tx);
        // Both clicks come back to this fragment's onClick, which tells them apart by view id.
        valueView.setOnClickListener(this);
        mapValueView.setOnClickListener(this);
        initData();
    }

    private void setHintTitle(TextView textView, String title){
        // Only the first character, the added "*", gets the red color: the span runs from 0 to 1.
        SpannableString ss = new SpannableString("*" + title);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFF01111"));
        ss.setSpan(colorSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
    }

    private void initData(){
        // Without jsonStr, or without a "city_str" key, every field stays empty and locationData
        // stays empty, so getResult returns "定位".
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        JSONObject json = JSON.parseObject(jsonStr);
        if (json == null || !json.containsKey("city_str")) {
            return;
        }
        valueView.setText(json.getString("city_str"));
        if (showType==10){
            mapValueView.setText(json.getString("city_str") + json.getString("address"));
        }else{
            mapValueView.setText(json.getString("complete_address"));
        }
        addressValueEdit.setText(json.getString("address"));
        locationData.put("city_str", json.getString("city_str"));
        // city_code is stored only when it is non-empty, so an empty value leaves any earlier
        // cityCode in place.
        String cityCode = json.getString("city_code");
        if (!TextUtils.isEmpty(cityCode)){
            this.cityCode=json.getString("city_code");
            locationData.put("city_code", json.getString("city_code"));
        }

        // fastjson's getDoubleValue gives 0 for a missing key, so lon and lat are always put once
        // city_str was found.
        locationData.put("lon", json.getDoubleValue("lon"));
        locationData.put("lat", json.getDoubleValue("lat"));
    }

    /**
     * Shared with AddressPickerListener and eventBusTransMsg, which both write into it. getResult
     * adds "address" to it just before returning it.
     */
    JSONObject locationData = new JSONObject();
    /**
     * Set by initData and by AddressPickerListener. The map event writes city_code only into
     * locationData.
     */
    String cityCode;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.bgm_value_tx) {
            showBottomMenu();
        } else if (v.getId() == R.id.bgm_map_value_tx) {
            //到地图定位的界面
            SignMapSeacherActivity.goTo(mActivity, "9999");

        }

    }

    public Object getResult() {
        // Location is checked before the detail address. Example: a region is picked but the
        // address box is blank, so the result is "详细地址", with a toast only when type is 1.
        if (locationData.isEmpty()) {
            return "定位";
        } else if (TextUtils.isEmpty(addressValueEdit.getText().toString())) {
            if (type == 1){
                ToastUtils.showToast(mContext, "请输入详细地址！");
            }
            return "详细地址";
        } else {
            // The address is read again on each successful call, so the latest typed text is what
            // gets returned.
            locationData.put("address", addressValueEdit.getText().toString());
            return locationData;
        }

    }

    ////////////////////////////////eventBus//////////////////////////

    /**
     * 初始化EventBus
     */
    private void initEventBus() {
        // 在此订阅EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // The guard matters because EventBus throws when the same subscriber is registered
            // twice.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage event) {
        int eventId = event.getKey();
        String value= event.getStringValue();
        // Only this key is handled, and an empty value is ignored.
        if (eventId == RequestCodes.CODE_20190306) {
//des: 定位信息返回
            if (TextUtils.isEmpty(value)) return;
            //解析定位信息
            SignMapModel signMapModel = JSON.parseObject(value, SignMapModel.class);
            locationData.put("lon",signMapModel.getLon());
            locationData.put("lat",signMapModel.getLat());
            locationData.put("city_code",signMapModel.getAdCode());
            locationData.put("city_str",signMapModel.getCity_str());
            mapValueView.setText(signMapModel.getDesc());
            // The detail address is cleared for the new map spot, so getResult returns "详细地址"
            // until it is typed again.
            addressValueEdit.setText("");
        }
    }
    //////////////////////////ArewayPicker

    private void showBottomMenu() {
        // The menu is built once and reused, so its context and listener are set only on the first
        // tap.
        if (bottomMenu == null) {
            bottomMenu = new AddressMenuFragment();
            bottomMenu.setContext(getActivity());
            //设置（省，市，区）选中事件监听
            bottomMenu.setOnSelectListener(new AddressPickerListener(this));
        }
        bottomMenu.show(getActivity().getFragmentManager(), "BottomMenuFragment");

    }

}
