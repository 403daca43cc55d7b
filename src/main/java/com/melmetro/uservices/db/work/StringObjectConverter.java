package com.melmetro.uservices.db.work;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import io.objectbox.converter.PropertyConverter;

/**
 * Stores any object as its JSON.toJSONString serialization; on read, JSON.parse returns a generic parsed value, not
 * the original class.
 */
public class StringObjectConverter implements PropertyConverter<Object, String> {

    @Override
    public Object convertToEntityProperty(String databaseValue) {
        if (TextUtils.isEmpty(databaseValue)) {
            return null;
        }
        return JSON.parse(databaseValue);
    }

    @Override
    public String convertToDatabaseValue(Object entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        return JSON.toJSONString(entityProperty);
    }
}
