/*
 * Confirms the URL typed into the set-URL dialog. Empty input and input not starting with "http"
 * or "HTTP" are rejected with a toast. Otherwise the URL is stored on the activity and loaded, and
 * the dialog is closed.
 */
package com.melmetro.uservices.webview;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.util.ToastUtils;

class SetUrlButtonListener implements MaterialDialog.SingleButtonCallback {
    final WebViewUrlActivity activity;
    SetUrlButtonListener(WebViewUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        String durl =dialog.getInputEditText().getText().toString().trim();
        if(TextUtils.isEmpty(durl)){
            ToastUtils.showToast(activity.mActivity,"请输入地址！");
            return;
        }
        if(!durl.startsWith("http")&&!durl.startsWith("HTTP")){
            ToastUtils.showToast(activity.mActivity,"请输入正确的地址");
            return;
        }
        // Storing url also moves the host that getToken compares pages against.
        activity.url = durl;
        activity.webView.loadUrl(durl);
        ToastUtils.showToast(activity.mActivity,"设置成功！"+durl);
        dialog.dismiss();
    }


}
