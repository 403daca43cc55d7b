package com.melmetro.uservices.ui.work.adapter;

import android.view.View;

/**
 * Multi-select click handler for CustomerProductAdapter. It toggles the row's key in the checked map and
 * redraws the list.
 */
class CheckClickListener implements View.OnClickListener {
    final CustomerProductAdapter outer;
    final String key;
    final int position;

    CheckClickListener(CustomerProductAdapter outer, String key, int position) {
        this.outer = outer;
        this.key = key;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The key is "check_" plus the position and the value is the position. For example, row 3
        // adds check_3 → 3, and a second tap removes it.
        if (outer.checked.containsKey(key)) {
            outer.checked.remove(key);
        } else {
            outer.checked.put(key, position);
        }
        outer.notifyDataSetChanged();
    }
}
