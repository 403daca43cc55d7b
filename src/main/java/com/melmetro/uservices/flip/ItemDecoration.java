package com.melmetro.uservices.flip;

import com.melmetro.uservices.viewmodule.LineItemDecoration;

/**
 * The one-pixel divider of the spare apply lists.
 */
public class ItemDecoration extends LineItemDecoration {

    public ItemDecoration() {
        // Hands the one-pixel thickness to LineItemDecoration.
        super(1);
    }
}
