package com.melmetro.uservices.db.work.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 该域内的角色集合
 */
@Entity
public class DBDomainRoleEntity {

    /**
     * Stays 0 until the row is stored; ObjectBox assigns it on put.
     */
    @Id
    public long _id;

    private String domain_id;

    private String roleId;

    private String roleName;

    /**
     * Reads 0 when it was never set.
     */
    private int type;

    public String getDomain_id() {
        return domain_id;
    }

    public void setDomain_id(String domain_id) {
        this.domain_id = domain_id;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
