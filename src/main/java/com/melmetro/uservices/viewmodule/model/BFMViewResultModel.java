/*
 * Holds what a field view reports back: a key name, a title and a value, with chainable setters.
 * The audio editor fills keyName, title and keyValue, where keyValue is a JSON array of upload
 * URLs or null, and it leaves outOnlyJson at 0.
 */
package com.melmetro.uservices.viewmodule.model;

public class BFMViewResultModel {
    private String title;
    private String keyName;
    private Object keyValue;
    private int outOnlyJson;

    public String getTitle() {
        return title;
    }

    public BFMViewResultModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getKeyName() {
        return keyName;
    }

    public BFMViewResultModel setKeyName(String keyName) {
        this.keyName = keyName;
        return this;
    }

    public Object getKeyValue() {
        return keyValue;
    }

    public BFMViewResultModel setKeyValue(Object keyValue) {
        this.keyValue = keyValue;
        return this;
    }

    public int getOutOnlyJson() {
        return outOnlyJson;
    }

    public BFMViewResultModel setOutOnlyJson(int outOnlyJson) {
        this.outOnlyJson = outOnlyJson;
        return this;
    }
}
