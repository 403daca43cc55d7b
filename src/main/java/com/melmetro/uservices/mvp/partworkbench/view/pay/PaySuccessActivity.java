/*
 * Payment success screen. It shows the method label and the charged amount passed in through goTo
 * by PayActivity.paySuccess, reports the order through EventReporter, and closes when the submit
 * text is tapped.
 */
package com.melmetro.uservices.mvp.partworkbench.view.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.util.EventReporter;
import com.melmetro.uservices.util.StringUtils;

/**
 * 收费成功
 */
public class PaySuccessActivity extends BaseActivity {

    private TextView payMethodTx;
    private TextView priceTx;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initToolbar(ToolbarHelper tHelper) {
        tHelper.setTitle("收费成功");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payMethodTx = findViewById(R.id.pay_method_tx);
        priceTx = findViewById(R.id.pay_price_tx);
        findViewById(R.id.submit_tx).setOnClickListener(this);
        String price = getIntent().getStringExtra("price");
        String payMethod = getIntent().getStringExtra("payMethod");
        payMethodTx.setText(payMethod);
        // price must be a decimal string. For example, "12.5" from totalRealAmount is formatted by
        // StringUtils.formatMoney and prefixed with the yuan sign.
        priceTx.setText("¥" + StringUtils.formatMoney(Double.parseDouble(price)));
        // The same price string is passed as both amount arguments.
        EventReporter.reportOrderSuccess(this, price, price, payMethod);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.submit_tx) {
            finish();
        }
    }

    /**
     * price travels as a string and is parsed in onCreate.
     */
    public static void goTo(Context context, String price, String payMethod) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra("price", price);
        intent.putExtra("payMethod", payMethod);
        context.startActivity(intent);
    }

}
