/*
 * Handles the reply to the fragment's room-list request by setting the fragment's toolbar title.
 * One room shows that room's name with no title arrow. Several rooms show a combined title with
 * the arrow. A failure shows the reply as a toast.
 */
package com.melmetro.uservices.mvp.spare.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

class RoomListCallback implements RequestQueue.DataCallback {
    final SpareListFragment fragment;
    RoomListCallback(SpareListFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onResult(boolean isOk, Object obj) {
        if (isOk) {
                        // The reply is turned into a JSON string and back so that it is read as a
                        // JSONArray. A null or empty array changes nothing.
                        JSONArray rooms = JSON.parseArray(JSON.toJSONString(obj));
                        if(rooms!=null && rooms.size()>0){
                            if(rooms.size()==1){
                                String name = rooms.getJSONObject(0).getString("name");
                                fragment.toolbarHelper.setTitle(name);
                                fragment.showTitleArrow(false);
                            }else{
                                fragment.toolbarHelper.setTitle("全部库房");
                                fragment.showTitleArrow(true);
                            }
                        }
                    } else {
                        // String.valueOf turns a null reply into the text "null" instead of
                        // throwing.
                        ToastUtils.showToast(fragment.mContext, String.valueOf(obj));
                    }
    }
}
