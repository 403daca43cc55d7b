package com.melmetro.uservices.partmine.contract;

import android.content.Context;

/**
 * The wallet screens' actions: load the wallet summary, the finished or the waiting cost list, or
 * open the wallet detail list.
 */
public interface WalletActions {
    void loadWaitCostList(Context context, int page, boolean isRefresh);

    void loadCostFinishList(Context context, String id, int page, boolean isRefresh);

    void openWalletDetailList(Context context, String id, boolean isDetail, boolean isAccount);

    void loadWalletSummary(Context context, int page, boolean isRefresh);
}
