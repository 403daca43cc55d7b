package com.melmetro.uservices.mvp.customer.model;

/**
 * A product line of a contract.
 */
public class ContractGoodReq {
    /**
     * Named after the JSON key product_id; renaming the accessors changes the key.
     */
    private String product_id;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }
}
