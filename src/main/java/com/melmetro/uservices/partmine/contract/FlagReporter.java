package com.melmetro.uservices.partmine.contract;

import android.content.Context;

/**
 * Sets one boolean flag by slot number; the slot range is up to the implementation.
 */
public interface FlagReporter {
    void setFlag(Context context, int slot, boolean enabled);
}
