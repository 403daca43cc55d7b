/*
 * Confirm handler for LoopViewFragment. It dismisses the dialog and passes the entries of the
 * fragment's years and months lists found at the two wheels' selected indexes to the fragment's
 * listener.
 */
package com.melmetro.uservices.picker;

import android.util.Log;
import android.view.View;

import com.weigan.loopview.LoopView;

class PickConfirmClickListener implements View.OnClickListener {
   final LoopViewFragment fragment;

   final LoopView oneLoopView;

   final LoopView twoLoopView;

   PickConfirmClickListener(LoopViewFragment fragment, LoopView oneLoopView, LoopView twoLoopView) {
      this.fragment = fragment;
      this.oneLoopView = oneLoopView;
      this.twoLoopView = twoLoopView;
   }

   @Override
   public void onClick(View v) {
      Log.i("LoopViewFragment", "onClick: tv_cancel");
      fragment.dismiss();
      // Index n of each wheel is taken as element n of the matching list, so each list must line
      // up with the items shown on its wheel.
      fragment.listener.onSelected(this.fragment.years.get(this.oneLoopView.getSelectedItem()), this.fragment.months.get(this.twoLoopView.getSelectedItem()));
   }
}
