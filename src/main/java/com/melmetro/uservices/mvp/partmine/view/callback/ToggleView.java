package com.melmetro.uservices.mvp.partmine.view.callback;

/**
 * Loading-state switches for a list screen: pull refresh, load more and the empty placeholder are
 * toggled independently.
 */
public interface ToggleView {

    void setRefreshing(boolean loading);

    void setLoadingMore(boolean loading);

    void setEmpty(boolean isEmpty);


}
