/*
 * Shows a labelled row whose value is a record picked on another screen, and stores identifying
 * fields of that record for the form result. The option type read from data_opt in setDatas
 * decides which record fields are shown and stored, and which screen opt opens. setDatas must
 * therefore run before the row is tapped, since mType is only set there. Stored fields collect in
 * areoObj, which getResult returns as the row's value.
 */
package com.melmetro.uservices.viewmodule.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.mainpage.view.NewHomeFragment;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrdersActivity;
import com.melmetro.uservices.mvp.work.ui.OrganizationActivity;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;
import com.melmetro.uservices.viewmodule.model.BFMViewResultModel;

/**
 * 关联数据选择
 */

public class BFMChooseClerView extends BFMBaseView {
    //工作类型
    private int mType;

    /**
     * Title label, and the value label that also serves as the tap target for choosing a record.
     */
    TextView bgm_title_tx, bgm_value_tx;

    private ImageView bgm_title_iv_hint, bgm_title_iv_clear;

    //辅助数据
    private com.alibaba.fastjson.JSONObject areoObj = new com.alibaba.fastjson.JSONObject();

    /**
     * Read from the option only for type 1014. When true, opt opens nothing for that type and the
     * value shows the hint "选择关联单后自动同步".
     */
    private boolean isDefaultShow = false;
    private FragmentActivity activity;

    private BFMViewModelEx modelEx;

    public BFMChooseClerView(Context context) {
        super(context);
    }

    public BFMChooseClerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void initView() {
        // The layout is inflated without a parent and then added, so its root's XML layout params
        // are not applied.
        View v = View.inflate(getContext(), R.layout.view_bgm_choose_clear_view, null);
        bgm_title_tx = v.findViewById(R.id.bgm_title_tx);
        bgm_value_tx = v.findViewById(R.id.bgm_value_tx);
        bgm_title_iv_hint = v.findViewById(R.id.bgm_title_iv_hint);
        bgm_title_iv_clear = v.findViewById(R.id.bgm_title_iv_clear);
        addView(v);
    }

    @Override
    public void setViewListener(IBaseViewListener IBaseViewListener) {
    }

    /**
     * The model extension is kept, and its font settings are applied to both labels.
     */
    @Override
    public void setOpt(BFMViewModelEx modelEx) {
        this.modelEx = modelEx;
        setExConfigFont(modelEx, bgm_title_tx, bgm_value_tx);
    }

    @Override
    public void setKeyText(String keyText) {
        super.setKeyText(keyText);
        bgm_title_tx.setText(keyText);
        addTextViewPrefix(bgm_title_tx, keyText);
    }

    @Override
    public void setDatas(BFMViewModel viewModel, String currentData) {
        super.setDatas(viewModel, currentData);
        // With empty data the row keeps its previous text; only the type, the isDefaultShow option
        // and the click handlers are set by this call (none of them when there is no data_opt).
        if (TextUtils.isEmpty(currentData)) {
            // The same round trip used below turns data_opt into a JSONObject; without an option
            // object nothing is bound.
            com.alibaba.fastjson.JSONObject optObj = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(viewModel.getData_opt()));
            if (optObj == null) return;
            mType = optObj.getIntValue("type");
            if (mType == 1014) readDefaultShow(optObj);
            bindClicks(viewModel);
            return;
        }

        String tip = "";
        // The record is parsed once, and each type reads its own fields from it.
        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(currentData);

        com.alibaba.fastjson.JSONObject data_optObj = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(viewModel.getData_opt()));

        mType = data_optObj.getIntValue("type");
        String listKey = data_optObj.getString("list_key");

        // The field named by the row's key is the default label, kept for types that have no case
        // below, such as 1016.
        tip = jsonObject.getString(viewModel.getKeyName());

        switch (mType) {
            case 1013:
                // Type 1013 shows theme, or nu when theme is empty, and stores the record's uuid
                // as relation_uuid.
                tip = jsonObject.getString("theme");
                if (StringUtils.isEmpty(tip)) {
                    tip = jsonObject.getString("nu");
                }

                areoObj.put("relation_uuid", jsonObject.getString("uuid"));

                break;

            case 1014:

                // The option is re-read here, so loading a record can also switch on default-show
                // mode.
                readDefaultShow(data_optObj);

                tip = jsonObject.getString("name");
                areoObj.put("relation_supplier_uuid", jsonObject.getString("uuid"));
                break;
            // Type 1015 stores the record's id, not a uuid, under relation_identity_id.
            case 1015:
                tip = jsonObject.getString("name");

                areoObj.put("relation_identity_id", jsonObject.getString("id"));
                break;
            case 5:
                //兼容接口，可能要输出customer,也可能要输出customer_id,所以两个都输出
                if (jsonObject.containsKey("account_name")) {
                    // Example: {"account_name":"A","mobile":"1","id":"9"} shows "A-1" and stores
                    // customer_id 9, customer A and phone 1. A record in the customer/phone shape
                    // fills the same three keys. If neither key exists, the default label stays
                    // and nothing is stored.
                    tip = jsonObject.getString("account_name") + "-" + jsonObject.getString("mobile");
                    areoObj.put("customer_id", jsonObject.getString("id"));
                    areoObj.put("customer", jsonObject.getString("account_name"));
                    areoObj.put("phone", jsonObject.getString("mobile"));
                } else if (jsonObject.containsKey("customer")) {
                    tip = jsonObject.getString("customer") + "-" + jsonObject.getString("phone");
                    areoObj.put("customer_id", jsonObject.getString("customer_id"));
                    areoObj.put("customer", jsonObject.getString("customer"));
                    areoObj.put("phone", jsonObject.getString("phone"));
                }

                break;
            default:
                break;
        }

        // An empty label leaves the previous text in place rather than blanking the row.
        if (!TextUtils.isEmpty(tip)) {
            bgm_value_tx.setText(tip);
        }
        // Bound after the text is set, so initClearView sees the new value.
        bindClicks(viewModel);
    }

    /**
     * A supplier row's isDefaultShow option: with it the supplier comes from the related order.
     */
    private void readDefaultShow(com.alibaba.fastjson.JSONObject data_optObj) {
        // A missing flag leaves the previous value; once true, it stays true until an option sets
        // it to false.
        if (data_optObj.getBoolean("isDefaultShow") != null)
            isDefaultShow = data_optObj.getBoolean("isDefaultShow");
        if (isDefaultShow) {
            bgm_value_tx.setHint("选择关联单后自动同步");
        }
    }

    private void bindClicks(BFMViewModel viewModel) {
        initClearView();

        //点击列表
        bgm_value_tx.setOnClickListener(new ClerOptClickListener(this, viewModel));

        bgm_title_iv_clear.setOnClickListener(new ClearClickListener(this));
    }


    /**
     * The clear icon shows only when the value label has text and the hint icon shows otherwise,
     * so the two are never visible together.
     */
    final void initClearView() {
        if (!TextUtils.isEmpty(bgm_value_tx.getText().toString())) {
            bgm_title_iv_clear.setVisibility(VISIBLE);
            bgm_title_iv_hint.setVisibility(GONE);
        } else {
            bgm_title_iv_clear.setVisibility(GONE);
            bgm_title_iv_hint.setVisibility(VISIBLE);
        }
    }


    /**
     * The argument is not read; the target depends only on mType, and types not listed here do
     * nothing.
     */
    final void opt(String data_opt) {
        switch (mType) {
            case 1014:
                // In default-show mode the supplier comes from the related order, so no list is
                // opened.
                if (isDefaultShow) return;
                NewHomeFragment.goToSupplierListWithBack(getContext(), false, true);
                break;
            case 1013:
                NewHomeFragment.goToContractListWithBack(getContext(), false, true);
                break;
            // The cast needs the view to have been created with an Activity context; any other
            // Context type throws ClassCastException.
            case 1015:
                //组织结构
                OrganizationActivity.goToAndGoBack((Activity) getContext(), "", 1);
                break;
            case 1016:
                //采购订单

                PurchaseOrdersActivity.start(getContext(), true);
                break;
            case 5:
                NewHomeFragment.goToCustomerList(getContext(), true);
                break;
            default:
                break;
        }
    }

    @Override
    public BFMViewResultModel getResult() {
        // Without a key the row contributes nothing to the result.
        if (TextUtils.isEmpty(keyName))
            return null;

        BFMViewResultModel resultModel = new BFMViewResultModel();
        resultModel.setKeyName(keyName);
        resultModel.setTitle(keyTitle);

        // An empty object is reported as null, so the row reads as unset. Example: after a 1013
        // choice the value is an object holding only relation_uuid.
        if (areoObj.isEmpty()) {
            return resultModel.setKeyValue(null);
        }
        return resultModel.setKeyValue(areoObj);
    }
}
