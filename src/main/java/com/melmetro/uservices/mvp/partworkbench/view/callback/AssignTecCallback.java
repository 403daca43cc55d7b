/*
 * Declares two callbacks: one gets a load result as a success flag plus a list of
 * OrderDetailAssignTecModel, the other reports when loading starts or stops.
 */
package com.melmetro.uservices.mvp.partworkbench.view.callback;

import com.melmetro.uservices.mvp.partworkbench.model.OrderDetailAssignTecModel;

import java.util.List;

public interface AssignTecCallback {

    void onTecListLoaded(boolean success, List<OrderDetailAssignTecModel> tecModels);

    void onLoadingChanged(boolean isLoading);

}
