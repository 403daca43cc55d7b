package com.melmetro.uservices.partmine.contract;

import android.content.Context;

/**
 * Upload contract in three forms: no data, a primary/secondary pair, or that pair plus a count and
 * a type.
 */
public interface ItemUploader {
    void upload(Context context);

    void uploadPair(Context context, String primary, String secondary);

    void uploadDetail(Context context, String primary, String secondary, int count, String type);
}
