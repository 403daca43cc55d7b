/*
 * Routes actions from the nested product list.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.text.TextUtils;

import com.melmetro.uservices.ui.work.adapter.NestedProductAdapter;

class ProductItemClickListener implements NestedProductAdapter.NestedItemListener {

    final ProductListFramgent fragment;

    ProductItemClickListener(ProductListFramgent fragment) {
        this.fragment = fragment;
    }

    /**
     * @param data     数据
     * @param position 二级列表指向，-2 表示删除
     * @param level    级数
     */
    @Override
    public void onNestedItemAction(String data, int position, int level) {

        // When fromType is 1, every action is ignored, both delete and open.
        if (fragment.fromType == 1) return;

        // A position of -2 asks for deletion. In that case data must hold JSON with a "uuid"
        // field, and empty data is dropped.
        if (position == -2) { //此时请求删除
            if (TextUtils.isEmpty(data)) return;
            String uuid = com.alibaba.fastjson.JSON.parseObject(data).getString("uuid");
            fragment.showDelDialog(uuid);
        } else {

            // Level 3 items open MaterielActivity with the work number; items at other levels open
            // WorkProductActivity with reqModel.
            if (level == 3) {
                MaterielActivity.goTo(fragment.getActivity(), fragment.work_no, fragment.domain_id, data);
            } else {

                WorkProductActivity.goTo(fragment.getActivity(), fragment.domain_id, data, fragment.reqModel);
            }
        }
    }
}
