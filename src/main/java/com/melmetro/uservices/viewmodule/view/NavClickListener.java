package com.melmetro.uservices.viewmodule.view;

import android.view.View;

import com.melmetro.uservices.mvp.work.ui.NavActivity;

/**
 * Opens navigation using the location fields currently held by the given BFMNavTextViewLable.
 */
class NavClickListener implements View.OnClickListener {
    final BFMNavTextViewLable textView;

    NavClickListener(BFMNavTextViewLable textView) {

        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        // Values are read at click time, so changes made after the listener was set still apply.
        NavActivity.goTo(textView.getContext(), textView.lat, textView.lon,textView.address,textView.radius);
    }
}
