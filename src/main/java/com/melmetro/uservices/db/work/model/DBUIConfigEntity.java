/*
 * Plain holder for one configuration record stored by ObjectBox: a long key, an int type, several
 * strings, and a data value of any type. The store reads and writes it through
 * DBUIConfigEntityCursor, which turns data into a String with StringObjectConverter when writing.
 */
package com.melmetro.uservices.db.work.model;

import com.melmetro.uservices.db.work.StringObjectConverter;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

// 配置表
@Entity()  //标记为实体
public class DBUIConfigEntity {
    /**
     * Key set by the store on put; it is 0 until the object is first stored.
     */
    @Id
    public long _id;
    private int config_type;
    private String config_id;
    private String config_desc;
    /**
     * Null data is skipped on write, so when saving, the converter only sees non-null values.
     */
    @Convert(converter = StringObjectConverter.class, dbType = String.class)
    private Object data;        // 数据对象，以字符串形式存储
    private String domain_id;
    private String config_ext;

    public int getConfig_type() {
        return config_type;
    }

    public void setConfig_type(int config_type) {
        this.config_type = config_type;
    }

    public String getConfig_id() {
        return config_id;
    }

    public void setConfig_id(String config_id) {
        this.config_id = config_id;
    }

    public String getConfig_desc() {
        return config_desc;
    }

    public void setConfig_desc(String config_desc) {
        this.config_desc = config_desc;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getDomain_id() {
        return domain_id;
    }

    public void setDomain_id(String domain_id) {
        this.domain_id = domain_id;
    }

    public String getConfig_ext() {
        return config_ext;
    }

    public void setConfig_ext(String config_ext) {
        this.config_ext = config_ext;
    }
}
