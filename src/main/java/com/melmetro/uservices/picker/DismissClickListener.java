/*
 * Click handler that only dismisses the BottomMenuFragment it was built with, leaving item state
 * and the listener untouched.
 */
package com.melmetro.uservices.picker;

import android.util.Log;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
   final BottomMenuFragment fragment;

   DismissClickListener(BottomMenuFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      Log.i("BottomMenuFragment", "onClick: tv_cancel");
      fragment.dismiss();
   }
}
