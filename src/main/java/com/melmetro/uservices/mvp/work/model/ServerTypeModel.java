/*
 * One selectable service type in a list: id, title, an edit JSON string, a check flag and a sort
 * key. Every setter returns this for chaining; isCheck defaults to false and sortId to 0.
 */
package com.melmetro.uservices.mvp.work.model;

public class ServerTypeModel {
    private String id;
    private String title;
    /**
     * JSON kept as raw text; this class does not parse it.
     */
    private String editJson;
    /**
     * Selection flag, read through isCheck() and written through setCheck(boolean).
     */
    private boolean isCheck;
    /**
     * Only stored and returned; nothing here sorts by it.
     */
    private int sortId;

    public boolean isCheck() {
        return isCheck;
    }

    public ServerTypeModel setCheck(boolean check) {
        isCheck = check;
        return this;
    }

    public String getId() {
        return id;
    }

    public ServerTypeModel setId(String id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ServerTypeModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getEditJson() {
        return editJson;
    }

    public ServerTypeModel setEditJson(String editJson) {
        this.editJson = editJson;
        return this;
    }

    public int getSortId() {
        return sortId;
    }

    public ServerTypeModel setSortId(int sortId) {
        this.sortId = sortId;
        return this;
    }
}
