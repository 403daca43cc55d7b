package com.melmetro.uservices.mvp.partworkbench.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.util.StringCallback;
import com.melmetro.uservices.util.ToastUtils2;

/**
 * Code scanning. The code goes back both ways the callers listen: to the callback set with
 * setScanCallback (scan fields of the forms) and as result 101 with "scan_code" (login server
 * dialog and Weex pages, request code 100). No decoder library is served, so the code is taken
 * from the entry field.
 */
public class ScanActivity extends BaseActivity {

    private static StringCallback scanCallback;
    private EditText codeEdit;

    public static void setScanCallback(StringCallback callback) {
        scanCallback = callback;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbar) {
        toolbar.setTitle("扫一扫");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        codeEdit = findViewById(R.id.scan_code_et);
        findViewById(R.id.scan_confirm_tx).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.scan_confirm_tx) {
            String code = codeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils2.showToast(mContext, "未识别到内容");
                return;
            }
            onScanned(code);
        } else {
            super.onClick(v);
        }
    }

    private void onScanned(String code) {
        if (scanCallback != null) {
            scanCallback.onResult(code);
            scanCallback = null;
        }
        Intent data = new Intent();
        data.putExtra("scan_code", code);
        data.putExtra("index", getIntent().getIntExtra("index", -1));
        setResult(101, data);
        finish();
    }
}
