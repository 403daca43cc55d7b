/*
 * Gson type token for List<String>, used to parse the preselected technician ids. The activity
 * reference is only stored.
 */
package com.melmetro.uservices.mvp.partworkbench.view;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrderTecIdsTypeToken extends TypeToken<List<String>> {
    final OrderDetailAssignTecActivity activity;
    OrderTecIdsTypeToken(OrderDetailAssignTecActivity activity) {
        super();
        this.activity = activity;
    }
}
