package com.melmetro.uservices.db.work;

import android.text.TextUtils;

import io.objectbox.converter.PropertyConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stores a string list (picture paths) as one column, items joined with "STRING_LINE".
 */
public class StringConverter implements PropertyConverter<List<String>, String> {

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        // Both null and "" read back as null, not as an empty list.
        if (TextUtils.isEmpty(databaseValue)) {
            return null;
        }
        // A path containing "STRING_LINE" splits into two items, e.g. "a.jpgSTRING_LINEb.jpg"
        // gives [a.jpg, b.jpg].
        return new ArrayList<>(Arrays.asList(databaseValue.split("STRING_LINE")));
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        // An empty list is stored as null, so it reads back as null.
        if (entityProperty == null || entityProperty.size() <= 0) {
            return null;
        }
        return TextUtils.join("STRING_LINE", entityProperty);
    }
}
