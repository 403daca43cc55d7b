/*
 * Replaces every stored UI read row with the given list; unlike the other replacers, it calls put
 * without first checking whether the list is empty.
 */
package com.melmetro.uservices.db.work;

import com.melmetro.uservices.db.work.model.DBUIReadEntity;

import io.objectbox.BoxStore;

import java.util.List;

final class UiReadReplacer implements Runnable {

    final BoxStore store;
    final List readItems;

    UiReadReplacer(BoxStore store, List readItems) {

        this.store = store;
        this.readItems = readItems;

    }

    @Override
    public void run() {

        store.boxFor(DBUIReadEntity.class).removeAll();

        store.boxFor(DBUIReadEntity.class).put(readItems);

    }
}
