/*
 * Replaces every stored UI config row with the given list: the table is cleared first, then the
 * list is saved only when it has entries.
 */
package com.melmetro.uservices.db.work;

import com.melmetro.uservices.db.work.model.DBUIConfigEntity;

import io.objectbox.BoxStore;

import java.util.List;

final class UiConfigReplacer implements Runnable {

    final BoxStore store;
    final List configs;

    UiConfigReplacer(BoxStore store, List configs) {

        this.store = store;
        this.configs = configs;

    }

    @Override
    public void run() {

        //清除总表
        store.boxFor(DBUIConfigEntity.class).removeAll();
        if (configs.size() != 0) {
            store.boxFor(DBUIConfigEntity.class).put(configs);
        }

    }
}
