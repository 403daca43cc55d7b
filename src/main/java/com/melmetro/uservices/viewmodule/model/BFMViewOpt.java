/*
 * Describes one action option by id, title, role, key, icon number and uuid. Every setter returns
 * this, so an option can be built in one chained expression.
 */
package com.melmetro.uservices.viewmodule.model;

public class BFMViewOpt {


    /**
     * id : bfm_dank5
     * title : 单块查看
     * role : view_image
     * key : bfm_group_title
     * icon : 0
     * uuid : sdfgeg
     */

    private String id;
    private String title;
    private String role;
    private String key;
    /**
     * icon is a primitive int, so it reads 0 when absent, as in the sample.
     */
    private int icon;
    private String uuid;

    public String getId() {
        return id;
    }

    public BFMViewOpt setId(String id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public BFMViewOpt setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * role is a plain string, and nothing in this class checks it against a fixed set.
     */
    public String getRole() {
        return role;
    }

    public BFMViewOpt setRole(String role) {
        this.role = role;
        return this;
    }

    public String getKey() {
        return key;
    }

    public BFMViewOpt setKey(String key) {
        this.key = key;
        return this;
    }

    public int getIcon() {
        return icon;
    }

    public BFMViewOpt setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public BFMViewOpt setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }
}
