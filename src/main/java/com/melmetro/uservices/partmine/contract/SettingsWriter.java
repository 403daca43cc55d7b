package com.melmetro.uservices.partmine.contract;

import android.content.Context;

import java.util.Map;

/**
 * Writer contract that takes ints, strings or a whole map; writeMap accepts mixed value types as
 * Object.
 */
public interface SettingsWriter {
    void writeSetting(Context context, int id, int value, int secondary, boolean enabled);

    void writeRecord(Context context, int id, int first, String title, String content, int second, int third, int fourth, String tag);

    void writeText(Context context, String key, int value);

    void writeEntry(Context context, String key, String value, int second);

    void writeEntryPair(Context context, String key, String first, int second, int third);

    void writeMap(Context context, Map<String, Object> values);
}
