/*
 * Adapter that draws each MenuItem as a row with a name and a checkbox. Rows whose status is true
 * are drawn in orange with the box checked, and the others in black. Each draw resets the item's
 * tempStatus from its status, so a pending selection only survives a redraw if status was changed
 * as well. Row clicks go to a new ItemCheckClickListener, which forwards newly checked rows to the
 * OnStatusChangeListener.
 */
package com.melmetro.uservices.picker;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.util.LogUtil;

import java.util.List;

/**
 * Renders each MenuItem with a checkbox. Selected rows get highlighted text.
 */
public class MenuAdapter extends BaseAdapter {
   private LayoutInflater inflater;
   private Context context;
   private List<MenuItem> menuItems;
   /**
    * Package-visible so ItemCheckClickListener can both test it and call it. While it is null,
    * rows toggle freely.
    */
   OnStatusChangeListener listener;

   public MenuAdapter(Context _context, List<MenuItem> _menuItems) {
      this.context = _context;
      this.inflater = LayoutInflater.from(_context);
      this.menuItems = _menuItems;
   }

   @Override
   public int getCount() {
      // A null list shows an empty menu instead of failing.
      return menuItems == null ? 0 : menuItems.size();
   }

   @Override
   public Object getItem(int position) {
      // A negative or too-large position returns null instead of throwing.
      return position < menuItems.size() && position >= 0 ? menuItems.get(position) : null;
   }

   public interface OnStatusChangeListener {
      void onStatusChanged(MenuItem menuItem);
   }

   public void setOnStatusChangeListener(OnStatusChangeListener itemClickListener) {
      this.listener = itemClickListener;
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
         // Rows are reused when convertView is given, so every property below is set on each call
         // to keep values from another item from showing.
         convertView = inflater.inflate(R.layout.bottom_menu_item, null);
      }
      final MenuItem menuItem = menuItems.get(position);
      View menu_item =convertView.findViewById(R.id.bottom_menu_item);
      TextView item_name = (TextView) convertView.findViewById(R.id.menu_item_name);
      CheckBox item_checkbox = (CheckBox) convertView.findViewById(R.id.menu_item_checkbox);
      item_name.setText(menuItem.getName());
      LogUtil.log("menuItem.getStatus()"+menuItem.getStatus());
      if (menuItem.getStatus()) {
         item_name.setTextColor(Color.parseColor("#FF6F11"));
         item_checkbox.setChecked(true);
         // Overwriting tempStatus here throws away any toggle for this item that has not been
         // committed to status.
         menuItem.setTempStatus(true);
      } else {
         item_name.setTextColor(Color.parseColor("#000000"));
         item_checkbox.setChecked(false);
         menuItem.setTempStatus(false);
      }
      // A new listener is attached each time a row is bound, so a recycled row always refers to
      // the item it now shows.
      menu_item.setOnClickListener(new ItemCheckClickListener(this, item_checkbox, menuItem));
      return convertView;
   }
}
