/*
 * Stores a list of BFMViewOpt values in one string column: writing serializes each element with
 * JSON.toJSONString and joins them with the literal marker "PROCESS_LINE", and reading splits on
 * that marker and parses each piece back.
 */
package com.melmetro.uservices.db.work;

import android.text.TextUtils;

import com.melmetro.uservices.viewmodule.model.BFMViewOpt;

import com.alibaba.fastjson.JSON;

import io.objectbox.converter.PropertyConverter;

import java.util.ArrayList;
import java.util.List;

public class StringProcessButtonConverter implements PropertyConverter<List<BFMViewOpt>, String> {

    /**
     * Null or empty text gives null; otherwise the result has one element per piece, in stored
     * order.
     */
    @Override
    public List<BFMViewOpt> convertToEntityProperty(String databaseValue) {
        if (TextUtils.isEmpty(databaseValue)) {
            return null;
        }

        List<BFMViewOpt> stringList = new ArrayList<>();
        String[] strings = databaseValue.split("PROCESS_LINE");
        for (String str : strings) {
            BFMViewOpt process = JSON.parseObject(str, BFMViewOpt.class);
            stringList.add(process);
        }
        return stringList;
    }

    /**
     * A null or empty list is written as null, so it reads back as null, not as an empty list.
     */
    @Override
    public String convertToDatabaseValue(List<BFMViewOpt> entityProperty) {
        if (entityProperty == null || entityProperty.size() <= 0) {
            return null;
        }

        StringBuilder joined = new StringBuilder();

        for (int i = 0; i < entityProperty.size(); i++) {
            if (i > 0) {
                joined.append("PROCESS_LINE");
            }
            joined.append(JSON.toJSONString(entityProperty.get(i)));
        }

        return joined.toString();
    }
}
