package com.melmetro.uservices.partmine.contract;

import android.content.Context;

/**
 * View state contract: integer state plus a flag, a label, and show, hide and clear calls.
 */
public interface ViewState {
    void reset(Context context);
    void setState(Context context, int state, boolean flag);
    void setLabel(Context context, String label);
    void clear(Context context);
    void applyState(Context context, int state, boolean flag);
    void showState(Context context);
    void hideState(Context context);
}
