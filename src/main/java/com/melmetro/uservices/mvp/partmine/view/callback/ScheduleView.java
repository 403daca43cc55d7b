package com.melmetro.uservices.mvp.partmine.view.callback;

import com.melmetro.uservices.mvp.partmine.model.MineScheduleModel;
import com.melmetro.uservices.mvp.partmine.model.ScheduleItemModel;

import java.util.List;

/**
 * Schedule screens get the schedule list and its items through separate callbacks, so each can
 * fail on its own. showScheduleUpdateResult reports a schedule update.
 */
public interface ScheduleView {

    void showSchedules(boolean success, List<MineScheduleModel> mineScheduleModels);

    void showScheduleItems(boolean success, List<ScheduleItemModel> mineScheduleModels);

    void showScheduleUpdateResult(boolean success);
}
