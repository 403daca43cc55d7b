/*
 * Single callback handing a mine-page data model to the view with a success flag.
 */
package com.melmetro.uservices.mvp.partmine.view.callback;

import com.melmetro.uservices.mvp.partmine.model.MinePageDataModel;

public interface MinePageView {

    void showMinePage(boolean success, MinePageDataModel minePageDataModel);
}
