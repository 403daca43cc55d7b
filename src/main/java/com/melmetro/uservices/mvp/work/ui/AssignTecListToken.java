/*
 * Subclasses Gson's TypeToken to capture List<AssignTecRequestModel> as a runtime type, and keeps
 * the ContractActivity passed in.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.google.gson.reflect.TypeToken;
import com.melmetro.uservices.mvp.work.model.AssignTecRequestModel;

import java.util.List;

class AssignTecListToken extends TypeToken<List<AssignTecRequestModel>> {

    final ContractActivity contract;

    AssignTecListToken(ContractActivity contract) {
        this.contract = contract;
    }

}
