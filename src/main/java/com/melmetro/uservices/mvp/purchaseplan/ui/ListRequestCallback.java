package com.melmetro.uservices.mvp.purchaseplan.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils2;

class ListRequestCallback implements RequestQueue.DataCallback {
    final PurchasePlanListFragment fragment;

    ListRequestCallback(PurchasePlanListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean isOk, Object data) {
        if (isOk) {
            // The result is serialized and parsed again so any response object becomes JSON before
            // "list" is read.
            d.a.a.b_2 dataa = d.a.a.a_2.c(d.a.a.a_2.e(data)).r("list");
            d.a.a.b_2 dataList = new d.a.a.b_2();
            dataList.addAll(dataa);
            if (!fragment.isSearcher) {
                // 非搜索时在序号前加上行号，翻页时接着已有条数计数
                for (int i = 1; i <= dataList.size(); i++) {
                    int finalI = i;
                    if (fragment.page > 1) {
                        finalI += fragment.dataList.size();
                    }
                    dataList.o(i - 1).put("nu", finalI + "\u3000" + dataList.o(i - 1).x("nu"));
                }
            }
            fragment.showData(dataList);
        } else {
            ToastUtils2.showToast(fragment.mContext, String.valueOf(data));
        }
    }
}
