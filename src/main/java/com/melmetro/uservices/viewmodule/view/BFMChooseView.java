/*
 * Drives one configurable form field that shows a title and a value and behaves according to an
 * integer type code taken from the model's option JSON. setDatas reads that option and the record
 * JSON, fills the option labels, id lists, paymentId and the areoObj map, shows the starting text
 * and attaches the click listener. opt(title) branches on the same type code to open a list
 * dialog, a number-input dialog, a picker or another screen. Some option lists and server data
 * arrive through network callbacks that are handed this view. getResult then builds the field's
 * output from areoObj, paymentId or the displayed text, again chosen by the type code.
 */
package com.melmetro.uservices.viewmodule.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.mvp.customer.ui.CustomerListActivity;
import com.melmetro.uservices.mvp.depot.ui.ShipperListActivity;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrdersActivity;
import com.melmetro.uservices.mvp.work.model.ChangeTimeModel;
import com.melmetro.uservices.mvp.work.model.ServerTypeModel;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.mvp.work.ui.OrganizationActivity;
import com.melmetro.uservices.mvp.mainpage.view.NewHomeFragment;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.picker.AddressMenuFragment;
import com.melmetro.uservices.picker.BottomChangeTimeMenuFragment;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.util.UiUtils;
import com.melmetro.uservices.viewmodule.good.GoodTypeActivity;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;
import com.melmetro.uservices.viewmodule.model.BFMViewResultModel;
import com.melmetro.uservices.widget.popup.MultipleCheckPopHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 选择模版
 *
 */

public class BFMChooseView extends BFMBaseView {


    /**
     * Title label; it is filled in setKeyText, so initView must have run first.
     */
    private TextView bgm_title_tx;
    /**
     * Value label; for most types getResult reads the result back from this text, so what it shows
     * is the field's real state, not just a display.
     */
    TextView bgm_value_tx;


    /**
     * Created on the first type-15 open and reused afterwards.
     */
    private MultipleCheckPopHelper multipleCheckPopHelper;

    public BFMChooseView(Context context) {
        super(context);
    }

    public BFMChooseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Host activity, null until setActivity is called; bottom menus and network requests for types
     * 1, 3, 4, 11 and 12 dereference it.
     */
    FragmentActivity activity;

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void initView() {
        // Inflated without a parent and then added as this view's child, so the label fields exist
        // before setDatas, setOpt or setKeyText use them.
        View myView = View.inflate(getContext(), R.layout.view_bgm_choose_view, null);
        bgm_title_tx = (TextView) myView.findViewById(R.id.bgm_title_tx);
        bgm_value_tx = (TextView) myView.findViewById(R.id.bgm_value_tx);
        addView(myView);
    }

    /**
     * The listener is ignored; this view keeps no listener of its own.
     */
    @Override
    public void setViewListener(IBaseViewListener listener) {
    }

    @Override
    public void setOpt(BFMViewModelEx modelEx) {
        // Kept so the ex-config is available later, then the title and value labels are handed to
        // the base font setup together.
        this.modelEx = modelEx;
        setExConfigFont(modelEx, bgm_title_tx, new TextView[]{bgm_value_tx});
    }

    private BFMViewModelEx modelEx;

    @Override
    public void setKeyText(String title) {
        super.setKeyText(title);
        bgm_title_tx.setText(title);
        this.addTextViewPrefix(bgm_title_tx, title);
    }

    /**
     * Type code from the option key "type"; getIntValue yields 0 when the key is absent, and 0
     * matches no branch in opt, so such a field does nothing on tap and getResult returns its
     * text.
     */
    int mType;
    /**
     * Raw type-1004 array of objects; only each entry's "name" reaches chooseDatas.
     */
    JSONArray contractTypes;

    /**
     * Labels shown by the list dialogs; when filled by parseChoose it is the same list as
     * dataValues, so a chosen index i matches dataIDs.get(i).
     */
    List<String> chooseDatas;

    List<String> duoxuanDatas;

    /**
     * Preselected indices for the type-13 multi-choice dialog; while null, nothing starts out
     * checked.
     */
    Integer[] duoxuanIntDatas;

    /**
     * Customer id taken from the record for type 6; opt refuses to open the address list while it
     * is empty.
     */
    private String customID;
    /**
     * 时间选择类型，为 2 时使用年月日时分选择器
     */
    private int mTimeType;
    /**
     * Built on the first address tap and reused after that.
     */
    AddressMenuFragment bottomCityMenuFragment;
    /**
     * Null means not fetched yet, which triggers a request; an empty list means fetched with no
     * entries, which shows a toast instead.
     */
    List<ServerTypeModel> serverTypeModels;
    /**
     * Null until the service-time request has answered; showServerDialog fetches while it is null.
     */
    ChangeTimeModel changeTimeModel;
    /**
     * -999 marks that no maximum is known; any other value is added to the amount dialog hint.
     */
    double maxReceivables = -999;
    /**
     * Read from the option's "isNotNull"; stays false when the key is missing because of the null
     * check below.
     */
    boolean isNotNull = false;
    private boolean isDefaultShow = false;

    /**
     * Ids parallel to dataValues; both lists are only appended to, so each call of parseChoose
     * adds after the earlier entries.
     */
    List<String> dataIDs;
    private List<String> dataValues;
    /**
     * Selected or preset id; returned as-is for types 1008 to 1010, and joined after the text for
     * 1011.
     */
    String paymentId;
    double recPrice;

    /**
     * Structured result for the object-returning types; the keys put here become the field's
     * value, and getResult returns null while it is empty.
     */
    JSONObject areoObj = new JSONObject();

    /**
     * -999 marks an unknown bound; both bounds only shape the count dialog hint.
     */
    double maxInputNum = -999;
    double minInputNum = -999;

    /**
     * product_id and is_defective_product filter the type-17 storage-room list; the two room uuids
     * filter the type-19 and type-20 lists.
     */
    private String product_id;
    private int is_defective_product;
    private String out_storage_room_uuid;
    private String in_storage_room_uuid;


    @Override
    public void setDatas(BFMViewModel viewModel, String json) {
        // The base setup runs first; an empty record then returns early, so such a field also
        // never gets the click listener set at the end.
        super.setDatas(viewModel, json);
        if ((TextUtils.isEmpty(json))) return;
        JSONObject jsonObject = JSON.parseObject(json);
        // The option is turned into a JSON string and parsed back, which gives a JSONObject
        // whatever runtime type getData_opt returns.
        String opt = JSON.toJSONString(viewModel.getData_opt());
        JSONObject optObject = JSON.parseObject(opt);
        mType = optObject.getIntValue("type");
        // getBoolean can return null, so it is checked before unboxing into the primitive field.
        if (null != optObject.getBoolean("isNotNull")) {
            isNotNull = optObject.getBoolean("isNotNull");
        }
        mTimeType = optObject.getIntValue("time_type");

        // list_key names the record entry that holds this field's options.
        String data_key = optObject.getString("list_key");

        // Default display text is the record value under the field key; several branches below
        // replace it with composed text.
        String data_string = jsonObject.getString(viewModel.getKeyName());
        switch (mType) {
            // Options for 1003 and 1006 are looked up first in diy_info; if diy_info is not an
            // object, getJSONObject throws and the top-level array is used instead. If diy_info
            // has no such key, array stays null and chooseDatas is left alone.
            case 1003:
            case 1006:
                if (!TextUtils.isEmpty(data_key)) {
                    JSONArray array = null;
                    if (null != jsonObject.get("diy_info")) {
                        try {
                            if (jsonObject.getJSONObject("diy_info").containsKey(data_key)) {
                                array = jsonObject.getJSONObject("diy_info").getJSONArray(data_key);
                            }
                        } catch (Exception e) {
                            array = jsonObject.getJSONArray(data_key);

                        }
                    } else {
                        array = jsonObject.getJSONArray(data_key);
                    }

                    if (null != array) {
                        chooseDatas = JSON.parseArray(array.toJSONString(), String.class);
                    }
                }
                break;
            // chooseDatas is reset to an empty list even when the array is missing, and opt still
            // opens the 1004 dialog with an empty list.
            case 1004:
                if (!TextUtils.isEmpty(data_key)) {
                    contractTypes = jsonObject.getJSONArray(data_key);
                    chooseDatas = new ArrayList<>();
                    for (int i = 0; null != contractTypes && i < contractTypes.size(); i++) {
                        chooseDatas.add(contractTypes.getJSONObject(i).getString("name"));
                    }
                }
                break;
            case 1005: {
                if (!TextUtils.isEmpty(data_key)) {
                    JSONArray array = jsonObject.getJSONArray(data_key);
                    if (null != array) {
                        chooseDatas = JSON.parseArray(array.toJSONString(), String.class);
                    }
                }
            }
            break;
            // For "incomeMethod" the options are already in the record; any other key is fetched
            // from the server, so the list fills later. paymentId is preset from the record so an
            // untouched field still returns the stored id.
            case 1008:
                if (!TextUtils.isEmpty(data_key)) {
                    if (data_key.equals("incomeMethod")) {
                        getCostTypeData(jsonObject, data_key);
                    } else {
                        getBaseDataInfo(data_key);
                    }
                    if (!StringUtils.isEmpty(jsonObject.getString("payment_method"))) {
                        paymentId = jsonObject.getString("payment_method");
                    }
                }
                break;
            // 1009, 1010 and 1011 read their options from the record and preset paymentId from
            // payment_type, bill_type and product_id; 1011 assigns it even when the value is null.
            case 1009:
                if (!TextUtils.isEmpty(data_key)) {
                    getCostTypeData(jsonObject, data_key);
                    if (!StringUtils.isEmpty(jsonObject.getString("payment_type"))) {
                        paymentId = jsonObject.getString("payment_type");
                    }
                }
                break;
            case 1010:
                if (!TextUtils.isEmpty(data_key)) {
                    getCostTypeData(jsonObject, data_key);
                    if (!StringUtils.isEmpty(jsonObject.getString("bill_type"))) {
                        paymentId = jsonObject.getString("bill_type");
                    }
                }
                break;
            case 1011:
                if (!TextUtils.isEmpty(data_key)) {
                    getCostTypeData(jsonObject, data_key);
                    paymentId = jsonObject.getString("product_id");

                }
                break;
            // The list key doubles as the request action sent by getPaymentType.
            case 1012:
                if (!TextUtils.isEmpty(data_key)) {
                    getPaymentType(data_key);
                }
                break;

            // When isDefaultShow is on, the value gets a hint and opt ignores taps; the display
            // text becomes the record's name and the supplier uuid goes into the result.
            case 1014:
                if (null != optObject.getBoolean("isDefaultShow")) {
                    isDefaultShow = optObject.getBoolean("isDefaultShow");
                }
                if (isDefaultShow) {
                    bgm_value_tx.setHint("选择关联单后自动同步");
                }
                data_string = jsonObject.getString("name");
                areoObj.put("relation_supplier_uuid", jsonObject.getString("uuid"));

                break;
            case 1017:
                if (!TextUtils.isEmpty(data_key)) {
                    getCostTypeData(jsonObject, data_key);
                }
                break;
        }

        // Copies the address parts into the result object; city_code is copied only when it is
        // non-empty.
        if (mType == 3) {
            areoObj.put("city_str", jsonObject.getString("city_str"));
            areoObj.put("province_id", jsonObject.getString("province_id"));
            areoObj.put("city_id", jsonObject.getString("city_id"));
            areoObj.put("district_id", jsonObject.getString("district_id"));
            String city_code = jsonObject.getString("city_code");
            if (!TextUtils.isEmpty(city_code)) {
                areoObj.put("city_code", jsonObject.getString("city_code"));
            }
        }

        // Only one of these keys is used, in this order. For example
        // {"available_num":5,"minInputNum":1} gives maxInputNum 5 and leaves minInputNum at -999.
        if (mType == 7 || mType == 21) {
            if (jsonObject.containsKey("available_num")) {
                maxInputNum = jsonObject.getDoubleValue("available_num");
            } else if (jsonObject.containsKey("available_inventory")) {
                maxInputNum = jsonObject.getDoubleValue("available_inventory");
            } else if (jsonObject.containsKey("minInputNum")) {
                minInputNum = jsonObject.getDoubleValue("minInputNum");
            }
        }

        if (mType == 11 && jsonObject.containsKey("server_type_id")) {
            areoObj.put("server_type_id", jsonObject.getString("server_type_id"));
            areoObj.put("server_type", jsonObject.getString("server_type"));
        }

        if (mType == 12 && jsonObject.containsKey("plan_time_type")) {
            areoObj.put("plan_time_type", jsonObject.getString("plan_time_type"));
            areoObj.put("plan_time", jsonObject.getString("plan_time"));
        }

        // Two record shapes are accepted; either way the display is name and phone joined by "-",
        // so account_name "A" and mobile "1" show "A-1".
        if (mType == 5) {
            if (jsonObject.containsKey("account_name")) {
                data_string = jsonObject.getString("account_name") + "-" + jsonObject.getString("mobile");
                areoObj.put("customer_id", jsonObject.getString("id"));
                areoObj.put("customer", jsonObject.getString("account_name"));
                areoObj.put("phone", jsonObject.getString("mobile"));
            } else if (jsonObject.containsKey("customer")) {
                data_string = jsonObject.getString("customer") + "-" + jsonObject.getString("phone");
                areoObj.put("customer_id", jsonObject.getString("customer_id"));
                areoObj.put("customer", jsonObject.getString("customer"));
                areoObj.put("phone", jsonObject.getString("phone"));
            }
        }

        // The customer id comes from "id", or from "customer_id" when that is empty; an empty
        // result keeps any earlier customID.
        if (mType == 6) {
            String id = jsonObject.getString("id");
            if (TextUtils.isEmpty(id)) {
                id = jsonObject.getString("customer_id");
            }
            if (!TextUtils.isEmpty(id)) {
                customID = id;
            }
            // Contact and phone each fall back to a second key; the address is stored under both
            // "address" and "complete_address", and the display joins contact, phone and address
            // with "-".
            if (jsonObject.containsKey("complete_address")) {
                String contact = jsonObject.getString("conact_name");
                if (TextUtils.isEmpty(contact)) {
                    contact = jsonObject.getString("contact");
                }
                String mobile_phone = jsonObject.getString("mobile_phone");
                if (TextUtils.isEmpty(mobile_phone)) {
                    mobile_phone = jsonObject.getString("contact_phone");
                }

                areoObj.put("contact", contact);
                areoObj.put("contact_phone", mobile_phone);
                areoObj.put("lat", jsonObject.getString("lat"));
                areoObj.put("lon", jsonObject.getString("lon"));
                areoObj.put("address_id", jsonObject.getString("address_id"));
                areoObj.put("address", jsonObject.getString("complete_address"));
                areoObj.put("complete_address", jsonObject.getString("complete_address"));

                data_string = contact + "-" + mobile_phone + "-" + jsonObject.getString("complete_address");
            }
        }

        if (mType == 10 && jsonObject.containsKey("maxReceivables")) {
            maxReceivables = jsonObject.getDoubleValue("maxReceivables");
        }

        // Shows the name alone, or "name-mobile" when a mobile is present.
        if (mType == 16 && jsonObject.containsKey("uuid")) {
            String shipper_uuid = jsonObject.getString("uuid");
            String shipperName = jsonObject.getString("name");
            String shipperMobile = jsonObject.getString("mobile");
            areoObj.put("delivery_user_uuid", shipper_uuid);
            areoObj.put("mobile", shipperMobile);
            areoObj.put("name", shipperName);
            
            data_string = shipperName;
            if (! TextUtils.isEmpty(shipperMobile)) {
                data_string = data_string + "-" + shipperMobile;
            }
        }

        // product_id is only taken while still empty, so later setDatas calls keep the first
        // product and its defective flag.
        if (mType == 17) {
            if (TextUtils.isEmpty(product_id)) {
                product_id = jsonObject.getString("product_id");
                is_defective_product = jsonObject.getIntValue("is_defective_product");
            }
            // Storage-room fields are copied only when the room name is non-empty.
            if (jsonObject.containsKey("storage_room_uuid")) {
                if (!TextUtils.isEmpty(jsonObject.getString("storage_room"))) {
                    areoObj.put("storage_room", jsonObject.getString("storage_room"));
                    areoObj.put("available_inventory", jsonObject.getString("available_inventory"));
                    areoObj.put("storage_room_uuid", jsonObject.getString("storage_room_uuid"));
                }
            }
        }

        // Type 19 puts the out-room uuid into its result and keeps the in-room uuid only to filter
        // the room list; type 20 below does the reverse.
        if (mType == 19) {
            if (jsonObject.containsKey("out_storage_room_uuid")) {
                out_storage_room_uuid = jsonObject.getString("out_storage_room_uuid");
                areoObj.put("out_storage_room_uuid", out_storage_room_uuid);
            }
            if (jsonObject.containsKey("in_storage_room_uuid")) {
                in_storage_room_uuid = jsonObject.getString("in_storage_room_uuid");
            }
            if (jsonObject.containsKey("depot_inventory_name")) {
                areoObj.put("depot_id", jsonObject.getString("depot_id"));
            }
        }

        if (mType == 20) {
            if (jsonObject.containsKey("out_storage_room_uuid")) {
                out_storage_room_uuid = jsonObject.getString("out_storage_room_uuid");
            }
            if (jsonObject.containsKey("in_storage_room_uuid")) {
                in_storage_room_uuid = jsonObject.getString("in_storage_room_uuid");
                areoObj.put("in_storage_room_uuid", in_storage_room_uuid);
            }
        }

        // The group description becomes the display text and the group ids become the result under
        // "class_ids".
        if (mType == 22 && jsonObject.containsKey("goodGroupDesc")) {
            data_string = jsonObject.getString("goodGroupDesc");
            areoObj.put("class_ids", jsonObject.get("goodGroupIds"));
        }

        // A fixed "list" in the option replaces whatever options the type branches above produced,
        // for every type.
        if (null != optObject.getJSONArray("list")) {
            chooseDatas = JSON.parseArray(optObject.getJSONArray("list").toJSONString(), String.class);
        }

        // Joins the stored array with commas, so ["a","b"] shows "a,b".
        if (mType == 13) {
            JSONArray array = jsonObject.getJSONArray(viewModel.getKeyName());
            if (null != array && array.size() > 0) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < array.size(); i++) {
                    buffer.append(array.getString(i));
                    if (i < array.size() - 1) {
                        buffer.append(",");
                    }
                }
                data_string = buffer.toString();
            }
        }
        // Joins with spaces so the text matches the split(" ") in opt and getResult; a string form
        // such as "[a,b]" loses its brackets and becomes "a b".
        if (mType == 15) {
            if (jsonObject.get(viewModel.getKeyName()) instanceof JSONArray) {
                JSONArray array = jsonObject.getJSONArray(viewModel.getKeyName());
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < array.size(); i++) {
                    buffer.append(array.getString(i));
                    if (i < array.size() - 1) {
                        buffer.append(" ");
                    }
                }
                data_string = buffer.toString();
            } else if (jsonObject.get(viewModel.getKeyName()) != null) {
                String source = jsonObject.getString(viewModel.getKeyName()).replace("[", "").replace("]", "");
                source = source.replaceAll(",", " ");
                data_string = source;
            }
        }

        // Empty text leaves any hint visible; type 10 gets a "￥" prefix that the charge dialog and
        // getResult strip off again.
        if (!TextUtils.isEmpty(data_string)) {
            if (mType == 10) {
                bgm_value_tx.setText("￥" + data_string);
            } else {
                bgm_value_tx.setText(data_string);
            }
        }


        // Set on every setDatas call, so the listener always carries the latest view model.
        bgm_value_tx.setOnClickListener(new ChooseViewOptClickListener(this, viewModel));

    }

    /**
     * The value under the key is parsed as a list of JSON object strings; a missing key gives a
     * null list, which parseChoose ignores apart from creating its lists.
     */
    private void getCostTypeData(JSONObject jsonObject, String type) {
        String data = jsonObject.getString(type);
        List<String> list = JSON.parseArray(data, String.class);
        parseChoose(list);
    }

    /**
     * 格式化获取的数据
     */
    final void parseChoose(List<String> list) {

        // Both lists are created on first use and then only grow, so calling this again appends
        // after the earlier items.
        if (null == dataIDs) {
            dataIDs = new ArrayList<>();
        }
        if (null == dataValues) {
            dataValues = new ArrayList<>();
        }

        if (null == list) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {

            // Each item must be a JSON object with "id" and "name"; [{"id":"7","name":"Cash"}]
            // adds "7" to dataIDs and "Cash" to the labels.
            JSONObject object = JSON.parseObject(list.get(i));
            dataIDs.add(object.getString("id"));
            dataValues.add(object.getString("name"));
        }
        // The labels list itself becomes chooseDatas, which keeps a dialog index in step with
        // dataIDs.
        chooseDatas = dataValues;

    }

    final void opt(String title) {
        // Types 1 and 4 use the full year-to-minute picker when time_type is 2; otherwise the
        // bottom menu opens with a flag that is true only for type 1.
        if (mType == 1 || mType == 4) {
            if (mTimeType == 2) {
                initTimePicker(title);
            } else {
                UiUtils.showBottomMenu(activity, activity.getFragmentManager(), title, mType == 1, new DateChooseListener(this));
            }
        } else if (mType == 2 || mType == 1003
                || mType == 1004 || mType == 1005
                || mType == 1006
                || mType == 1008
                || mType == 1009
                || mType == 1010
                || mType == 1011
                || mType == 1012
                || mType == 1017) {
            // An empty list stops with a toast, except for 1004, which still opens its dialog.
            if (null == chooseDatas || chooseDatas.size() == 0) {
                if (mType != 1004) {
                    ToastUtils.showToast(getContext(), "没有可选项！");
                    return;
                }
            }

            new MaterialDialog.Builder(getContext())
                    .title(title)
                    .items(chooseDatas)
                    .itemsCallback(new ChooseItemSelectListener(this)).build()
                    .show();
        } else if (mType == 3) {
            showSelAddress();
        } else if (mType == 22) {
            // The good-type screen is told with true when no group has been chosen yet, and with
            // false when class_ids already exist.
            if (null == areoObj || !areoObj.containsKey("class_ids")) {
                GoodTypeActivity.start(getContext(), getViewIndex(), true);
            } else {
                GoodTypeActivity.start(getContext(), getViewIndex(), false);
            }

        } else if (mType == 7
                || mType == 21) {
            showCountDialog();
        } else if (mType == 14) {
            showIntegerCountDialog();
        } else if (mType == 9) {
            showDisCountDialog();
        } else if (mType == 8) {
            showChargeDialog(true);
        } else if (mType == 10) {
            showChargeDialog(false);
        } else if (mType == 11) {
            showServerTypeDialog(title);
        } else if (mType == 12) {
            showServerDialog();
        } else if (mType == 6) {
            // The address list needs a customer, so type 6 only works after customID is set.
            if (TextUtils.isEmpty(customID)) {
                ToastUtils.showToast(getContext(), "请先选择客户！");
                return;
            }
            TabItemModel itemModel = new TabItemModel();
            itemModel.setKeyName("customerAddressList");
            itemModel.setConfig_id("config_customer_info_address");
            itemModel.setNext_keyName("customer_address_info");
            itemModel.setRefresh_flag(true);
            CustomerListActivity.goToWithBack(getContext(), JSON.toJSONString(itemModel), customID, true);
        } else if (mType == 5) {
            NewHomeFragment.goToCustomerList(getContext(), true);
        } else if (mType == 16) {
            ShipperListActivity.goTo(getContext(), "1");
        } else if (mType == 13) {
            if (null == chooseDatas || chooseDatas.size() == 0) {
                ToastUtils.showToast(getContext(), "没有可选项！");
                return;
            }
            // autoDismiss is off, so confirming does not close the dialog on its own; the current
            // selection starts from duoxuanIntDatas.
            new MaterialDialog.Builder(getContext())
                    .title(title)
                    .items(chooseDatas)
                    .positiveText("确认")
                    .autoDismiss(false)
                    .alwaysCallMultiChoiceCallback()
                    .itemsCallbackMultiChoice(duoxuanIntDatas, new ChooseMultiSelectListener(this))
                    .onPositive(new MultiChooseListener(this))
                    .build()
                    .show();
        } else if (mType == 15) {

            if (null == chooseDatas || chooseDatas.size() == 0) {
                ToastUtils.showToast(getContext(), "没有可选项！");
                return;
            }

            if (null == multipleCheckPopHelper) {
                multipleCheckPopHelper = new MultipleCheckPopHelper(getContext());
            }
            // The current text, split on spaces, marks the checked entries; empty text splits into
            // one empty string.
            multipleCheckPopHelper.setDatas(chooseDatas, bgm_value_tx.getText().toString().split(" "));
            multipleCheckPopHelper.show(bgm_value_tx);
            multipleCheckPopHelper.setOnResultListener(new ChooseListResultListener(BFMChooseView.this));

        } else if (mType == 19) {
            // Room type 1 is sent for type 19 and room type 2 for type 20; both uuids go along in
            // either case.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("room_type", 1);
            jsonObject.put("room_in_uuid", in_storage_room_uuid);
            jsonObject.put("room_out_uuid", out_storage_room_uuid);

            NewHomeFragment.goToStoreRoomListWithTag(getContext(), jsonObject.toJSONString(), null, false);
        } else if (mType == 20) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("room_type", 2);
            jsonObject.put("room_in_uuid", in_storage_room_uuid);
            jsonObject.put("room_out_uuid", out_storage_room_uuid);

            NewHomeFragment.goToStoreRoomListWithTag(getContext(), jsonObject.toJSONString(), null, false);
        } else if (mType == 31
                || mType == 32
                || mType == 33
                || mType == 34
                || mType == 35
                || mType == 36
                || mType == 37) {
            showProductChargeDialog();
        } else if (mType == 1013) {
            NewHomeFragment.goToContractListWithBack(getContext(), false, true);
        } else if (mType == 17) {
            // The room list is filtered by product, so it refuses to open without a product_id.
            if (TextUtils.isEmpty(product_id)) {
                ToastUtils.showToast(getContext(), "没有产品id！");
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("product_id", product_id);
                jsonObject.put("is_defective_product", is_defective_product);

                NewHomeFragment.goToStoreRoomListWithTag(getContext(), jsonObject.toJSONString(), null, false);
            }
        } else if (mType == 1016) {
            PurchaseOrdersActivity.start(getContext(), true);
        } else if (mType == 1014) {
            // A field filled from a linked order stays read-only.
            if (isDefaultShow) {
                return;
            }
            NewHomeFragment.goToSupplierListWithBack(getContext(), false, true);
        } else if (mType == 1015) {
            // The context is cast to Activity, so this view must sit in an Activity context or the
            // cast throws.
            OrganizationActivity.goToAndGoBack((Activity) getContext(), "", 1);
        }
    }

    /**
     * The picker starts at the current time and shows year, month, day, hour and minute, with
     * seconds switched off; the chosen date goes to a listener that receives this view.
     */
    private void initTimePicker(String title) {
        Calendar selectedDate = Calendar.getInstance();
        final com.bigkoo.pickerview.view.TimePickerView pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(getContext(), new ChooseDateSelectListener(BFMChooseView.this))
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消").setSubmitText("确认").o(20)
                .setTitleText(title).setOutSideCancelable(true)
                .isCyclic(true)
                .setTitleColor(0xFF000000)
                .setSubmitColor(R.color.main_tx_sel_color)
                .setCancelColor(R.color.bottom_menu_tv_cancle)
                .setTitleBgColor(-1)
                .setBgColor(-1)
                .setDate(selectedDate).setLabel("年", "月", "日", "时", "分", "秒")
                .d(false).build();

        pvTime.show();


    }

    @Override
    public BFMViewResultModel getResult() {
        // Without a key name the field contributes no result at all.
        if (TextUtils.isEmpty(keyName)) {
            return null;
        }
        BFMViewResultModel result = new BFMViewResultModel();
        result.setKeyName(keyName);
        result.setTitle(keyTitle);
        if (mType == 3
                || mType == 5
                || mType == 6
                || mType == 11
                || mType == 12
                || mType == 13
                || mType == 16
                || mType == 17
                || mType == 19
                || mType == 20
                || mType == 22) {//如果需要返回对象的方式
            // Object-returning types send areoObj, or null when nothing was stored.
            return result.setKeyValue(areoObj.isEmpty() ? null : areoObj);
        } else if (mType == 15) {
            // Empty text gives an empty array; otherwise "a b" becomes ["a","b"].
            if (StringUtils.isEmpty(bgm_value_tx.getText().toString())) {
                return result.setKeyValue(new JSONArray());
            }
            Object[] results = bgm_value_tx.getText().toString().split(" ");
            JSONArray array = new JSONArray(Arrays.asList(results));
            return result.setKeyValue(array);
        } else if (mType == 1008
                || mType == 1009
                || mType == 1010) {
            return result.setKeyValue(paymentId);

        } else if (mType == 1011) {
            // No id means a null value; otherwise the text and id are joined, so "Widget" with id
            // 42 gives "Widget,42".
            if (StringUtils.isEmpty(paymentId)) {
                return result.setKeyValue(null);
            }

            return result.setKeyValue(bgm_value_tx.getText().toString() + "," + paymentId);

        } else if (mType == 10) {
            // The display prefix is removed, so "￥12.5" returns "12.5".
            return result.setKeyValue(bgm_value_tx.getText().toString().replace("￥", ""));
        }
        // All other types, including 1, 2, 4, 7 and 1003 to 1006, return the shown text as it
        // stands.
        return result.setKeyValue(bgm_value_tx.getText().toString());
    }

    private void showSelAddress() {
        // Created and wired once, then shown again from the cache on later taps; it needs the
        // activity to be set.
        if (null == bottomCityMenuFragment) {
            bottomCityMenuFragment = new AddressMenuFragment();
            bottomCityMenuFragment.setContext(activity);

            bottomCityMenuFragment.setOnSelectListener(new ChooseAddressSelectListener(BFMChooseView.this));
        }
        bottomCityMenuFragment.show(activity.getFragmentManager(), "BottomMenuFragment");
    }

    private void showChargeDialog(boolean isEvent) {
        String hint = "请输入金额";
        // With a maximum of 500.0 the hint ends in "最大金额为500.0".
        if (maxReceivables != -999) {
            hint += "最大金额为" + maxReceivables;
        }
        // The input length is limited to 1 to 9 characters, and autoDismiss is off, so the
        // negative and positive listeners decide when the dialog closes; isEvent is handed to the
        // confirm listener.
        new MaterialDialog.Builder(getContext())
                .title("编辑金额")
                .inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .inputRange(1, 9)
                .autoDismiss(false)
                .alwaysCallInputCallback()
                .input(hint, bgm_value_tx.getText().toString().replace("￥", ""), new TrimInputCallback(BFMChooseView.this))
                .negativeText("取消")
                .onNegative(new ChooseViewDismissListener(this))
                .positiveText("确认")
                .onPositive(new ChooseReceivablesInputListener(this, isEvent))
                .show();

    }

    /**
     * 显示填写数量对话框
     */
    private void showCountDialog() {
        String hint = "请输入数量";
        // Hints are overwritten in order, so the combined range wins; min 1 and max 5 give
        // "请输入1.0~5.0的数量", because doubles print with ".0".
        if (maxInputNum != -999) {
            hint = "请输入不超过" + maxInputNum + "的数量";
        }

        if (minInputNum != -999) {
            hint = "请输入不小于" + minInputNum + "的数量";
        }

        if (maxInputNum != -999 && minInputNum != -999) {
            hint = "请输入" + minInputNum + "~" + maxInputNum + "的数量";
        }

        new MaterialDialog.Builder(getContext())
                .title("编辑数量")
                .inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .inputRange(1, 9)
                .autoDismiss(false)
                .alwaysCallInputCallback()
                .input(hint, bgm_value_tx.getText().toString(), new NumberFormatInputCallback(BFMChooseView.this))
                .negativeText("取消")
                .onNegative(new ChooseViewCancelListener(this))
                .positiveText("确认").onPositive(new QuantityConfirmListener(this)).show();
    }

    /**
     * 显示整数数量输入对话框
     */
    private void showIntegerCountDialog() {
        // Only whole digits can be typed here, unlike the decimal count dialog.
        new MaterialDialog.Builder(getContext())
                .title("编辑数量")
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .inputRange(1, 9)
                .autoDismiss(false)
                .alwaysCallInputCallback()
                .input("请输入数量", bgm_value_tx.getText().toString(), new NumberInputCallback(this))
                .negativeText("取消")
                .onNegative(new ChooseViewCloseListener(this))
                .positiveText("确认").onPositive(new PositiveQuantityConfirmListener(this)).show();
    }

    private void showDisCountDialog() {
        // The 1 to 3 character limit fits the 0 to 100 range in the hint; autoDismiss keeps its
        // default here.
        new MaterialDialog.Builder(getContext())
                .title("编辑折扣")
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .inputRange(1, 3)
                .alwaysCallInputCallback()
                .input("请输入0-100", bgm_value_tx.getText().toString(), new MaxValueInputCallback(BFMChooseView.this))
                .negativeText("取消")
                .onNegative(new ChooseViewHideListener(this))
                .positiveText("确认")
                .onPositive(new ValueConfirmListener(this))
                .show();
    }

    private void getServerTime() {
        // The response goes to a callback holding this view, which can reopen the time menu after
        // the data arrives.
        DBNetReqModel model = new DBNetReqModel().setUrlPath("technician/get-service-time");
        RequestQueue.sendRequestWithCallback(activity, model, null, new ChangeTimeCallback(this));
    }

    /**
     * 查询服务时间
     */
    final void showServerDialog() {
        // The first tap with no time data only sends the request and returns without showing
        // anything.
        if (null == changeTimeModel) {
            getServerTime();
            return;
        }
        // A new menu is built on every call, unlike the cached address menu.
        BottomChangeTimeMenuFragment bottomCityMenuFragment = new BottomChangeTimeMenuFragment();
        bottomCityMenuFragment.setContext(activity);
        bottomCityMenuFragment.setTimeModel(changeTimeModel);
        bottomCityMenuFragment.setDateSelectListener(new PlanTimeCallback(BFMChooseView.this));
        bottomCityMenuFragment.show(activity.getFragmentManager(), "BottomMenuFragment");
    }

    private void getServerType(String title) {
        // The title is handed to the callback so the list dialog can be opened with it once the
        // data arrives.
        DBNetReqModel model = new DBNetReqModel().setAction("get_service_type").setUrlPath("work-order/main");
        RequestQueue.sendRequestWithCallback(activity, model, null, new ServerTypeCallback(BFMChooseView.this, title));

    }

    /**
     * 查询服务类型
     */
    final void showServerTypeDialog(String title) {

        // Null starts a fetch and returns; an empty list stops with a toast.
        if (null == serverTypeModels) {
            getServerType(title);
            return;
        }
        
        if (serverTypeModels.size() == 0) {
            ToastUtils.showToast(getContext(), "暂无服务类型可选！");
            return;
        }

        // Rebuilt from the model titles on each call, so a chosen index matches serverTypeModels
        // in the same order.
        chooseDatas = new ArrayList<>();
        for (ServerTypeModel model : serverTypeModels) {
            chooseDatas.add(model.getTitle());
        }
        
        new MaterialDialog.Builder(getContext())
                .title(title)
                .items(chooseDatas)
                .itemsCallback(new ServerTypeItemClickListener(BFMChooseView.this)).build()
                .show();

    }

    /**
     * Used by types 31 to 37; it has the same 1-to-9 length limit and manual closing as the charge
     * dialog, and any "￥" is stripped from the prefill.
     */
    private void showProductChargeDialog() { //编辑价格
        String hint = "请输入";
        new MaterialDialog.Builder(getContext())
                .title("编辑")
                .inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .inputRange(1, 9)
                .autoDismiss(false)
                .alwaysCallInputCallback()
                .input(hint, bgm_value_tx.getText().toString().replace("￥", ""), new InputBackspaceListener(BFMChooseView.this))
                .negativeText("取消")
                .onNegative(new DismissCallback(this))
                .positiveText("确认").onPositive(new PriceInputCallback(this)).show();
    }

    private void getBaseDataInfo(String list_type) {
        // The timestamp is set per request, and list_type travels to the callback, which uses it
        // to pick the list from the response.
        DBNetReqModel mDBNetReqModel = new DBNetReqModel().setDesc("获取合同的基本数据").setTime(System.currentTimeMillis()).setAction("get_diy_list").setUrlPath("contract/main");
        RequestQueue.sendRequestFull(getContext(), mDBNetReqModel, null, false, new ChooseDataCallback(this, list_type));
    }

    /**
     * The list key is the request action; only "cost_type" sends the extra parameter type=2, and
     * other actions send an empty object.
     */
    private void getPaymentType(String type) {
        DBNetReqModel mDBNetReqModel = new DBNetReqModel().setDesc("获取合同的基本数据").setTime(System.currentTimeMillis()).setAction(type).setUrlPath("cost-expenditure/main");
        JSONObject jsonObject = new JSONObject();
        if (StringUtils.isEqual("cost_type", type)) {
            jsonObject.put("type", "2");
        }
        RequestQueue.sendRequestFull(getContext(), mDBNetReqModel, jsonObject, false, new ChooseResultListener(BFMChooseView.this));
    }
}
