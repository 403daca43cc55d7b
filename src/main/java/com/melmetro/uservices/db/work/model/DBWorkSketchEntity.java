package com.melmetro.uservices.db.work.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 工单草稿（场地）
 */
@Entity
public class DBWorkSketchEntity {

    /**
     * ObjectBox assigns this id when an entity with 0 here is put; a nonzero value makes put
     * replace the stored row with that id.
     */
    @Id
    public long _id;

    private String wuuid;

    private String content;

    private int type;

    public String getWuuid() {
        return wuuid;
    }

    public void setWuuid(String wuuid) {
        this.wuuid = wuuid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
