package com.melmetro.uservices.mvp.partsign.model;

/**
 * A sign in type; check marks the chosen one.
 */
public class SignTypeModel {
    private int cid;
    private String name;
    private boolean check;

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Only check can change after creation. cid and name have no setters.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }
}
