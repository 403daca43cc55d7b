/*
 * Fills the caller's missing list with each domain id that has no UI config row: for each id it
 * queries config entities by domain_id and adds the id when the result is null or empty. With ids
 * [a, b] and rows only for a, missing receives b; a repeated id is checked and added again.
 */
package com.melmetro.uservices.db.work;

import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity_;

import io.objectbox.BoxStore;

import java.util.List;

final class MissingDomainCollector implements Runnable {

    final List domainIds;
    final BoxStore store;
    final List missing;

    MissingDomainCollector(List domainIds, BoxStore store, List missing) {

        this.domainIds = domainIds;
        this.store = store;
        this.missing = missing;

    }

    @Override
    public void run() {

        for (int i = 0; i < domainIds.size(); i++) {

            // Elements of the raw list are cast to String, so any other element type throws here.
            List<DBUIConfigEntity> configlist = store.boxFor(DBUIConfigEntity.class).query()
                    .equal(DBUIConfigEntity_.domain_id, (String) domainIds.get(i))
                    .build()
                    .find();

            if (configlist == null || configlist.size() == 0) {
                missing.add(domainIds.get(i));
            }

        }

    }
}
