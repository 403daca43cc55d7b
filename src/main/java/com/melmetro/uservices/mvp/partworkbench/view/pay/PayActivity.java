/*
 * Payment screen for a work order. It reads the amounts, the order ids and which online methods
 * are allowed from a JSON "text" extra, lets the user pick cash, WeChat or Alipay and edit the
 * real charge, then requests a pay code from the server. Helper listener classes call back into
 * its package-visible members (payType, totalRealAmount, priceTx, ecodeDialog, orderNumber). For
 * online methods the reply opens a reusable QR dialog and may start PayStatusPoller. Success
 * arrives either directly (cash) or as an EventBus CODE_36889 message and ends in paySuccess,
 * which opens PaySuccessActivity and closes this screen.
 */
package com.melmetro.uservices.mvp.partworkbench.view.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.PayStatusPoller;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;

import com.alibaba.fastjson.JSON;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 付款页面
 */
public class PayActivity extends BaseActivity {

    /**
     * Package-visible so that EditPriceConfirmListener can show the edited amount.
     */
    TextView priceTx;
    private LinearLayout bottomLv;
    private RadioButton wxRadio;
    private RadioButton aliRadio;
    private RadioButton cashRadio;
    private TextView amountTx;
    private TextView receivableAmountTx;
    private View aliRv;
    private View aliRvView;
    private View wxRv;
    private View wxRvView;
    private View cashRv;

    /**
     * 支付类型
     */
    int payType = -1;
    /**
     * The cash confirmation dialog is built once on first use and shown again on later submits.
     */
    private Dialog editDialog;
    private String uuid;
    private String workCode;
    private String totalAmount;
    /**
     * The real charge as a decimal string. refreshPayOptions reads it, it is sent as pay_money and
     * passed to PaySuccessActivity, and EditPriceConfirmListener replaces it.
     */
    String totalRealAmount;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initToolbar(ToolbarHelper tHelper) {
        tHelper.setTitle("选择付费方式");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. Views must be looked up before the bottom bar is added to bottomLv
        // and before initViewData fills them. Registering with EventBus before any request lets a
        // CODE_36889 message reach eventBusTransMsg.
        super.onCreate(savedInstanceState);
        initView();
        initBottomView();
        initEventBus();
        initViewData();
    }

    private void initEventBus() {
        // The guard keeps a second call from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        priceTx = findViewById(R.id.pay_price_tx);
        bottomLv = findViewById(R.id.bottom_lv);
        wxRadio = findViewById(R.id.pay_wx_rgbt);
        aliRadio = findViewById(R.id.pay_ali_rgbt);
        cashRadio = findViewById(R.id.pay_cash_rgbt);
        amountTx = findViewById(R.id.pay_amount_tx);
        receivableAmountTx = findViewById(R.id.pay_receivable_amount_tx);
        aliRv = findViewById(R.id.ali_rv);
        aliRvView = findViewById(R.id.ali_rv_view);
        wxRv = findViewById(R.id.wx_rv);
        wxRvView = findViewById(R.id.wx_rv_view);
        cashRv = findViewById(R.id.cash_rv);
        // The three option rows, not the radio buttons, receive the taps; onClick then sets the
        // radios by hand.
        wxRv.setOnClickListener(this);
        aliRv.setOnClickListener(this);
        cashRv.setOnClickListener(this);
        // Tapping the price opens the edit-price dialog.
        priceTx.setOnClickListener(this);
    }

    /**
     * 初始化界面数据,同时设置默认支付方式
     */
    private void initViewData() {
        String jsonStr = getIntent().getStringExtra("text");
        // Without the extra nothing is filled in, and totalRealAmount stays null.
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            String wx = json.optString("wx");
            String ali = json.optString("ali");
            uuid = json.optString("uuid");
            workCode = json.optString("workCode");
            totalAmount = json.optString("totalAmount");
            totalRealAmount = json.optString("totalRealAmount");

            // An empty or missing totalAmount makes parseDouble throw, which the catch below
            // handles like a JSONException.
            amountTx.setText("¥" + StringUtils.formatMoney(Double.parseDouble(totalAmount)));
            receivableAmountTx.setText("¥" + StringUtils.formatMoney(Double.parseDouble(totalRealAmount)));
            priceTx.setText("¥" + StringUtils.formatMoney(Double.parseDouble(totalRealAmount)));

            // A flag hides its row only when it is present and not "1". For example, wx "0" hides
            // WeChat, while a missing wx keeps it.
            if (!TextUtils.isEmpty(wx) && !wx.equals("1")) {
                wxRv.setVisibility(View.GONE);
                wxRvView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(ali) && !ali.equals("1")) {
                aliRv.setVisibility(View.GONE);
                aliRvView.setVisibility(View.GONE);
            }

            // Sets the default option from the amount just loaded.
            refreshPayOptions();
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新支付选项
     */
    final void refreshPayOptions() {
        // Requires totalRealAmount to parse as a number. A charge of 0 or less leaves cash as the
        // only choice: cash is preselected, and the WeChat and Alipay rows lose their click
        // listeners so they cannot be picked.
        if (Double.parseDouble(totalRealAmount) <= 0) {
            payType = 1;
            wxRadio.setChecked(false);
            wxRadio.setEnabled(false);
            aliRadio.setEnabled(false);
            aliRadio.setChecked(false);
            cashRadio.setChecked(true);
            findViewById(R.id.wx_rv).setOnClickListener(null);
            findViewById(R.id.ali_rv).setOnClickListener(null);
        } else {
            // A positive charge clears any previous choice, including a cash default set while the
            // amount was 0, so the user must pick again after editing the price.
            payType = -1;
            wxRadio.setChecked(false);
            wxRadio.setEnabled(true);
            aliRadio.setEnabled(true);
            aliRadio.setChecked(false);
            cashRadio.setChecked(false);
            findViewById(R.id.wx_rv).setOnClickListener(this);
            findViewById(R.id.ali_rv).setOnClickListener(this);
        }
    }

    /**
     * 支付成功
     *
     * @param msg EventMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void eventBusTransMsg(EventMessage msg) {
        // Only CODE_36889 is handled; any other message on the bus is ignored here.
        if (msg.getKey() == RequestCodes.CODE_36889) {
            paySuccess();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.wx_rv) {
            // Values are 1 for cash, 2 for WeChat and 3 for Alipay; -1 means nothing is selected.
            // Each branch leaves exactly one radio checked.
            payType = 2;
            wxRadio.setChecked(true);
            aliRadio.setChecked(false);
            cashRadio.setChecked(false);
        } else if (v.getId() == R.id.ali_rv) {
            payType = 3;
            wxRadio.setChecked(false);
            aliRadio.setChecked(true);
            cashRadio.setChecked(false);
        } else if (v.getId() == R.id.cash_rv) {
            payType = 1;
            wxRadio.setChecked(false);
            aliRadio.setChecked(false);
            cashRadio.setChecked(true);
        } else if (v.getId() == R.id.pay_price_tx && !TextUtils.isEmpty(totalRealAmount)) {
            // The dialog is prefilled with the current charge, formatted. alwaysCallInputCallback
            // makes PriceInputWatcher see every edit, so it can trim invalid input as it is typed.
            // Nothing opens when no amount was loaded.
            new MaterialDialog.Builder(PayActivity.this)
                    .title("编辑实际收费")
                    .inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                    .inputRange(1, 9)
                    .alwaysCallInputCallback()
                    .input("请输入", StringUtils.formatMoney(Double.parseDouble(totalRealAmount)), new PriceInputWatcher(PayActivity.this))
                    .negativeText("取消")
                    .onNegative(new EditPriceCancelListener(PayActivity.this))
                    .positiveText("确认")
                    .onPositive(new EditPriceConfirmListener(PayActivity.this))
                    .show();
        }
    }

    /**
     * 提交支付
     */
    final void submitPay() {
        //未选择支付方式
        if (payType == -1) {
            ToastUtils.showToast(PayActivity.this, "请选择支付方式！");
            return;
        }
        //线下现金支付
        if (payType == 1) {
            // Cash goes through a confirmation first, whose positive button calls requestPayCode.
            showConfirmDialog();
            return;
        }
        //否则正常线上支付
        requestPayCode();
    }

    /**
     * 获取支付码
     */
    final void requestPayCode() {
        // fastjson's JSONObject is written out in full because org.json's JSONObject is the one
        // imported, for parsing the extra.
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("uuid", uuid);
        json.put("work_nu", workCode);
        // pay_type carries the current payType, including 1 for cash, so cash charges are also
        // sent to the server before being counted as paid.
        json.put("pay_type", payType);
        json.put("pay_money", totalRealAmount);
        // The reply goes to PayCodeCallback. For cash it calls paySuccess; otherwise it stores
        // orderNumber and calls onPayCodeReady.
        RequestQueue.sendRequestWithCallback(mContext, new DBNetReqModel().setUrlPath("order/get-pay-code"), json, new PayCodeCallback(this));
    }

    /**
     * 显示二维码
     */
    private void showEcode(String ecode) {
        // One dialog per activity, reused on later requests, for example after the user closes it
        // and chooses another method.
        if (ecodeDialog == null) {
            ecodeDialog = new PayEcodeDialog(PayActivity.this);
        }
        // Title, amount, QR and listener are reapplied on every call, so a reused dialog reflects
        // the current method and charge.
        ecodeDialog.setPayType(payType);
        ecodeDialog.setAmount("¥" + StringUtils.formatMoney(Double.parseDouble(totalRealAmount)));
        // This must come before showPaySuccess below, because showQrCode makes the QR visible and
        // hides the success image.
        ecodeDialog.showQrCode(ecode);
        ecodeDialog.setCloseListener(new PayEcodeOkListener(PayActivity.this));
        // The dialog is not cancelable, so only the close icon, through PayEcodeOkListener,
        // dismisses it.
        ecodeDialog.setCancelable(false);
        // 返回 9999 时直接显示支付成功
        if (!TextUtils.isEmpty(ecode) && ecode.equals("9999")) {
            ecodeDialog.showPaySuccess();
        }

        // Avoids calling show on a dialog that is already on screen when a new code arrives.
        if (!ecodeDialog.isShowing()) {
            ecodeDialog.show();
        }
    }

    /**
     * 确定付款
     */
    private void showConfirmDialog() {
        if (editDialog == null) {
            // The positive button sends the pay-code request through ConfirmChargeListener; the
            // negative button has no callback of its own.
            editDialog = new MaterialDialog.Builder(mActivity)
                    .content(R.string.product_detail_confirm_charge)
                    .contentColor(Color.BLACK)
                    .contentGravity(GravityEnum.CENTER)
                    .positiveText(R.string.all_order_detail_confirm_submit)
                    .positiveColor(getResources().getColor(R.color.homefragment_tx_color))
                    .onPositive(new ConfirmChargeListener(PayActivity.this))
                    .negativeText(R.string.cancle)
                    .negativeColor(getResources().getColor(R.color.homefragment_tx_color))
                    .build();
        }
        editDialog.show();
    }

    /**
     * Expects text to be the JSON that initViewData reads, with wx, ali, uuid, workCode,
     * totalAmount and totalRealAmount.
     */
    public static void startWithText(Context context, String text, String path) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("text", text);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    /**
     * 支付成功,跳转到成功页面
     */
    final void paySuccess() {
        ToastUtils.showToast(mContext, "支付成功！");
        // A payType outside 1 to 3 opens no success screen, but the message is still posted and
        // the screen still closes.
        switch (payType) {
            case 1:
                PaySuccessActivity.goTo(mContext, totalRealAmount, "现金支付");
                break;
            case 2:
                PaySuccessActivity.goTo(mContext, totalRealAmount, "微信支付");
                break;
            case 3:
                PaySuccessActivity.goTo(mContext, totalRealAmount, "支付宝支付");
                break;
        }
        // Posted sticky so that a screen registering later still receives it.
        EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190108));
        finish();
    }

    /**
     * 支付订单号
     */
    String orderNumber;

    /**
     * 二维码获取到,如果是现金支付,则弹出提示,直接完成;否则弹窗显示二维码
     */
    final void onPayCodeReady(String data) {
        // Cash needs no QR code or polling, so it ends as paid right away.
        if (payType == 1) {
            paySuccess();
            return;
        }
        showEcode(data);

        //轮询标志为 false 时不启动轮询
        if (!PayStatusPoller.polling) {
            return;
        }
        // orderNumber must already be set; PayCodeCallback assigns it before calling this method.
        PayStatusPoller.startPolling(orderNumber);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // polling is a static field shared by all instances. Setting it back to true here lets a
        // later PayActivity reach startPolling, whatever value it was left at.
        PayStatusPoller.polling = true;
        // Pairs with initEventBus, so a destroyed activity no longer receives CODE_36889.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Package-visible so PayEcodeOkListener can dismiss it and check isPaid. It is null until the
     * first online pay code arrives.
     */
    PayEcodeDialog ecodeDialog;

    /**
     * 底部按钮
     */
    private void initBottomView() {
        // The bar layout comes from a stored config string. When that string is empty no bar is
        // added, and no button on this screen reaches submitPay.
        String bottomData = WorkDbHelper.getConfig("config_pay_bottom");
        if (TextUtils.isEmpty(bottomData)) {
            return;
        }
        BFMBottomView2 bottomView = new BFMBottomView2(PayActivity.this);
        bottomView.setBottom_lv(bottomLv);
        BFMViewModel bfmViewModel = JSON.parseObject(bottomData, BFMViewModel.class);
        bottomView.setDatas(bfmViewModel, null);
        // Taps with the key "submitPay" reach submitPay through BottomClickListener.
        bottomView.setClickLs(new BottomClickListener(PayActivity.this));
        bottomLv.addView(bottomView);
    }

}
