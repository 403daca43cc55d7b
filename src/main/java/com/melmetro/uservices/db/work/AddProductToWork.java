/*
 * Runs two store updates in order: it appends product to the product_info relation of the work
 * info found by model.getWork_id() and saves that record, then loads the product found by
 * model.getOld_product_id() and lowers its num by one, so a count of 3 becomes 2.
 */
package com.melmetro.uservices.db.work;

import com.melmetro.uservices.db.work.model.DBWorkInfoEntity;
import com.melmetro.uservices.db.work.model.DBWorkProductEntity;
import com.melmetro.uservices.mvp.work.model.ProductReqModel;

import io.objectbox.BoxStore;

final class AddProductToWork implements Runnable {

    final BoxStore store;
    final ProductReqModel model;
    final DBWorkProductEntity product;

    AddProductToWork(BoxStore store, ProductReqModel model, DBWorkProductEntity product) {

        this.store = store;
        this.model = model;
        this.product = product;
    }

    @Override
    public void run() {
        // Both ids must exist in the store, because Box.get returns null for an unknown id.
        DBWorkInfoEntity dbWorkInfoEntity = store.boxFor(DBWorkInfoEntity.class).get(model.getWork_id());
        dbWorkInfoEntity.product_info.add(product);
        store.boxFor(DBWorkInfoEntity.class).put(dbWorkInfoEntity);

        DBWorkProductEntity productEntity = store.boxFor(DBWorkProductEntity.class).get(model.getOld_product_id());
        productEntity.setNum(productEntity.getNum() - 1);
        store.boxFor(DBWorkProductEntity.class).put(productEntity);
    }
}
