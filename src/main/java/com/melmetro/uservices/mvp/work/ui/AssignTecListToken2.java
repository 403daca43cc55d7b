package com.melmetro.uservices.mvp.work.ui;

import com.google.gson.reflect.TypeToken;
import com.melmetro.uservices.mvp.work.model.AssignTecRequestModel;

import java.util.List;

/**
 * Gson TypeToken for deserialising a list of AssignTecRequestModel; the activity field is not used
 * here.
 */
class AssignTecListToken2 extends TypeToken<List<AssignTecRequestModel>>{

    final ChangeContractActivity activity;

    AssignTecListToken2(ChangeContractActivity activity) {
        this.activity = activity;
    }
}
