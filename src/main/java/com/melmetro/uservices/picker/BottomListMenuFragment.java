/*
 * Shows a bottom-anchored dialog with a title, a checkbox list of MenuItem rows, and cancel and
 * confirm buttons, and acts as a single-choice picker. The caller sets the items, title, type and
 * listener before the dialog is shown, because onCreateView reads them once when it builds the
 * view. A row click reaches onStatusChanged through MenuAdapter, which clears every item and marks
 * only the clicked one. Confirm goes to ConfirmSelectClickListener, which reports the checked
 * items to the listener. Cancel dismisses the dialog and finishes the host activity.
 */
package com.melmetro.uservices.picker;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.melmetro.uservices.R;

import java.util.List;

public class BottomListMenuFragment extends DialogFragment implements MenuAdapter.OnStatusChangeListener {
   private final String TAG = "BottomMenuFragment";
   /**
    * This is the shared list: the adapter, the confirm listener and onStatusChanged all read or
    * change these same MenuItem objects, so the selection state lives in the items and not in the
    * fragment.
    */
   List<MenuItem> menuItems;
   private MenuAdapter adapter;
   private String title;
   /**
    * Package-visible so ConfirmSelectClickListener can call it directly, and it must be set before
    * the user can confirm.
    */
   OnItemsSelectedListener listener;
   /**
    * Only the value 1 changes behaviour: it stops the back key and outside touches from
    * cancelling, so the user has to use the buttons. Any other value, including the default 0,
    * keeps the normal cancel behaviour.
    */
   private int menuType;

   public void setType(int type){
      menuType=type;
   }
   public void setOnItemsSelectedListener(OnItemsSelectedListener menuItemClickListener) {
      listener = menuItemClickListener;
   }

   public void setTitle(String title){
      this.title = title;
   }
   public List<MenuItem> getMenuItems() {
      return menuItems;
   }

   public void setMenuItems(List<MenuItem> menuItems) {
      this.menuItems = menuItems;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The title feature is removed before the content view is returned, because window features
      // have to be requested before the dialog's content is set.
      getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
      getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      getDialog().getWindow().setWindowAnimations(R.style.menu_animation);//设置窗口出现动画样式

      View view = inflater.inflate(R.layout.fragment_bottom_list_menu, container, false);
      if(menuType==1){
         getDialog().setCancelable(false);
         getDialog().setCanceledOnTouchOutside(false);
      }
      TextView tv_title=(TextView)view.findViewById(R.id.bottom_menu_tv_title);
      TextView tv_cancel = (TextView) view.findViewById(R.id.bottom_menu_tv_cancel);
      TextView tv_confirm=(TextView)view.findViewById(R.id.bottom_menu_tv_confirm);
      // Cancel also finishes the host activity, so closing this menu leaves the screen it was
      // opened from.
      tv_cancel.setOnClickListener(new DismissFinishClickListener(this));

      tv_confirm.setOnClickListener(new ConfirmSelectClickListener(this));

      ListView lv_menu = (ListView) view.findViewById(R.id.bottom_menu_lv_menu);
      // The adapter gets the same list reference, so changes made in onStatusChanged show up after
      // notifyDataSetChanged.
      adapter = new MenuAdapter(this.getActivity().getBaseContext(), menuItems);
      tv_title.setText(title);

      adapter.setOnStatusChangeListener(this);

      lv_menu.setAdapter(adapter);

      return view;
   }


   /**
    * 最主要的就是onStart方法 这里通过getDialog方法可以获得要展示的dialog
    * 要修改dialog的属性是通过调用dialog的getWindow方法来获取dialog窗口
    * 调用dialog窗口的setAttribute方法来设置dialog展示的效果
    */
   @Override
   public void onStart() {
      super.onStart();
      Log.i(TAG, "onStart: ");
      // The attributes are applied here because the dialog window exists by onStart. They pin it
      // to the bottom edge at full width and content height.
      WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();
      wlp.gravity = Gravity.BOTTOM;
      wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
      wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
      getDialog().getWindow().setAttributes(wlp);
   }

   @Override
   public void onStop() {
      View menuView = getView();
      // Attaches the exit animation to the root view as the dialog stops.
      Animation mDisappearAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_menu_disappear);
      menuView.setAnimation(mDisappearAnimation);
      super.onStop();
   }

   @Override
   public void onStatusChanged(MenuItem menuItem) {
      // This enforces a single choice. For example, with three items where item 0 was chosen and
      // item 2 is clicked, the loop sets every status and tempStatus to false, and then only item
      // 2 becomes true. Both flags are set, because MenuAdapter.getView rewrites tempStatus from
      // status on every redraw and would otherwise undo the new choice.
      for (int i = 0; i < menuItems.size(); i++) {
         menuItems.get(i).setStatus(false);
         menuItems.get(i).setTempStatus(false);
      }
      menuItem.setStatus(true);
      menuItem.setTempStatus(true);
      adapter.notifyDataSetChanged();
   }

   /**
    * Receives the items whose tempStatus was true at confirm time. ConfirmSelectClickListener only
    * calls it when that list is not empty.
    */
   public interface OnItemsSelectedListener {
      void onItemsSelected(List<MenuItem> selectedItems);
   }

}
