/*
 * Serializable request model naming a product change on a work order: the work's numeric id and
 * uuid, the product being replaced and a status string. Each setter returns this so fields can be
 * set in one chain; the long ids default to 0 when never set.
 */
package com.melmetro.uservices.mvp.work.model;

import java.io.Serializable;

public class ProductReqModel implements Serializable{
    private long work_id;
    /**
     * Id of the product being replaced; 0 if never set.
     */
    private long old_product_id;
    private String work_uuid;
    /**
     * Kept as a string; nothing here checks its value.
     */
    private String status;

    public long getWork_id() {
        return work_id;
    }

    public ProductReqModel setWork_id(long work_id) {
        this.work_id = work_id;
        return this;
    }

    public long getOld_product_id() {
        return old_product_id;
    }

    public ProductReqModel setOld_product_id(long old_product_id) {
        this.old_product_id = old_product_id;
        return this;
    }

    public String getWork_uuid() {
        return work_uuid;
    }

    public ProductReqModel setWork_uuid(String work_uuid) {
        this.work_uuid = work_uuid;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public ProductReqModel setStatus(String status) {
        this.status = status;
        return this;
    }
}
