/*
 * Describes the generic type List<AssignTecRequestModel> to Gson, so a JSON array can be read into
 * that list. The stored activity is not read by this class.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.google.gson.reflect.TypeToken;
import com.melmetro.uservices.mvp.work.model.AssignTecRequestModel;

import java.util.List;

class AssignTecListTypeToken extends TypeToken<List<AssignTecRequestModel>> {
    final ChangeContractActivity activity;

    AssignTecListTypeToken(ChangeContractActivity activity) {
        this.activity = activity;
    }
}
