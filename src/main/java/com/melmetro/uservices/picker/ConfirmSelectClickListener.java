/*
 * Confirm handler for BottomListMenuFragment. It commits each item's pending tempStatus into
 * status and reports the checked items, but refuses to close while nothing is checked.
 */
package com.melmetro.uservices.picker;

import android.util.Log;
import android.view.View;

import com.melmetro.uservices.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class ConfirmSelectClickListener implements View.OnClickListener {
   final BottomListMenuFragment fragment;

   ConfirmSelectClickListener(BottomListMenuFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      Log.i("BottomMenuFragment", "onClick: tv_cancel");
      //获取传递回来的 temp_sel_item
      List<MenuItem> sel_item = new ArrayList<>();
      for (int i = 0; i < fragment.menuItems.size(); i++) {
         MenuItem menuItem = fragment.menuItems.get(i);
         // Status is updated for every item before the empty check, so even a blocked confirm
         // commits the pending state.
         menuItem.setStatus(menuItem.getTempStatus());//获取现在的按钮勾选列表
         if (menuItem.getTempStatus()) sel_item.add(menuItem);
      }
      // With no checked items, a toast asks the user to choose and the dialog stays open.
      // Otherwise the dialog is dismissed and the listener gets the checked items, for example a
      // one-element list when one row is checked.
      if (sel_item.size() == 0) {
         ToastUtils.showToast(fragment.getActivity(), "请选择！");
         return;
      } else {
         fragment.dismiss();
         fragment.listener.onItemsSelected(sel_item);
      }

   }
}
