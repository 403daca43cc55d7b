/*
 * Callbacks for two lists, spares and spare uses; each list comes with a success flag and a
 * load_init flag.
 */
package com.melmetro.uservices.mvp.partmine.view.callback;

import com.melmetro.uservices.mvp.partmine.model.MineSpareModel;
import com.melmetro.uservices.mvp.partmine.model.MineSpareUseModel;

import java.util.List;

public interface SpareUseView {

    void showSpares(boolean success, boolean load_init, List<MineSpareModel> mineSpareModels);

    void showSpareUses(boolean success, boolean load_init, List<MineSpareUseModel> mineSpareUseModels);
}
