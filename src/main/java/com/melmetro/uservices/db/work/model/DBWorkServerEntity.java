package com.melmetro.uservices.db.work.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.melmetro.uservices.db.work.StringConverter;
import com.melmetro.uservices.db.work.StringTecConverter;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.util.List;

/**
 * 售后安装信息
 */
@Entity
public class DBWorkServerEntity {

    // Filled only from the app's own "_id" (screens read this entity's JSON back), not from a server
    // record's "id": ObjectBox takes a set id for a stored row's.
    @Id
    @JSONField(name = "_id")
    public long _id;

    /**
     * Both times are plain strings; nothing here checks that finish_time comes after start_time.
     */
    private String start_time;

    private String finish_time;

    private String remark;

    private String signature_url;

    @Convert(converter = StringConverter.class, dbType = String.class)
    private List<String> pic;

    /**
     * Saved as one text column through StringTecConverter, so technicians have no rows of their
     * own here.
     */
    @Convert(converter = StringTecConverter.class, dbType = String.class)
    List<DBWorkTecEntity> technician_list;

    private String diy_info;

    /**
     * edit_json and view_json are kept as separate raw texts, and neither is parsed here.
     */
    private String edit_json;

    private String view_json;

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSignature_url() {
        return signature_url;
    }

    public void setSignature_url(String signature_url) {
        this.signature_url = signature_url;
    }

    public List<String> getPic() {
        return pic;
    }

    public void setPic(List<String> pic) {
        this.pic = pic;
    }

    public List<DBWorkTecEntity> getTechnician_list() {
        return technician_list;
    }

    public void setTechnician_list(List<DBWorkTecEntity> technician_list) {
        this.technician_list = technician_list;
    }

    public String getDiy_info() {
        return diy_info;
    }

    public void setDiy_info(String diy_info) {
        this.diy_info = diy_info;
    }

    public String getEdit_json() {
        return edit_json;
    }

    public void setEdit_json(String edit_json) {
        this.edit_json = edit_json;
    }

    public String getView_json() {
        return view_json;
    }

    public void setView_json(String view_json) {
        this.view_json = view_json;
    }
}
