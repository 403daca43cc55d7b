package com.melmetro.uservices.picker;

import com.google.gson.reflect.TypeToken;
import com.melmetro.uservices.picker.bean.ProvinceBean2;

import java.util.List;

/**
 * Anonymous-style subclass so Gson can capture the generic List of ProvinceBean2 at runtime.
 */
class AddressTypeToken extends TypeToken<List<ProvinceBean2>> {
	final AddressMenuFragment owner;

	AddressTypeToken(AddressMenuFragment owner) { this.owner = owner; }
}
