package com.melmetro.uservices.partmine.contract;

import android.content.Context;

/**
 * Show, hide or refresh, each given the caller's Context.
 */
public interface VisibilityController {
    void show(Context context);

    void hide(Context context);

    void refresh(Context context);
}
