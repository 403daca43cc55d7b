/*
 * Replaces the whole role config table: every stored row is removed first, then the given roles
 * are saved, so an empty list leaves the table empty.
 */
package com.melmetro.uservices.db.work;

import com.melmetro.uservices.db.work.model.DBRoleConfigModel;

import io.objectbox.BoxStore;

import java.util.List;

final class RoleConfigReplacer implements Runnable {

    final BoxStore store;
    final List roles;

    RoleConfigReplacer(BoxStore store, List roles) {
        this.store = store;
        this.roles = roles;
    }

    @Override
    public void run() {
        store.boxFor(DBRoleConfigModel.class).removeAll();
        if (roles.size() != 0) {
            store.boxFor(DBRoleConfigModel.class).put(roles);
        }
    }
}
