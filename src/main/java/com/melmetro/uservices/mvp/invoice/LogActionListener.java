package com.melmetro.uservices.mvp.invoice;

import com.melmetro.uservices.tabs.list.WorkListAdapter;
import com.melmetro.uservices.util.LogUtil;

/**
 * Row actions on an invoice list only go to the log; the rows open no screen.
 */
class LogActionListener implements WorkListAdapter.ItemOperationListener {
    final InvoiceListFragment fragment;

    LogActionListener(InvoiceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemOperation(String jsonStr, int index, int type) {
        // index and type are logged exactly as received; neither is checked against a range.
        LogUtil.log("jsonStr= " + jsonStr + "  \n index= " + index + " \n type= " + type);
    }
}
