package com.melmetro.uservices.mvp.charge.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

/**
 * 列表请求回调：成功时取出 list 交给列表展示，失败时提示。
 */
class ChargeListResponseCallback implements RequestQueue.DataCallback {
    final ChargeInfoListFragment owner;
    ChargeListResponseCallback(ChargeInfoListFragment owner) { this.owner = owner; }
    @Override
    public void onResult(boolean isOk, Object body) {
        if (isOk) {
            // The body is turned into a string and parsed again, and the "list" array is read from
            // it. That array goes to showList, which decides whether to append or replace.
            com.alibaba.fastjson.JSONArray list = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(body)).getJSONArray("list");
            owner.showList(list);
        } else {
            // On failure the body holds the error text, and it is shown as it is; a later page
            // number is stepped back and the running refresh or load-more indicator is finished.
            ToastUtils.showToast(owner.mContext, String.valueOf(body));
            if (owner.page > 1) owner.page--;
            if (owner.refreshLayout.isRefreshing()) owner.refreshLayout.finishRefresh();
            if (owner.refreshLayout.isLoading()) owner.refreshLayout.finishLoadMore();
        }
    }
}
