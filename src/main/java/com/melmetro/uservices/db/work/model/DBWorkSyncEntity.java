/*
 * Plain ObjectBox entity for a sync record: creation time, count, local and network file paths, a
 * description and a status. DBWorkSyncEntityCursor reads the private fields through these getters
 * when saving, while the id is a public field so the cursor can set it directly.
 */
package com.melmetro.uservices.db.work.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class DBWorkSyncEntity {
    /**
     * Left at 0 for a new record; put writes the id the store assigns back into this field.
     */
    @Id
    public long _id;

    private long create_time;
    private long count;
    private String local_file_path;
    private String net_file_path;
    private String sync_desc;
    private int status;

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public String getLocal_file_path() {
        return local_file_path;
    }

    public void setLocal_file_path(String local_file_path) {
        this.local_file_path = local_file_path;
    }

    public String getNet_file_path() {
        return net_file_path;
    }

    public void setNet_file_path(String net_file_path) {
        this.net_file_path = net_file_path;
    }

    public String getSync_desc() {
        return sync_desc;
    }

    public void setSync_desc(String sync_desc) {
        this.sync_desc = sync_desc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
