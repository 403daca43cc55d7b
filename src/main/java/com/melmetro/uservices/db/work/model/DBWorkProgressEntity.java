/*
 * Plain ObjectBox entity for one progress record: six nullable String fields behind getters and
 * setters, plus the numeric store key db_id. DBWorkProgressEntityCursor reads these getters on put
 * and writes the assigned key back into db_id, and DBWorkProgressEntity_ describes the same fields
 * to the store.
 */
package com.melmetro.uservices.db.work.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class DBWorkProgressEntity {

    /**
     * Public so that the cursor and the id getter can read and set it directly; by ObjectBox
     * convention, 0 means the object is new and put assigns it an id.
     */
    @Id
    public long db_id;

    /**
     * A null here, or in any String field below, is not written on put, because the cursor turns a
     * null value into a skipped property slot.
     */
    private String uuid;
    private String action_name;
    private String action_uuid;
    private String create_identity_alias;   //创建人
    private String approval_status_desc;
    private String create_time;         //创建时间


    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAction_name() {
        return action_name;
    }

    public void setAction_name(String action_name) {
        this.action_name = action_name;
    }

    public String getAction_uuid() {
        return action_uuid;
    }

    public void setAction_uuid(String action_uuid) {
        this.action_uuid = action_uuid;
    }

    public String getCreate_identity_alias() {
        return create_identity_alias;
    }

    public void setCreate_identity_alias(String create_identity_alias) {
        this.create_identity_alias = create_identity_alias;
    }

    public String getApproval_status_desc() {
        return approval_status_desc;
    }

    public void setApproval_status_desc(String approval_status_desc) {
        this.approval_status_desc = approval_status_desc;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
