/*
 * Lets the store keep a goods list in a single string column and rebuild the entities on read.
 */
package com.melmetro.uservices.db.work;

import android.text.TextUtils;

import com.melmetro.uservices.db.work.model.DBWorkProductMateEntity;

import com.alibaba.fastjson.JSON;

import io.objectbox.converter.PropertyConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a goods list as one column: each element serialized by JSON.toJSONString and joined with the literal
 * marker "GOODS_LINE".
 */
public class StringGoodsConverter implements PropertyConverter<List<DBWorkProductMateEntity>, String> {

    /**
     * Splits on the marker and parses each piece as one entity, so "{A}GOODS_LINE{B}" gives a
     * two-element list in the same order. A null or empty column gives null, not an empty list.
     */
    @Override
    public List<DBWorkProductMateEntity> convertToEntityProperty(String databaseValue) {
        if (TextUtils.isEmpty(databaseValue)) {
            return null;
        }

        List<DBWorkProductMateEntity> stringList = new ArrayList<>();
        String[] strings = databaseValue.split("GOODS_LINE");
        for (String str : strings) {
            DBWorkProductMateEntity goods = JSON.parseObject(str, DBWorkProductMateEntity.class);
            stringList.add(goods);
        }
        return stringList;
    }

    /**
     * A null or empty list is written as null, so an empty list reads back as null.
     */
    @Override
    public String convertToDatabaseValue(List<DBWorkProductMateEntity> entityProperty) {
        if (entityProperty == null || entityProperty.size() <= 0) {
            return null;
        }

        StringBuilder joined = new StringBuilder();

        for (int i = 0; i < entityProperty.size(); i++) {
            if (i > 0) {
                joined.append("GOODS_LINE");
            }
            joined.append(JSON.toJSONString(entityProperty.get(i)));
        }

        return joined.toString();
    }
}
