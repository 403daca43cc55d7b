package com.melmetro.uservices.db.work.model;

import com.melmetro.uservices.db.work.StringConverter;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.util.List;

/**
 * 动态信息
 */
@Entity
public class DBWorkDynamicEntity {

    /**
     * This key has no JSONField name, so in JSON it appears under the field name _dId, not "_id".
     */
    @Id
    public long _dId;

    private String work_order_id;

    private String operate_type;

    private String operate_type_desc;

    private String desc;

    private String add_time;

    /**
     * lon and lat are strings, so they need parsing before any distance or map use.
     */
    private String lon;

    private String lat;

    private String position;

    private String remark;

    /**
     * Goes through StringConverter: an empty list reads back as null.
     */
    @Convert(converter = StringConverter.class, dbType = String.class)
    private List<String> pic;

    public String getWork_order_id() {
        return work_order_id;
    }

    public void setWork_order_id(String work_order_id) {
        this.work_order_id = work_order_id;
    }

    public String getOperate_type() {
        return operate_type;
    }

    public void setOperate_type(String operate_type) {
        this.operate_type = operate_type;
    }

    public String getOperate_type_desc() {
        return operate_type_desc;
    }

    public void setOperate_type_desc(String operate_type_desc) {
        this.operate_type_desc = operate_type_desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<String> getPic() {
        return pic;
    }

    public void setPic(List<String> pic) {
        this.pic = pic;
    }
}
