package com.melmetro.uservices.partmine.contract;

import android.content.Context;

import java.util.List;

/**
 * Loads everything, loads by name, or loads a list of ids under a primary key.
 */
public interface ListLoader {
    void loadAll(Context context);

    void loadByName(Context context, String name);

    void loadByIds(Context context, String primary, List<Integer> ids);
}
