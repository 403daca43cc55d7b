/*
 * Shows the edit text's bottom menu as a dialog fragment when it is clicked.
 */
package com.melmetro.uservices.viewmodule.view;

import android.app.Activity;
import android.view.View;

class EditTextMenuOpenListener implements View.OnClickListener {

    private final BFMEditText owner;

    EditTextMenuOpenListener(BFMEditText owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing until bottomMenuFragment is set.
        if (owner.bottomMenuFragment == null) return;

        // The fragment manager comes from the context, so a context that is not an Activity shows
        // nothing.
        if (owner.getContext() instanceof Activity) {
            final Activity activity = (Activity) owner.getContext();
            owner.bottomMenuFragment.show(activity.getFragmentManager(), "showDialog");
        }
    }
}
