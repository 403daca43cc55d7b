/*
 * Cancel handler for BottomListMenuFragment. It dismisses the dialog and then finishes the host
 * activity, so cancelling leaves the screen without calling the selection listener.
 */
package com.melmetro.uservices.picker;

import android.util.Log;
import android.view.View;

class DismissFinishClickListener implements View.OnClickListener {
   final BottomListMenuFragment fragment;

   DismissFinishClickListener(BottomListMenuFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      Log.i("BottomMenuFragment", "onClick: tv_cancel");
      fragment.dismiss();
      fragment.getActivity().finish();
   }
}
