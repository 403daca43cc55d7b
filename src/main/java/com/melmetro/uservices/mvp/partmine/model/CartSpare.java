/*
 * Pairs one spare part with how many units of it are in the cart; ShopCart creates and updates
 * these entries.
 */
package com.melmetro.uservices.mvp.partmine.model;

import java.io.Serializable;

public class CartSpare implements Serializable {
    private SpareApplyChildModel model;
    private int count;

    public CartSpare(SpareApplyChildModel model, int count) {
        this.model = model;
        this.count = count;
    }

    public SpareApplyChildModel getModel() {
        return model;
    }

    /**
     * Both setters return this, so calls can be chained as in setModel(m).setCount(2).
     */
    public CartSpare setModel(SpareApplyChildModel model) {
        this.model = model;
        return this;
    }

    public int getCount() {
        return count;
    }

    public CartSpare setCount(int count) {
        this.count = count;
        return this;
    }
}
