/*
 * Persists one link record through ObjectBox, pairing a work order number with a link type and
 * that type's id, plus a UUID string; each column has a plain getter and setter.
 */
package com.melmetro.uservices.db.work.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 关联属性
 *
 */
@Entity
public class DBWorkLinkEntity {
    /**
     * ObjectBox keys the box on this field; a value of 0 makes it assign a fresh id on put.
     */
    @Id
    public long _id;
    private String uuid;  //关联UUID

    private String work_nu;  //关联工单号

    private String server_type;  //关联类型

    private String server_type_id;  //关联工单类型对应的id

    public long get_id() {
        return _id;
    }

    /**
     * A nonzero id makes a later put overwrite that stored object instead of inserting.
     */
    public void set_id(long _id) {
        this._id = _id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getWork_nu() {
        return work_nu;
    }

    public void setWork_nu(String work_nu) {
        this.work_nu = work_nu;
    }

    public String getServer_type() {
        return server_type;
    }

    public void setServer_type(String server_type) {
        this.server_type = server_type;
    }

    public String getServer_type_id() {
        return server_type_id;
    }

    public void setServer_type_id(String server_type_id) {
        this.server_type_id = server_type_id;
    }
}
