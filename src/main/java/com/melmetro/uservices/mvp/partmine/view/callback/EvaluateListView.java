/*
 * Callback delivering a list of evaluation models with a success flag, a message string and an
 * isLoadMore flag.
 */
package com.melmetro.uservices.mvp.partmine.view.callback;

import com.melmetro.uservices.mvp.partmine.model.CustomEvaluateMode;

import java.util.List;

public interface EvaluateListView {
    void showEvaluates(boolean success, String msg, List<CustomEvaluateMode> models, boolean isLoadMore);
}
