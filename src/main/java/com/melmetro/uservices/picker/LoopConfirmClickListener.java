/*
 * Confirm handler for LoopViewDialogFragment. It dismisses the dialog and reports the strings
 * under the two wheels' selected indexes.
 */
package com.melmetro.uservices.picker;

import android.util.Log;
import android.view.View;

import com.weigan.loopview.LoopView;

class LoopConfirmClickListener implements View.OnClickListener {
   final LoopViewDialogFragment fragment;

   final LoopView oneLoopView;

   final LoopView twoLoopView;

   LoopConfirmClickListener(LoopViewDialogFragment fragment, LoopView oneLoopView, LoopView twoLoopView) {
      this.fragment = fragment;
      this.oneLoopView = oneLoopView;
      this.twoLoopView = twoLoopView;
   }

   @Override
   public void onClick(View v) {
      Log.i("LoopViewFragment", "onClick: tv_cancel");
      fragment.dismiss();
      // The wheels are read at click time, and each index maps straight into its list. For
      // example, a first-wheel index of 4 and a second-wheel index of 1 give "5" and "月". The
      // fragment's listener must be set before confirm is pressed.
      fragment.listener.onValuesSelected(this.fragment.oneValues.get(this.oneLoopView.getSelectedItem()), this.fragment.twoValues.get(this.twoLoopView.getSelectedItem()));
   }
}
