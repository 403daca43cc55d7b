/*
 * Applies a notice list response to MessageFragment. It stops both the refresh and load-more
 * indicators first and toasts the payload on failure. On success it stores the url, parses the
 * list and then either replaces the messages (page 1) or appends to them (later pages).
 */
package com.melmetro.uservices.mvp.mainpage.view;

import android.view.View;

import com.melmetro.uservices.mvp.work.model.MessageModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 获取消息
 */
class NoticeListCallback implements RequestQueue.DataCallback {
    final MessageFragment fragment;

    NoticeListCallback(MessageFragment messageFragment) {
        this.fragment = messageFragment;
    }

    @Override
    public void onResult(boolean isOk, Object data) {
        // Done before the isOk check, so a failed request also stops the indicators.
        fragment.refreshLayout.finishLoadMore();
        fragment.refreshLayout.finishRefresh();
        if (!isOk) {
            ToastUtils.showToast(fragment.mContext, String.valueOf(data));
            return;
        }
        JSONObject jo = JSON.parseObject(JSON.toJSONString(data));
        fragment.url = jo.getString("url");
        JSONArray array = jo.getJSONArray("list");
        // models may be null or empty; both cases are handled below.
        List<MessageModel> models = JSON.parseArray(JSON.toJSONString(array), MessageModel.class);
        // Page 1 is a full reload. Old items are cleared, and an empty result shows the empty view
        // and leaves page at 1. For example, 20 items on page 1 are shown and page becomes 2.
        if (fragment.page == 1) {
            fragment.messages.clear();
            if (models == null || models.size() == 0) {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.adapter.notifyDataSetChanged();
            } else {
                fragment.page++;
                fragment.messages.addAll(models);
                fragment.adapter.notifyDataSetChanged();
                fragment.emptyView.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.VISIBLE);
            }
        } else if (models != null && models.size() != 0) {
            fragment.page++;
            fragment.messages.addAll(models);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
