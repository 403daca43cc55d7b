/*
 * Screen shown after a service is finished, keyed by the work order number passed as the "work_no"
 * extra. Its buttons either post EventBus messages and close, or ask the server
 * ("appraisal/qr-code") for an evaluation QR code. EvalQrCallback receives that reply and calls
 * showEcodeDialog, which loads the code into an EvalEcodeDialog. The back key and the toolbar back
 * icon post the same message code, but the back key posts it sticky.
 */
package com.melmetro.uservices.mvp.partworkbench.view.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;

import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;

/**
 * 服务完成
 */
public class EvalActivity extends BaseActivity {

    private String workNo;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_eval;
    }

    @Override
    protected void initToolbar(ToolbarHelper tHelper) {
        tHelper.setTitle("服务完成");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewData();
    }

    /**
     * 读取工单号
     */
    private void initViewData() {
        // This is null if the caller did not supply the extra; it is sent as "uuid" in the QR
        // request.
        workNo = getIntent().getStringExtra("work_no");
    }

    @Override
    public void onClick(View v) {
        // The toolbar back icon and the look-order button both post CODE_20190108 and close.
        // pay_back_bt posts two codes, in order, before closing.
        if (v.getId() == R.id.toolbar_back_icon) {
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190108));
            finish();
        } else if (v.getId() == R.id.pay_look_order_bt) {
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190108));
            finish();
        } else if (v.getId() == R.id.pay_back_bt) {
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190107));
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019010701));
            finish();
        } else if (v.getId() == R.id.pay_eval_bt) {
            JSONObject json = new JSONObject();
            json.put("uuid", workNo);
            // The request is asynchronous: the dialog appears only when EvalQrCallback reports
            // success, and otherwise a toast shows the error.
            RequestQueue.sendRequestWithCallback(mContext, new DBNetReqModel().setUrlPath("appraisal/qr-code"), json, new EvalQrCallback(this));
        }
    }

    /**
     * 显示二维码
     */
    final void showEcodeDialog(String ecode) {
        // A new dialog is created on each call rather than reused.
        EvalEcodeDialog ecodeDialog = new EvalEcodeDialog(this);

        ecodeDialog.loadImage(ecode);

        ecodeDialog.setCloseListener(new EvalDialogCloseListener(this, ecodeDialog));
        // The dialog is not cancelable, so only the close icon, through EvalDialogCloseListener,
        // dismisses it.
        ecodeDialog.setCancelable(false);
        ecodeDialog.show();
    }

    public static void goTo(Context context, String work_no) {
        Intent intent = new Intent(context, EvalActivity.class);
        intent.putExtra("work_no", work_no);
        context.startActivity(intent);
    }

    public static void startWithPayInfo(Context context, String totalAmount, String totalRealAmount, String type, String work_no) {
        Intent intent = new Intent(context, EvalActivity.class);
        intent.putExtra("totalAmount", totalAmount);
        intent.putExtra("totalRealAmount", totalRealAmount);
        intent.putExtra("type", type);
        intent.putExtra("work_no", work_no);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Posted sticky so that a subscriber registering after this post still receives the
            // event.
            EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190108));
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
