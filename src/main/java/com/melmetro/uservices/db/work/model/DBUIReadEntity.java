/*
 * Plain holder for one record of a config id, description, group and two flags, stored by
 * ObjectBox under a long key. DBUIReadEntityCursor writes the strings only when they are non-null
 * and always writes the two booleans.
 */
package com.melmetro.uservices.db.work.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class DBUIReadEntity {
    /**
     * Key set by the store on put; it is 0 before the first put.
     */
    @Id
    public long _id;
    private String config_id;
    private String desc;
    private String group;
    private boolean domain_flag;
    private boolean ext_flag;

    public String getConfig_id() {
        return config_id;
    }

    public void setConfig_id(String config_id) {
        this.config_id = config_id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public boolean isDomain_flag() {
        return domain_flag;
    }

    public void setDomain_flag(boolean domain_flag) {
        this.domain_flag = domain_flag;
    }

    public boolean isExt_flag() {
        return ext_flag;
    }

    public void setExt_flag(boolean ext_flag) {
        this.ext_flag = ext_flag;
    }
}
