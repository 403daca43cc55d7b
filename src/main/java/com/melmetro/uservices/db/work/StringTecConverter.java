/*
 * Stores a list of DBWorkTecEntity values in one string column: writing serializes each element
 * with JSON.toJSONString and joins them with the literal marker "TECMODEL_LINE", and reading
 * splits on that marker and parses each piece back.
 */
package com.melmetro.uservices.db.work;

import android.text.TextUtils;

import com.melmetro.uservices.db.work.model.DBWorkTecEntity;

import com.alibaba.fastjson.JSON;

import io.objectbox.converter.PropertyConverter;

import java.util.ArrayList;
import java.util.List;

public class StringTecConverter implements PropertyConverter<List<DBWorkTecEntity>, String> {

    /**
     * Null or empty text gives null; otherwise the result has one element per piece, in stored
     * order.
     */
    @Override
    public List<DBWorkTecEntity> convertToEntityProperty(String databaseValue) {
        if (TextUtils.isEmpty(databaseValue)) {
            return null;
        }

        List<DBWorkTecEntity> stringList = new ArrayList<>();
        String[] strings = databaseValue.split("TECMODEL_LINE");
        for (String str : strings) {
            DBWorkTecEntity tec = JSON.parseObject(str, DBWorkTecEntity.class);
            stringList.add(tec);
        }
        return stringList;
    }

    /**
     * A null or empty list is written as null, so it reads back as null, not as an empty list.
     */
    @Override
    public String convertToDatabaseValue(List<DBWorkTecEntity> entityProperty) {
        if (entityProperty == null || entityProperty.size() <= 0) {
            return null;
        }

        StringBuilder joined = new StringBuilder();

        for (int i = 0; i < entityProperty.size(); i++) {
            if (i > 0) {
                joined.append("TECMODEL_LINE");
            }
            joined.append(JSON.toJSONString(entityProperty.get(i)));
        }

        return joined.toString();
    }
}
