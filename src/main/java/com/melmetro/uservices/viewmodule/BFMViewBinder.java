/*
 * Contract for a view that is filled from a BFMViewModel, takes key and value text, and accepts
 * extra BFMViewModelEx options.
 */
package com.melmetro.uservices.viewmodule;

import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;

public interface BFMViewBinder {
    void setData(BFMViewModel model);

    void setValueText(String value);

    void setKeyText(String value);

    void setOpt(BFMViewModelEx opt);
}
