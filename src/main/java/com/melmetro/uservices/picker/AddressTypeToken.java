package com.melmetro.uservices.picker;

import com.google.gson.reflect.TypeToken;
import com.melmetro.uservices.picker.bean.ProvinceBean;

import java.util.List;

/**
 * Anonymous-style subclass so Gson can capture the generic List of ProvinceBean at runtime.
 */
class AddressTypeToken extends TypeToken<List<ProvinceBean>> {
	final AddressMenuFragment owner;

	AddressTypeToken(AddressMenuFragment owner) { this.owner = owner; }
}
