/*
 * Row click handler created by MenuAdapter. It toggles one row's checkbox and its MenuItem's
 * tempStatus, and reports newly checked rows to the adapter's listener.
 */
package com.melmetro.uservices.picker;

import android.view.View;
import android.widget.CheckBox;

class ItemCheckClickListener implements View.OnClickListener {
   final MenuAdapter adapter;

   final CheckBox checkBox;

   final MenuItem menuItem;

   ItemCheckClickListener(MenuAdapter adapter, CheckBox box, MenuItem n) {
      this.adapter = adapter;
      this.checkBox = box;
      this.menuItem = n;
   }

   @Override
   public void onClick(View v) {
      // When a listener is set, clicking a checked row again does nothing, so one row always stays
      // chosen. Without a listener, clicks toggle the row freely. Checking a row calls the
      // listener, and in BottomListMenuFragment that clears every other item.
      if(checkBox.isChecked()){
         if (this.adapter.listener != null){
            return;
         }
         this.checkBox.setChecked(false);
         this.menuItem.setTempStatus(false);
      }else {
         this.checkBox.setChecked(true);
         this.menuItem.setTempStatus(true);
         if (this.adapter.listener != null) {
            this.adapter.listener.onStatusChanged(this.menuItem);
         }
      }
   }
}
