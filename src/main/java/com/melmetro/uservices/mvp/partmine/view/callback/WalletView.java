/*
 * Callbacks for the wallet summary and for two account lists. The summary comes with an isFromNet
 * flag and each list with an isLoadMore flag, beside the usual success flag.
 */
package com.melmetro.uservices.mvp.partmine.view.callback;

import com.melmetro.uservices.mvp.partmine.model.MineWallet;
import com.melmetro.uservices.mvp.partmine.model.MineWalletAccountModel;
import com.melmetro.uservices.mvp.partmine.model.MineWalletWaitAccountModel;

import java.util.List;

public interface WalletView {

    void showWallet(boolean success, MineWallet mineWallet, boolean isFromNet);

    void showWaitAccounts(boolean success, List<MineWalletWaitAccountModel> mineWalletWaitAccountModels, boolean isLoadMore);

    void showAccounts(boolean success, List<MineWalletAccountModel> mineWalletAccountModels, boolean isLoadMore);

}
