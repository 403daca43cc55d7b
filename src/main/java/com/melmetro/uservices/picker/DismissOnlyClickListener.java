/*
 * Cancel handler that dismisses the LoopViewFragment it holds, without reporting any value to that
 * fragment's listener.
 */
package com.melmetro.uservices.picker;

import android.util.Log;
import android.view.View;

class DismissOnlyClickListener implements View.OnClickListener {
   final LoopViewFragment fragment;

   DismissOnlyClickListener(LoopViewFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      Log.i("LoopViewFragment", "onClick: tv_cancel");
      fragment.dismiss();
   }
}
