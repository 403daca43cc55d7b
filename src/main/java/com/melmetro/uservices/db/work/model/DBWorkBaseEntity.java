package com.melmetro.uservices.db.work.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.melmetro.uservices.db.work.StringConverter;
import com.melmetro.uservices.db.work.StringObjectConverter;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.util.List;

/**
 * 基础信息
 */
@Entity
public class DBWorkBaseEntity {

    // Filled only from the app's own "_id" (screens read this entity's JSON back), not from a server
    // record's "id": ObjectBox takes a set id for a stored row's.
    @Id
    @JSONField(name = "_id")
    public long _id;

    private String domain_id;

    private String uuid;

    private String work_nu;

    private String server_type;

    private String server_type_id;

    private String theme;

    private String plan_time;

    private String contact;

    private String contact_phone;

    private String address;

    /**
     * lon and lat are strings here, so they must be parsed before use; null or empty values give
     * no number.
     */
    private String lon;

    private String lat;

    private String remark;

    private String diy_info;

    private String status_name;

    /**
     * status and status_name are set separately; nothing here keeps them consistent.
     */
    private String status;

    /**
     * is_self, is_appoint_next, is_comment and is_assign read 0 when never set.
     */
    private int is_self;

    private String self_name;

    private double radius;

    private String chief_id;

    private int is_appoint_next;

    private int is_comment;

    private int is_assign;

    /**
     * Through StringConverter an empty list is stored as null and reads back as null. A path
     * containing "STRING_LINE" comes back as two items.
     */
    @Convert(converter = StringConverter.class, dbType = String.class)
    private List<String> pic;

    private String create_order_person;

    private String organization_name;

    private String third_work_nu;

    private String add_time;

    /**
     * Stored as text through StringObjectConverter, so the type read back is whatever that
     * converter builds, not necessarily the type that was set.
     */
    @Convert(converter = StringObjectConverter.class, dbType = String.class)
    private Object marks;

    private String customer_id;

    private String process;

    private int hasShowProcess;

    /**
     * Kept as raw text; nothing here parses it.
     */
    private String view_json;

    public String getDomain_id() {
        return domain_id;
    }

    public void setDomain_id(String domain_id) {
        this.domain_id = domain_id;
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

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getPlan_time() {
        return plan_time;
    }

    public void setPlan_time(String plan_time) {
        this.plan_time = plan_time;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDiy_info() {
        return diy_info;
    }

    public void setDiy_info(String diy_info) {
        this.diy_info = diy_info;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getIs_self() {
        return is_self;
    }

    public void setIs_self(int is_self) {
        this.is_self = is_self;
    }

    public String getSelf_name() {
        return self_name;
    }

    public void setSelf_name(String self_name) {
        this.self_name = self_name;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public String getChief_id() {
        return chief_id;
    }

    public void setChief_id(String chief_id) {
        this.chief_id = chief_id;
    }

    public int getIs_appoint_next() {
        return is_appoint_next;
    }

    public void setIs_appoint_next(int is_appoint_next) {
        this.is_appoint_next = is_appoint_next;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public int getIs_assign() {
        return is_assign;
    }

    public void setIs_assign(int is_assign) {
        this.is_assign = is_assign;
    }

    /**
     * Returns the held list itself, so changes to it change this entity.
     */
    public List<String> getPic() {
        return pic;
    }

    public void setPic(List<String> pic) {
        this.pic = pic;
    }

    public String getCreate_order_person() {
        return create_order_person;
    }

    public void setCreate_order_person(String create_order_person) {
        this.create_order_person = create_order_person;
    }

    public String getOrganization_name() {
        return organization_name;
    }

    public void setOrganization_name(String organization_name) {
        this.organization_name = organization_name;
    }

    public String getThird_work_nu() {
        return third_work_nu;
    }

    public void setThird_work_nu(String third_work_nu) {
        this.third_work_nu = third_work_nu;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public Object getMarks() {
        return marks;
    }

    public void setMarks(Object marks) {
        this.marks = marks;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public int getHasShowProcess() {
        return hasShowProcess;
    }

    public void setHasShowProcess(int hasShowProcess) {
        this.hasShowProcess = hasShowProcess;
    }

    public String getView_json() {
        return view_json;
    }

    public void setView_json(String view_json) {
        this.view_json = view_json;
    }
}
