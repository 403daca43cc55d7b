/*
 * Callbacks for a batch schedule screen: a batch-modify result, pages of schedule items and of
 * group members with a refresh flag, and a batch save result, each given with a success flag.
 */
package com.melmetro.uservices.mvp.partmine.view.callback;

import com.melmetro.uservices.mvp.partmine.model.BetchModifyScheduleModel;
import com.melmetro.uservices.mvp.partmine.model.GroupMemberModel;
import com.melmetro.uservices.mvp.partmine.model.ScheduleItemModel;

import java.util.List;

public interface BatchScheduleView {

    void showBatchModify(boolean success, BetchModifyScheduleModel model);

    void showBatchSchedules(boolean success, boolean refresh, List<ScheduleItemModel> workChildModelList);

    void showGroupMembers(boolean success, boolean refresh, List<GroupMemberModel> groupMemberModels);

    void showBatchSaveResult(boolean success);
}
