package com.melmetro.uservices.mvp.partmine.view.callback;

import com.melmetro.uservices.mvp.partmine.model.SpareApplyChildModel;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyDetailModel;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyGroupModel;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyListModel;

import java.util.List;

/**
 * Spare-part application view. load_init marks the first page of the list. showApplyAddResult and
 * showApplyCancelResult report whether an apply was added or cancelled.
 */
public interface SpareApplyView {

    void showApplyAddResult(boolean success);

    void showSpareDetail(boolean success, SpareApplyDetailModel model);

    void showSpareChildren(boolean success, List<SpareApplyChildModel> childModels);

    void showSpareList(boolean success, boolean load_init, List<SpareApplyListModel> spareApplyListModels);

    void showApplyCancelResult(boolean success);

    void showSpareGroups(boolean success, List<SpareApplyGroupModel> spareApplyGroupModels);
}
