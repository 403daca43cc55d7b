package com.melmetro.uservices.viewmodule.model;

/**
 * When a field is shown: type 3 by permission key, 2 when key is in the data and permitted, 1 when key
 * has a value, 0 when the value of key is in value.
 */
public class BFMViewShowRole {
    /**
     * An unset type stays 0, the rule that checks the value of key against value.
     */
    private int type;
    private String key;
    private String value;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
