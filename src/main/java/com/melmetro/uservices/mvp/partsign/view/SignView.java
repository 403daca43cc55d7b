package com.melmetro.uservices.mvp.partsign.view;

import com.melmetro.uservices.mvp.partsign.model.SignInfoModel;
import com.melmetro.uservices.mvp.partsign.model.SignTypeModel;

import java.util.List;

/**
 * Callbacks the sign screen implements to show location, address, sign types, loaded sign records
 * and the sign result.
 */
public interface SignView {
    /**
     * 当前位置
     *
     * @param location
     * @param address
     */
    void showLocation(String location, String address);

    /**
     * 类型
     *
     * @param list
     */
    void showSignTypes(List<SignTypeModel> list);

    /**
     * 加载打卡listview
     *
     * @param list
     */
    void onSignInfoLoaded(List<SignInfoModel> list);

    /**
     * 返回Sign请求结果
     *
     * @param isSuccess
     * @param msg
     */
    void onSignResult(boolean isSuccess, String msg);
}
