package com.melmetro.uservices.db.work.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 角色权限配置
 */
@Entity
public class DBRoleConfigModel {

    /**
     * role_id is the ObjectBox key and is 0 until stored. The string id is separate and is not the
     * key.
     */
    @Id
    public long role_id;

    private String id;

    private String name;

    private String describe;

    /**
     * Reads 0 when it was never set.
     */
    private int permission;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }
}
