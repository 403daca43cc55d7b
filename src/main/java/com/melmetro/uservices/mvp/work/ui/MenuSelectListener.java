/*
 * Applies a choice from the bottom list menu to the charge form, using only the first selected
 * item.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.view.View;

import java.util.List;

import com.melmetro.uservices.picker.BottomListMenuFragment;
import com.melmetro.uservices.picker.MenuItem;
import com.melmetro.uservices.util.LogUtil;

class MenuSelectListener implements BottomListMenuFragment.OnItemsSelectedListener {

    final AddChargeItemActivity activity;

    MenuSelectListener(AddChargeItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemsSelected(List<MenuItem> menuItemList) {

        LogUtil.log("tv_confirm menuItemList:" + menuItemList.toString());

        if (menuItemList != null && menuItemList.size() > 0) {
            // Selecting an item resets the form to one use at a blank price. The count text
            // becomes "1", the unit labels become per use, and the total shows "¥" alone because
            // unitPrice is empty.
            activity.num = 1;
            MenuItem menuItem = menuItemList.get(0);
            String item_name = menuItem.getName();
            activity.item_sel.setText(item_name);
            //选择费用项后清空单价，由用户手动输入
            activity.unitPrice = "";
            activity.charge_price.setText(activity.unitPrice);
            activity.charge_price_unit.setText("/次");
            activity.charge_count_unit.setText("次");
            activity.charge_count.setText("" + activity.num);
            activity.charge_total.setText("¥" + activity.unitPrice);
            activity.cost_type = 1;//选择后默认按次
            // The price fields show and the spare fields hide, to match cost_type 1.
            activity.add_charge_price_layout.setVisibility(View.VISIBLE);
            activity.add_charge_spare_layout.setVisibility(View.GONE);
        } else {
            // An empty list restores the placeholder text and leaves all other fields as they
            // were.
            activity.item_sel.setText("请选择");
        }
    }
}
