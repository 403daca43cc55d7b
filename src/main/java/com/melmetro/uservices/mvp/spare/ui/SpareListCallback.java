/*
 * Receives the reply to the fragment's list request and stores it in the fragment's roomList, then
 * calls onLoadFinished to redraw. For the storeroom tab the whole reply is the array. For other
 * tabs the rows come from the reply's "list" field: they are appended during a load-more past page
 * 1 and replace the list otherwise. A failure shows the reply as a toast.
 */
package com.melmetro.uservices.mvp.spare.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

class SpareListCallback implements RequestQueue.DataCallback {
    final SpareListFragment fragment;
    /**
     * Forwarded to onLoadFinished for replaced lists; appended pages always pass false instead.
     */
    final boolean isRefresh;
    SpareListCallback(SpareListFragment fragment,boolean isRefresh){
        this.fragment = fragment;
        this.isRefresh=isRefresh;
    }
    @Override
    public void onResult(boolean isOk, Object obj) {
        if (isOk) {
                        if (fragment.tabItem.getKeyName().equals("goodSpareList")){
                            fragment.roomList = JSON.parseArray(JSON.toJSONString(obj));
                            fragment.onLoadFinished(isRefresh);
                            return;
                        }
                        JSONArray datas = JSON.parseObject(JSON.toJSONString(obj)).getJSONArray("list") ;
                        // Rows are appended only while the footer is still loading and page is
                        // above 1. For example, 40 rows from pages 1 and 2 plus 20 rows from page
                        // 3 gives 60. A null or empty page keeps the old rows.
                        if(fragment.refreshLayout.isLoading() && fragment.page>1){//上拉加载添加数据
                            if(fragment.roomList==null){
                                fragment.roomList = new JSONArray();
                            }
                            if(datas!=null && datas.size()>0){
                                fragment.roomList.addAll(datas);
                            }
                            fragment.onLoadFinished(false);
                        }else{
                            // Any other reply replaces the rows, so a missing "list" field leaves
                            // roomList null, which initData shows as the empty view.
                            fragment.roomList = datas;
                            fragment.onLoadFinished(isRefresh);
                        }
                    } else {
                        ToastUtils.showToast(fragment.mContext, String.valueOf(obj));
                    }
    }
}
