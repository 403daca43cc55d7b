/*
 * Screen for adding or editing one charge line on a work order, either a priced service charge
 * (cost type 1) or a spare-part material charge (cost type 2). onCreate reads the intent extras,
 * binds views, attaches listeners and a camera fragment, then either fills the form from an
 * existing charge passed as JSON or prepares an empty one. Spare parts come back from a list
 * screen through onActivityResult or an EventBus message and end up in initSpareData, where
 * spare_type decides whether the main or the recycled slot is filled. On submit the form is
 * validated, copied into a DBWorkChargeEntity, optionally written to the local database, and
 * queued as a network request.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBWorkChargeEntity;
import com.melmetro.uservices.db.work.model.DBWorkSketchEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.weexsupport.WeexHelper;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyChildModel;
import com.melmetro.uservices.mvp.partmine.view.SpareApplyListActivity;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.picker.BottomListMenuFragment;
import com.melmetro.uservices.picker.MenuItem;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.camera.CameraFragment;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddChargeItemActivity extends BaseActivity {

    private ToolbarHelper toolbarHelper;
    View add_charge_price_layout, add_charge_spare_layout;
    EditText charge_price, charge_count;
    TextView charge_total, item_sel, finish_record_count, spare_reclyce_name_tx, sapre_name_tx;
    TextView charge_price_unit, charge_count_unit, spare_price_all_tx;
    private EditText finish_record, bgm_value_edtx, spare_price_tx, spare_price_num_tx;
    private RadioGroup pay_rgp;
    private View item_layout;
    CameraFragment cameraFragment;

    /**
     * Row id of the work order, passed to WorkDbHelper.insertCharge when a new charge is stored
     * locally.
     */
    long w_id;
    /**
     * Slot the next returned part fills: 1 for the charged part, 2 for the recycled part. onClick
     * sets it before the list screen opens, and it is 0 until then.
     */
    private int spare_type;
    /**
     * Quantity for the priced mode; submit rejects 0 unless the cost type is 2.
     */
    int num = 0;
    /**
     * 1 for a service charge, 2 for a material; it stays -1 only when the activity has no intent.
     */
    int cost_type = -1;
    int agin_add = 1;
    String workCode;
    String spare_unit;
    /**
     * Price text for the priced mode, parsed with Double.parseDouble in submitData; submit rejects
     * it when empty.
     */
    String unitPrice, spare_unitPrice;

    private LinearLayout bottom_lv;
    private RadioGroup charge_spare_state_rg;
    private TextView charge_spare_unit;
    private ImageView bgm_scan_imgv;


    /**
     * Locally stored cost-item list (sketch type 2), looked up before the network request and
     * reused by saveCost.
     */
    DBWorkSketchEntity sketchEntity;
    private List<MenuItem> menuCostItems;
    List<String> costItems;
    /**
     * Charge being edited, or null for a new one until submitData creates it; whether it is set
     * decides which branch initViewData takes.
     */
    DBWorkChargeEntity chargeItemModel;
    /**
     * Parts returned from the spare list: spareModel fills the charge's product fields,
     * recycleSpareModel only the recycled product fields.
     */
    private SpareApplyChildModel spareModel, recycleSpareModel;
    /**
     * When true, submitData stores is_recycle as "1" and fills the recycled product fields.
     */
    boolean spare_recyle;
    int spare_num;
    View spare_rv_fail;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_charge_item;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        this.toolbarHelper = toolbarHelper;
        this.toolbarHelper.setTitle(getString(R.string.product_detail_charge_add));
    }

    /**
     * initIntent must run before initViewData, which branches on the chargeItemModel and cost_type
     * read there. Both groups of text listeners are attached before initViewData calls setText on
     * the edit path, so those calls also reach the watchers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        initIntent();
        initView();

        initSpareListener();
        initData();
        initViewData();
    }

    /**
     * Starts the screen; the extra keys must match those read in initIntent. An empty or null
     * modelJson opens the form for a new charge.
     */
    public static void goTo(Context context, long w_id, String uuid, String modelJson, int cost_type) {
        Intent t_intent = new Intent(context, AddChargeItemActivity.class);
        t_intent.putExtra("workCode", uuid);
        t_intent.putExtra("w_id", w_id);
        t_intent.putExtra("jsonData", modelJson);
        t_intent.putExtra("cost_type", cost_type);
        context.startActivity(t_intent);
    }


    private void initIntent() {
        Intent mIntent = getIntent();
        if (mIntent == null) {
            return;
        }
        w_id = mIntent.getLongExtra("w_id", 0L);
        // A missing cost_type extra falls back to 1, the priced mode.
        cost_type = mIntent.getIntExtra("cost_type", 1);
        workCode = mIntent.getStringExtra("workCode");
        String jsonData = mIntent.getStringExtra("jsonData");
        if (TextUtils.isEmpty(jsonData)) {
            return;
        }
        // fastjson maps the caller's serialized charge onto DBWorkChargeEntity, which puts the
        // screen into edit mode.
        chargeItemModel = JSON.parseObject(jsonData, DBWorkChargeEntity.class);
    }

    /**
     * Builds the bottom button bar from a stored view config. The value 1 (edit) picks
     * config_charge_bottom2, and any other value, such as 2 from the add path, keeps
     * config_charge_bottom. An empty config leaves bottom_lv without a bar.
     */
    private void initBottomView(int editChargeItemPosition) {

        String viewJson = WorkDbHelper.getConfig("config_charge_bottom");
        //如果是编辑范围加载另一个view配置
        if (editChargeItemPosition == 1) {
            viewJson = WorkDbHelper.getConfig("config_charge_bottom2");
        }
        if (TextUtils.isEmpty(viewJson)) {
            return;
        }
        BFMBottomView2 mBottomView = new BFMBottomView2(this);
        mBottomView.setBottom_lv(bottom_lv);
        BFMViewModel model = JSON.parseObject(viewJson, BFMViewModel.class);
        mBottomView.setDatas(model, "{\"a\":1}");
        // Button clicks go to a BottomButtonListener built around this activity.
        mBottomView.setClickLs(new BottomButtonListener(this));
        bottom_lv.addView(mBottomView);
    }


    /**
     * With no chargeItemModel, only cost_type picks the layout and unit. Otherwise every field is
     * copied from the stored charge.
     */
    private void initViewData() {
        if (chargeItemModel == null) {

            // Only the priced mode fetches the cost-item list. For a cost_type other than 1 or 2,
            // this branch changes the visibility of neither layout.
            if (cost_type == 1) {
                spare_unit = "次";
                add_charge_price_layout.setVisibility(View.VISIBLE);
                add_charge_spare_layout.setVisibility(View.GONE);
                initCostNetData();
            }
            if (cost_type == 2) {
                spare_unit = "台";
                toolbarHelper.setTitle("新增物料");
                add_charge_price_layout.setVisibility(View.GONE);
                add_charge_spare_layout.setVisibility(View.VISIBLE);
            }
            initBottomView(2);
            return;
        }
        initBottomView(1);
        toolbarHelper.setTitle("编辑收费项目");
        if (cost_type == 2) {
            toolbarHelper.setTitle("编辑物料");
        }

        // Substring matching accepts the labels submitData writes; for example, "商家付费" contains
        // "商家" and checks pay_rg_1. A value that matches none leaves the group as the layout set
        // it.
        String pay_person = chargeItemModel.getPay_person();
        if (pay_person.contains("商家")) {
            pay_rgp.check(R.id.pay_rg_1);
        } else if (pay_person.contains("客户")) {
            pay_rgp.check(R.id.pay_rg_2);
        } else if (pay_person.contains("免费")) {
            pay_rgp.check(R.id.pay_rg_3);
        }
        //获取原始charge_item
        String pay_item = chargeItemModel.getPay_item();
        item_sel.setText(pay_item);

        String remark = chargeItemModel.getRemark();
        finish_record.setText(remark);

        // The counter shows the current length against 200; a 57-character remark reads "57/200".
        finish_record_count.setText(finish_record.getText().toString().length() + "/200");
        //稍微延迟载入图片
        new Handler().postDelayed(new LoadPicRunnable(this), 300);


        // This local shadows the field, so the field changes only when the stored charge is a
        // material. Otherwise it keeps the value from the intent.
        int cost_type = chargeItemModel.getCost_type();
        if (cost_type == 2) {//配件费
            this.cost_type = 2;
            add_charge_spare_layout.setVisibility(View.VISIBLE);
            add_charge_price_layout.setVisibility(View.GONE);

            // "1" is the only value treated as recycled. Checking the radio here also notifies the
            // listener set in initSpareListener, because that listener is attached earlier in
            // onCreate.
            if (!TextUtils.isEmpty(chargeItemModel.getIs_recycle()) && chargeItemModel.getIs_recycle().equals("1")) {
                charge_spare_state_rg.check(R.id.charge_spare_state_true);
                spare_rv_fail.setVisibility(View.VISIBLE);
                spare_reclyce_name_tx.setTextColor(Color.parseColor("#333333"));
                spare_reclyce_name_tx.setText(chargeItemModel.getRecycle_product_name());
            }

            sapre_name_tx.setText(chargeItemModel.getProduct_name());
            sapre_name_tx.setTextColor(Color.parseColor("#333333"));
            bgm_value_edtx.setText(chargeItemModel.getSerial());

            spare_price_tx.setText(String.valueOf(chargeItemModel.getUnit_price()));
            spare_price_num_tx.setText(String.valueOf(chargeItemModel.getNum()));
            // Reads, for example, "台 = ¥300.0" for unit 台 and amount 300.0.
            spare_price_all_tx.setText(chargeItemModel.getUnit() + " = ¥" + String.valueOf(chargeItemModel.getCost_amount()));

            spare_unit = chargeItemModel.getUnit();
            charge_spare_unit.setText("/" + chargeItemModel.getUnit() + "*");


        } else {
            add_charge_spare_layout.setVisibility(View.GONE);
            add_charge_price_layout.setVisibility(View.VISIBLE);
            double cost_amount = chargeItemModel.getCost_amount();
            unitPrice = String.valueOf(cost_amount);
            charge_total.setText("¥" + (unitPrice));
            num = chargeItemModel.getNum();
            charge_count.setText(num + "");
            // A charge without a unit is shown with the per-time unit 次.
            charge_count_unit.setText(chargeItemModel.getUnit() == null ? "次" : chargeItemModel.getUnit());
            charge_price_unit.setText("/" + (chargeItemModel.getUnit() == null ? "次" : chargeItemModel.getUnit()));
            charge_price.setText(String.valueOf(chargeItemModel.getUnit_price()));

        }
    }

    private void initData() {
        //初始化相机
        cameraFragment = new CameraFragment();
        // commit() is applied asynchronously, so the fragment is not attached yet when this method
        // returns; the camera runnable is posted 300 ms later on the main looper.
        getSupportFragmentManager().beginTransaction().add(R.id.imgs_lv, cameraFragment).commit();

        addViewListener();
        // Taps on the cost-item row reach onClick, which ignores them until menuCostItems exists.
        item_layout.setOnClickListener(this);
        //稍微延迟启动相机
        new Handler().postDelayed(new CameraInitRunnable(this), 300);
    }

    private void initView() {
        bottom_lv = (LinearLayout) findViewById(R.id.bottom_lv);

        add_charge_price_layout = findViewById(R.id.add_charge_price_layout);
        add_charge_spare_layout = findViewById(R.id.add_charge_spare_layout);
        pay_rgp = (RadioGroup) findViewById(R.id.pay_rgp);
        item_layout = findViewById(R.id.add_charge_item_layout);
        item_sel = (TextView) findViewById(R.id.add_charge_item_sel);
        item_layout = findViewById(R.id.add_charge_item_layout);
        charge_price = (EditText) findViewById(R.id.add_charge_price);
        charge_price_unit = (TextView) findViewById(R.id.add_charge_price_unit);
        charge_count = (EditText) findViewById(R.id.add_charge_count);
        charge_count_unit = (TextView) findViewById(R.id.add_charge_count_unit);
        charge_total = (TextView) findViewById(R.id.add_charge_total);
        finish_record = (EditText) findViewById(R.id.all_order_detail_confirm_finish_record);
        finish_record_count = (TextView) findViewById(R.id.all_order_detail_confirm_finish_record_count);

        add_charge_spare_layout = findViewById(R.id.add_charge_spare_layout);
        spare_reclyce_name_tx = (TextView) findViewById(R.id.spare_reclyce_name_tx);
        charge_spare_state_rg = (RadioGroup) findViewById(R.id.charge_spare_state_rg);
        spare_rv_fail = findViewById(R.id.spare_rv_fail);
        sapre_name_tx = (TextView) findViewById(R.id.sapre_name_tx);
        bgm_value_edtx = (EditText) findViewById(R.id.bgm_value_edtx);
        spare_price_tx = (EditText) findViewById(R.id.spare_price_tx);
        charge_spare_unit = (TextView) findViewById(R.id.charge_spare_unit);
        spare_price_num_tx = (EditText) findViewById(R.id.spare_price_num_tx);
        spare_price_all_tx = (TextView) findViewById(R.id.spare_price_all_tx);
        bgm_scan_imgv = (ImageView) findViewById(R.id.bgm_scan_imgv);

        // These three views share onClick, which tells them apart by view id.
        sapre_name_tx.setOnClickListener(this);
        bgm_scan_imgv.setOnClickListener(this);
        spare_reclyce_name_tx.setOnClickListener(this);
    }

    /**
     * Builds the picker entries once from costItems, one MenuItem per name. Later calls keep the
     * first list even if costItems has changed.
     */
    private void initCostItemData() {
        if (menuCostItems == null) {
            menuCostItems = new ArrayList<>();
            for (String cost : costItems) {
                MenuItem menuItem = new MenuItem();
                menuItem.setName(cost);
                menuCostItems.add(menuItem);
            }
        }
    }


    @Override
    protected void onDestroy() {
        charge_total = null;
        finish_record_count = null;
        // Pairs with the registration in initEventBus. Without it, the bus would keep a reference
        // to the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.add_charge_item_layout) {
            if (menuCostItems == null) {
                return;
            }
            showCostItem();
        } else if (i == R.id.bgm_scan_imgv) {
            WeexHelper.openScanner(this);

        } else if (i == R.id.sapre_name_tx) {
            // Both spare pickers open the same list screen with the same extras and differ only in
            // spare_type and the request code (1001 or 1002). onActivityResult routes by
            // spare_type, not by the request code.
            spare_type = 1;
            Intent t_intent = new Intent(mContext, SpareApplyListActivity.class);
            t_intent.putExtra("title", "选择备件");
            t_intent.putExtra("spareType", 2);
            t_intent.putExtra("isApply", 4);
            t_intent.putExtra("pack_list", 0);
            startActivityForResult(t_intent, 1001);

        } else if (i == R.id.spare_reclyce_name_tx) {
            spare_type = 2;
            Intent recycle_intent = new Intent(mContext, SpareApplyListActivity.class);
            recycle_intent.putExtra("title", "选择备件");
            recycle_intent.putExtra("spareType", 2);
            recycle_intent.putExtra("pack_list", 0);
            recycle_intent.putExtra("isApply", 4);
            startActivityForResult(recycle_intent, 1002);

        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast. Materials skip the three
     * priced-mode checks and instead need a chosen part, a price and a quantity.
     */
    final void submit() {

        if ((TextUtils.isEmpty(item_sel.getText().toString()) || item_sel.getText().toString().equals("请选择")) && cost_type != 2) {
            ToastUtils.showToast(mContext, "请选择收费项目");
            return;
        }
        if (TextUtils.isEmpty(unitPrice) && cost_type != 2) {
            ToastUtils.showToast(mContext, "请输入正确单价");
            return;
        }
        if (num == 0 && cost_type != 2) {
            ToastUtils.showToast(mContext, "请输入正确数量");
            return;
        }

        if (cost_type == 2) {

            // "请选择" is the placeholder text, so it means no part has been chosen yet.
            if (sapre_name_tx.getText().toString().equals("请选择")) {
                ToastUtils.showToast(mContext, "请添加配件");
                return;
            }
            if (TextUtils.isEmpty(spare_price_tx.getText().toString())) {
                ToastUtils.showToast(mContext, "请添加配件价格");
                return;
            }
            if (TextUtils.isEmpty(spare_price_num_tx.getText().toString())) {
                ToastUtils.showToast(mContext, "请添加配件数量");
                return;

            }
        }


        // When the camera fragment reports that not all images are ready, the user must confirm a
        // dialog first. Otherwise the data goes straight to submitData.
        if (!cameraFragment.isAllImagesReady()) {
            showSubmitDialog();
        } else {
            submitData();
        }

    }

    final void submitData() {
        // An edited charge is reused in place; only a new one gets a fresh uuid.
        if (chargeItemModel == null) {
            chargeItemModel = new DBWorkChargeEntity();
            chargeItemModel.setUuid(StringUtils.generateUuid());
        }

        chargeItemModel.setCost_type(cost_type);
        chargeItemModel.setPay_item(item_sel.getText().toString());

        // A checked id outside the three buttons, such as -1 when none is checked, leaves
        // pay_person unchanged.
        int person = pay_rgp.getCheckedRadioButtonId();
        switch (person) {
            case R.id.pay_rg_1:
                chargeItemModel.setPay_person("商家付费");
                break;
            case R.id.pay_rg_2:
                chargeItemModel.setPay_person("客户付费");
                break;
            case R.id.pay_rg_3:
                chargeItemModel.setPay_person("免费");
                break;
        }


        // The material branch overrides the pay item and cost type set just above.
        if (cost_type == 2) {
            chargeItemModel.setPay_item("配件费");
            chargeItemModel.setCost_type(2);
            chargeItemModel.setSerial(bgm_value_edtx.getText().toString());
            // submit only checked these fields for emptiness, so text that is not a number makes
            // these parses throw NumberFormatException.
            chargeItemModel.setUnit_price(Double.parseDouble(spare_price_tx.getText().toString()));
            chargeItemModel.setNum(Integer.parseInt(spare_price_num_tx.getText().toString()));
            // The amount is unit price times quantity, for example 12.5 × 3 = 37.5.
            chargeItemModel.setCost_amount(chargeItemModel.getUnit_price() * chargeItemModel.getNum());

            // When an edit does not pick a new part, spareModel is null and the stored product
            // fields are kept.
            if (spareModel != null) {
                chargeItemModel.setProduct_id(spareModel.getId());
                chargeItemModel.setProduct_name(spareModel.getName());
                chargeItemModel.setBrand(spareModel.getBrand_name());
                chargeItemModel.setModel(spareModel.getModel_name());
                chargeItemModel.setUnit(spareModel.getUnit());
                chargeItemModel.setType_id(1);
                chargeItemModel.setType_name("成品");

            }
            // The flag is reset first so that unchecking recycling on an edited charge clears it.
            chargeItemModel.setIs_recycle("0");
            if (spare_recyle) {
                chargeItemModel.setIs_recycle("1");
                // When no separate recycled part was picked, the chosen spare part is recorded as
                // the recycled one; a part picked into recycleSpareModel takes precedence over it.
                if (spareModel != null && recycleSpareModel == null) {
                    chargeItemModel.setRecycle_product_id(spareModel.getId());
                    chargeItemModel.setRecycle_product_name(spareModel.getName());
                }
                if (recycleSpareModel != null) {
                    chargeItemModel.setRecycle_product_id(recycleSpareModel.getId());
                    chargeItemModel.setRecycle_product_name(recycleSpareModel.getName());
                }
            }
        } else {

            // The priced mode always stores the unit 次, whatever unit the edited charge had.
            chargeItemModel.setCost_type(1);
            chargeItemModel.setUnit_price(Double.parseDouble(unitPrice));
            chargeItemModel.setUnit("次");
            chargeItemModel.setNum(num);
            chargeItemModel.setCost_amount(chargeItemModel.getUnit_price() * chargeItemModel.getNum());

        }

        //其它字段

        chargeItemModel.setRemark(finish_record.getText().toString().trim());
        chargeItemModel.setPic(cameraFragment.getSelectedImagePaths());
        chargeItemModel.setWork_order_id(workCode);


        //更新数据库
        if (WorkDbHelper.getFunctionState("chargeAdd") == 1) {
            // The local write only happens when the chargeAdd function state is 1. An _id of 0
            // means the row was never stored, so it is inserted under w_id; any other _id is
            // updated.
            if (chargeItemModel.get_id() == 0L) {
                WorkDbHelper.insertCharge(w_id, chargeItemModel);
            } else {
                WorkDbHelper.updateCharge(chargeItemModel);
            }
        }


        // The request action depends on the mode: payment for charges, material for parts.
        String action = "payment";
        if (cost_type == 2) {
            action = "material";

        }

        //启动同步(网络请求)
        DBNetReqModel request = new DBNetReqModel()
                .setDesc("收费项编辑")
                .setDomain_id(AppConstants.domainId)
                .setTime(System.currentTimeMillis())
                .setUuid(workCode)
                .setAction(action)
                .setNetJsonReq(JSON.toJSONString(chargeItemModel))
                .setUrlPath("work-order/main");
        // The request is sent whether or not the local write ran. The charge is serialized twice:
        // once as the stored request body and once parsed into a JSON object passed alongside it.
        // SaveChargeCallback receives both this activity and the request.
        RequestQueue.sendRequestWithCallback(mContext, request, JSON.parseObject(JSON.toJSONString(chargeItemModel)), new SaveChargeCallback(this, request));
    }

    private void showSubmitDialog() {

        // The dialog offers only a positive button, whose listener holds this activity.
        new MaterialDialog.Builder(this)
                .content((CharSequence) getString(R.string.sync_tips))
                .positiveText(getString(R.string.sync_bt_ok))
                .onPositive(new SubmitConfirmListener(this))
                .show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Scan results are recognized by request code REQUEST_CODE_100 together with result code
        // 101. The scanned text replaces the serial field only when it is not empty.
        if (requestCode == AppConstants.REQUEST_CODE_100 && resultCode == 101) {
            //扫码
            String scan_code = data.getStringExtra("scan_code");
            LogUtil.info("scan_code:" + scan_code);
            if (!TextUtils.isEmpty(scan_code)) {
                bgm_value_edtx.setText(scan_code);
            }
            return;

        }

        if (data == null) {
            return;
        }
        // Any other request that returns 101 with data is treated as a spare-part pick. Which slot
        // it fills depends on spare_type, not on 1001 or 1002.
        if (resultCode == 101) {
            //返回数据
            SpareApplyChildModel spareModel = (SpareApplyChildModel) data.getSerializableExtra("dishByPosition");
            initSpareData(spareModel);

        }


    }

    /**
     * With spare_type 1, the part fills the name, the price (from its market value) and the unit,
     * and the quantity resets to 1. With 2, only the recycled name is shown; with any other value
     * nothing changes.
     */
    private void initSpareData(SpareApplyChildModel spareModel) {
        if (spare_type == 1) {
            this.spareModel = spareModel;
            spare_unit = this.spareModel.getUnit();
            sapre_name_tx.setText(this.spareModel.getName());
            sapre_name_tx.setTextColor(Color.parseColor("#333333"));
            spare_price_tx.setText(this.spareModel.getMarket_value());
            // Setting these texts also triggers the watchers added in initSpareListener.
            spare_price_num_tx.setText("1");
            charge_spare_unit.setText("/" + this.spareModel.getUnit() + "*");
        } else if (spare_type == 2) {
            this.recycleSpareModel = spareModel;
            spare_reclyce_name_tx.setTextColor(Color.parseColor("#333333"));
            spare_reclyce_name_tx.setText(recycleSpareModel.getName());
        }

    }

    private void initCostNetData() {
        //先查本地数据库，再请求新数据
        sketchEntity = WorkDbHelper.querySketch(null, 2);

        // The cached sketch is read first; the payment_title request then hands its result to an
        // AddChargeItemLoadCallback holding this activity.
        DBNetReqModel request = new DBNetReqModel()
                .setAction("payment_title")
                .setUrlPath("work-order/main");
        RequestQueue.sendRequestWithCallback(mContext, request, null, new AddChargeItemLoadCallback(this));
    }

    final void saveCost(String jsonData) {

        // Stores the given JSON as a type-2 sketch tied to workCode. It reuses the entity found in
        // initCostNetData when there was one and creates a new one otherwise.
        if (sketchEntity == null) {
            sketchEntity = new DBWorkSketchEntity();
        }
        sketchEntity.setType(2);
        sketchEntity.setWuuid(workCode);
        sketchEntity.setContent(jsonData);
        WorkDbHelper.saveSketch(sketchEntity);
    }

    final void initCostDialog() {

        // Builds the picker entries before showing them; if the list is still null, a toast is
        // shown and the screen closes.
        initCostItemData();
        if (menuCostItems == null) {
            ToastUtils.showToast(mContext, "当前无收费项！");
            finish();
            return;
        }
        showCostItem();
    }


    private void addViewListener() {
        // Each watcher for the remark, unit price and count is given this activity.
        finish_record.addTextChangedListener(new FinishRecordWatcher(this));
        charge_price.addTextChangedListener(new UnitPriceWatcher(this));
        charge_count.addTextChangedListener(new NumWatcher(this));
    }

    private void initSpareListener() {
        spare_price_tx.addTextChangedListener(new SparePriceWatcher(this));
        spare_price_num_tx.addTextChangedListener(new SpareNumWatcher(this));
        charge_spare_state_rg.setOnCheckedChangeListener(new SpareRecycleCheckListener(this));
    }


    /**
     * 初始化eventBus
     */
    private void initEventBus() {
        // EventBus.register throws when the subscriber is already registered, so this check keeps
        // a second call harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }


    /**
     * Delivered on the main thread, because handling a message updates views.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {//接受eventbus数据
        LogUtil.debug("Search  eventBusTransMsg");

        int mTansKey = msg.getKey();
        LogUtil.debug("eventBusTransMsg   transKey:" + mTansKey);

        // Only messages with key CODE_36883 are handled. Their payload must be a
        // SpareApplyChildModel, and it goes through initSpareData just like an activity result.
        if (mTansKey == RequestCodes.CODE_36883) {
            LogUtil.debug("MessageTypeID.COST_ITEM_OPERATE");
            SpareApplyChildModel spareModel = (SpareApplyChildModel) msg.getObjectValue();
            initSpareData(spareModel);

        }
    }

    private void showCostItem() {
        // Selections from the bottom picker over menuCostItems go to MenuSelectListener. A
        // DialogShowRunnable holding the fragment is posted 500 ms after show is called.
        BottomListMenuFragment filterMenuFragment = new BottomListMenuFragment();
        filterMenuFragment.setTitle("收费项目");
        filterMenuFragment.setType(1);
        filterMenuFragment.setMenuItems(menuCostItems);
        filterMenuFragment.setOnItemsSelectedListener(new MenuSelectListener(this));
        filterMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
        new Handler().postDelayed(new DialogShowRunnable(this, filterMenuFragment), 500);
    }


}
