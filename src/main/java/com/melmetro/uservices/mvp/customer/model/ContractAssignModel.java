package com.melmetro.uservices.mvp.customer.model;

/**
 * An assignment choice of a contract work order.
 */
public class ContractAssignModel {
    /**
     * Field and accessor names follow the reply's keys id and alias.
     */
    private String id;
    private String alias;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
