/*
 * Click listener that registers a result callback on ScanActivity's static hook before starting
 * it, passing the owner view's index as the index extra; scanned text comes back through
 * ScanResultListener.
 */
package com.melmetro.uservices.viewmodule.view;

import android.content.Intent;
import android.view.View;

import com.melmetro.uservices.mvp.partworkbench.view.ScanActivity;

class ScanClickListener implements View.OnClickListener {

    final BFMScanView owner;

    ScanClickListener(BFMScanView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ScanActivity.setScanCallback(new ScanResultListener(this));
        Intent i = new Intent(owner.getContext(), ScanActivity.class);
        i.putExtra("index", owner.getViewIndex());
        owner.getContext().startActivity(i);
    }
}
