package com.melmetro.uservices.partmine.contract;

import android.content.Context;

/**
 * Toggle contract: by id, by name with a bitmask, or by name with two separate flags.
 */
public interface ToggleController {
    void toggleById(Context context, int id, boolean enabled);

    void toggleNamed(Context context, String name, int bitmask, boolean enabled);

    void toggleFlags(Context context, String name, boolean first, boolean second);

    void applyToggle(Context context, int id, boolean enabled);
}
