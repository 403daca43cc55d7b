/*
 * A Gson TypeToken that captures List<AssignTecRequestModel>, so JSON can be read into a typed
 * list despite erasure.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.google.gson.reflect.TypeToken;
import com.melmetro.uservices.mvp.work.model.AssignTecRequestModel;

import java.util.List;

class ContractTecListToken extends TypeToken<List<AssignTecRequestModel>> {
    final ContractActivity contractActivity;

    ContractTecListToken(ContractActivity contractActivity) {
        this.contractActivity = contractActivity;
    }
}
