package com.melmetro.uservices.partmine.contract;

import android.content.Context;

/**
 * Spare management: open my spares or the apply, return or use records, and load or search my
 * spares or the used spares.
 */
public interface SpareManagerActions {
    void openApplyRecords(Context context);
    void loadUsedSpares(Context context, int page, boolean isRefresh);
    void searchMySpares(Context context, String name);
    void openReturnRecords(Context context);
    void loadMySpares(Context context, int page, boolean isRefresh);
    void openMySpares(Context context);
    void openUseRecords(Context context);
}
