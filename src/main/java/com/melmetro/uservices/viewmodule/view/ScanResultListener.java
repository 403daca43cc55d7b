/*
 * Scan result callback that writes the scanned content into the owning scan view's edit field,
 * reached through the click listener that created it.
 */
package com.melmetro.uservices.viewmodule.view;

import com.melmetro.uservices.util.StringCallback;

class ScanResultListener implements StringCallback {

    final ScanClickListener scanClickListener;

    ScanResultListener(ScanClickListener scanClickListener) {
        this.scanClickListener = scanClickListener;
    }

    @Override
    public void onResult(String realContent) {
        scanClickListener.owner.bgm_value_edtx.setText(realContent);
    }
}
