/*
 * A Gson TypeToken subclass that captures List<AssignTecRequestModel>, so its type keeps the
 * generic element type when that list is deserialized.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.google.gson.reflect.TypeToken;
import com.melmetro.uservices.mvp.work.model.AssignTecRequestModel;

import java.util.List;

class ChangeContractTecListToken extends TypeToken<List<AssignTecRequestModel>>{

    final ChangeContractActivity activity;

    ChangeContractTecListToken(ChangeContractActivity activity) {
        this.activity = activity;
    }
}
