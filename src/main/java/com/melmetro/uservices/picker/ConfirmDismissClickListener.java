/*
 * Confirm handler for BottomMenuFragment. It dismisses the dialog, copies each item's tempStatus
 * into status, collects the items whose tempStatus is true, and passes them to the fragment's
 * listener even when the list is empty.
 */
package com.melmetro.uservices.picker;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class ConfirmDismissClickListener implements View.OnClickListener {
   final BottomMenuFragment fragment;

   ConfirmDismissClickListener(BottomMenuFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      Log.i("BottomMenuFragment", "onClick: tv_cancel");
      fragment.dismiss();
      //获取传递回来的 temp_sel_item
      List<MenuItem> sel_item = new ArrayList<>();
      // Copying tempStatus into status makes the next drawing of the list show this choice,
      // because the adapter draws rows from status.
      for (int i = 0; i < fragment.menuItems.size(); i++) {
         MenuItem menuItem = fragment.menuItems.get(i);
         menuItem.setStatus(menuItem.getTempStatus());//获取现在的按钮勾选列表
         if (menuItem.getTempStatus()) {
            ((List) sel_item).add(menuItem);
         }
      }

      fragment.listener.onItemsSelected((List) sel_item);
   }
}
