/*
 * Subclasses Gson's TypeToken so the generic List<AssignTecRequestModel> type survives erasure and
 * Gson can build that list from JSON.
 */
package com.melmetro.uservices.picker;

import com.google.gson.reflect.TypeToken;
import com.melmetro.uservices.mvp.work.model.AssignTecRequestModel;

import java.util.List;

class MenuTypeToken extends TypeToken<List<AssignTecRequestModel>> {
	final BottomChooseMasterMenuFragment owner;

	MenuTypeToken(BottomChooseMasterMenuFragment owner) { this.owner = owner; }
}
