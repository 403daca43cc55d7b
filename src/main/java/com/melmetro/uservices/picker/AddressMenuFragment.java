/*
 * Shows a bottom-anchored dialog with three linked wheels for province, city and district, filled
 * from a JSON asset that Gson parses into ProvinceBean objects. onCreateView loads the data and
 * sets up the wheels in province, city, district order, and each wheel takes its start position
 * from the shared selectedIndexes map. AddressWheelListener writes scroll changes back into that
 * map and the index fields, then calls refreshCities or refreshDistricts to refill the lower
 * wheels. Confirm hands the map and the province list to OnAddressSelectListener. setContext, and
 * optionally setAddressIndexes, must be called before the view is created.
 */
package com.melmetro.uservices.picker;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.weigan.loopview.LoopView;
import com.melmetro.uservices.R;
import com.melmetro.uservices.picker.bean.CityBean;
import com.melmetro.uservices.picker.bean.DistrictBean;
import com.melmetro.uservices.picker.bean.ProvinceBean;
import com.melmetro.uservices.util.AssetUtil;
import com.melmetro.uservices.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描 述：底部地址选择Fragment <br>
 */
public class AddressMenuFragment extends DialogFragment {
    private final String tag = "BottomMenuFragment";

    /**
     * Only setContext assigns this field, so it must be called before onCreateView, where
     * loadProvinces reads the asset through it.
     */
    private Context context;

    private LoopView provinceView;
    private LoopView districtView;
    private LoopView cityView;

    /**
     * Set by setConfirmed and cleared in onStop, so it is true only from a setConfirmed call until
     * the dialog next stops.
     */
    private boolean confirmed;

    public void setContext(Context mContext) {
        context = mContext;
    }

    public boolean setConfirmed() {
        confirmed = true;
        return confirmed;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.log("hidden:" + hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.log("isVisibleToUser:" + isVisibleToUser);
    }

    /**
     * AddressConfirmListener calls this without a null check, so setOnSelectListener must run
     * before the user can confirm.
     */
    OnAddressSelectListener listener;

    public interface OnAddressSelectListener {
        void onSelected(Map<String, Integer> selectedIndexes, List<ProvinceBean> selectedBeanList);
    }

    // 列表数据
    List<ProvinceBean> provinces;

    // 当前列表位置
    int provinceIndex = 0;
    int cityIndex = 0;
    int districtIndex = 0;

    /**
     * Holds only keys restored by setAddressIndexes or written by a wheel change or refresh, so it
     * can be empty if nothing was restored and no wheel moved before confirm.
     */
    Map<String, Integer> selectedIndexes = new HashMap<>();

    // 当前列表数据
    private List<String> provinceNames = new ArrayList<>();
    private List<String> cityNames = new ArrayList<>();
    private List<String> districtNames = new ArrayList<>();


    public void setOnSelectListener(OnAddressSelectListener menuItemClickListener) {
        listener = menuItemClickListener;
    }

    /**
     * Merges a saved selection into the map, but it only moves the wheels if called before
     * onCreateView, the one place setupWheel reads it. Example: {provinceIndex=2, cityIndex=1}
     * opens on the third province's second city, with the district wheel at 0 on first open.
     */
    public void setAddressIndexes(Map<String, Integer> address) {
        selectedIndexes.putAll(address);
        LogUtil.log("address:" + address.toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog receives its content view, so this
        // comes first; the transparent background leaves only the inflated layout visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().getWindow().setWindowAnimations(R.style.menu_animation);
        View view = inflater.inflate(R.layout.fragment_bottom_address_menu, container, false);
        // 取消和确定
        TextView tv_cancel = (TextView) view.findViewById(R.id.bottom_menu_tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.bottom_menu_tv_confirm);
        provinceView = (LoopView) view.findViewById(R.id.bottom_menu_wheelview_province);
        cityView = (LoopView) view.findViewById(R.id.bottom_menu_wheelview_city);
        districtView = (LoopView) view.findViewById(R.id.bottom_menu_wheelview_district);

        //取消
        tv_cancel.setOnClickListener(new AddressCancelListener(this));
        //确定
        tv_confirm.setOnClickListener(new AddressConfirmListener(this));

        // The data must load before the wheels are set up. The province, city, district order
        // matters because each lower wheel finds its list through indexes that the earlier calls
        // restored.
        loadProvinces();
        setupWheel(provinceView, true, false, false);
        setupWheel(cityView, false, true, false);
        setupWheel(districtView, false, false, true);

        return view;
    }

    private void loadProvinces() {
        String jsonDataFromAssetsName = AssetUtil.readAsset(context, "CityAddress.json");
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // The TypeToken subclass carries the generic List<ProvinceBean> type through erasure, so
        // Gson builds ProvinceBean elements; a null or empty result makes setupWheel leave every
        // wheel empty.
        provinces = (List) gson.fromJson(jsonDataFromAssetsName, new AddressTypeToken(this).getType());
    }

    private void setupWheel(LoopView wheelview, boolean isProvince, boolean isCity, boolean isDistrict) {
        // Applied before the empty-data check so every wheel stops wrapping; any early return
        // below skips setListener and leaves that wheel with no selection listener.
        wheelview.setNotLoop();

        if (provinces==null||provinces.size()==0){
            return;
        }

        LogUtil.log("provinceIndex:" + selectedIndexes.get("provinceIndex") + "  cityIndex:" + selectedIndexes.get("cityIndex") + "  districIndext:" + selectedIndexes.get("districIndext"));
        if (isProvince){
            if (selectedIndexes.containsKey("provinceIndex")){
                provinceIndex = selectedIndexes.get("provinceIndex") ;
            }
        }
        if (isCity){
            if (selectedIndexes.containsKey("cityIndex")){
                cityIndex = selectedIndexes.get("cityIndex") ;
            }
        }
        if (isDistrict){
            if (selectedIndexes.containsKey("districIndext")){
                districtIndex = selectedIndexes.get("districIndext") ;
            }
        }

        if (isProvince) {
            provinceNames.clear();
            for (int i = 0; i < provinces.size(); i++) {
                provinceNames.add(provinces.get(i).getName());
            }
            provinceView.setItems(provinceNames);
            wheelview.setInitPosition(provinceIndex);
        }

        if (isCity) {
            // The cast through raw List converts the returned list to List<CityBean> without
            // checking its elements; provinceIndex must lie inside provinces, or get throws
            // IndexOutOfBoundsException.
            List<CityBean> cityBeans = (List<CityBean>) (List) provinces.get(provinceIndex).getCities();
            if (cityBeans == null || cityBeans.size() == 0) {
                return;
            }

            cityNames.clear();
            for (int i = 0; i < cityBeans.size(); i++) {
                cityNames.add(cityBeans.get(i).getName());
            }
            wheelview.setItems(cityNames);
            wheelview.setInitPosition(cityIndex);
        }
        if (isDistrict) {
            // Uses provinceIndex and cityIndex as the two earlier calls set them; for example, 2
            // and 1 list the districts of the third province's second city.
            List<CityBean> cityBeans = (List<CityBean>) (List) provinces.get(provinceIndex).getCities();
            if (cityBeans == null || cityBeans.size() == 0) {
                return;
            }
            List<DistrictBean> districtBeans = (List<DistrictBean>) (List) cityBeans.get(cityIndex).getDistricts();

            if (districtBeans == null || districtBeans.size() == 0) {
                return;
            }

            districtNames.clear();
            for (int i = 0; i < districtBeans.size(); i++) {
                districtNames.add(districtBeans.get(i).getName());
            }
            wheelview.setItems(districtNames);
            wheelview.setInitPosition(districtIndex);
        }
        // The flags become (true,false) for the province wheel, (false,true) for the city wheel
        // and (false,false) for the district wheel, which AddressWheelListener handles as a
        // district change.
        wheelview.setListener(new AddressWheelListener(this , isProvince , isCity));
    }

    private void refreshProvinceNames() {
        provinceNames.clear();
        for (int i = 0; i < provinces.size(); i++) {
            provinceNames.add(provinces.get(i).getName());
        }
        provinceView.setItems(provinceNames);
    }

    /**
     * Rebuilds the city wheel for the given province, scrolls it to the top and records cityIndex
     * 0; a province with no cities leaves the wheel's old items and the map unchanged.
     */
    void refreshCities(int provinceIndex) {

        List<CityBean> cityBeans = (List<CityBean>) (List) provinces.get(provinceIndex).getCities();
        if (cityBeans == null || cityBeans.size() == 0) {
            return;
        }

        cityNames.clear();
        for (int i = 0; i < cityBeans.size(); i++) {
            cityNames.add(cityBeans.get(i).getName());
        }
        cityView.setItems(cityNames);
        cityView.setCurrentPosition(0);
        selectedIndexes.put("cityIndex", 0);
    }

    /**
     * Follows the same pattern for districts and records districIndext 0. It returns with nothing
     * changed if the province has no cities or the city has no districts, and cityIndex must lie
     * inside that province's city list.
     */
    final void refreshDistricts(int provinceIndex, int cityIndex) {
        List<CityBean> cityBeans = (List<CityBean>) (List) provinces.get(provinceIndex).getCities();
        if (cityBeans == null || cityBeans.size() == 0) {
            return;
        }

        List<DistrictBean> districtBeans = (List<DistrictBean>) (List) cityBeans.get(cityIndex).getDistricts();

        if (districtBeans == null || districtBeans.size() == 0) {
            return;
        }

        districtNames.clear();
        for (int i = 0; i < districtBeans.size(); i++) {
            districtNames.add(districtBeans.get(i).getName());
        }
        districtView.setItems(districtNames);
        districtView.setCurrentPosition(0);
        selectedIndexes.put("districIndext", 0);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.log("onDestroyView");
        Log.i(tag, "onDestroyView: ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.log("onDestroy");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.log("onAttach");
        Log.i(tag, "onAttach: ");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.log("onDetach");
        Log.i(tag, "onDetach: ");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.log("onStart");
        Log.i(tag, "onStart: ");

        // Anchors the window to the bottom edge at full width, with the height wrapping the
        // content.
        WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();
        wlp.gravity = Gravity.BOTTOM;//底部对齐
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;//宽度填满
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(wlp);
    }

    @Override
    public void onStop() {
        // The disappear animation is attached to the root view before super.onStop, and confirmed
        // is cleared afterwards, so a later showing starts unconfirmed.
        View view = getView();
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_menu_disappear);
        view.setAnimation(animation);
        super.onStop();
        confirmed = false;
        LogUtil.log("onStop");
    }


}
