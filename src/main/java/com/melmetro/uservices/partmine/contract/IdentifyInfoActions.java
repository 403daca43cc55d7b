package com.melmetro.uservices.partmine.contract;

import android.content.Context;

/**
 * The identity screen: open the real-name identify screen or the skills screen, or refresh the
 * identity and skill counts.
 */
public interface IdentifyInfoActions {
    void openSkills(Context context);

    void openRealIdentify(Context context);

    void refresh(Context context);
}
