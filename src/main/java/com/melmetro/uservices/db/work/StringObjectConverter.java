package com.melmetro.uservices.db.work;

import android.text.TextUtils;

import d.a.a.a_2;

import io.objectbox.converter.PropertyConverter;

/**
 * Stores any object as its a_2.e serialization; on read, a_2.a returns a generic parsed value, not
 * the original class.
 */
public class StringObjectConverter implements PropertyConverter<Object, String> {

    @Override
    public Object convertToEntityProperty(String databaseValue) {
        if (TextUtils.isEmpty(databaseValue)) {
            return null;
        }
        Object o = a_2.a(databaseValue);
        return o;
    }

    @Override
    public String convertToDatabaseValue(Object entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        return a_2.e(entityProperty);
    }
}
