/*
 * Holds one work order as an ObjectBox entity: mostly String fields, plus int, long, float and
 * double fields and one Object field. Every field has a plain getter and setter that stores or
 * returns the value with no checks, so null and any number pass through unchanged.
 * DBWorkEntityCursor.put reads every getter when the entity is stored, then writes the id the
 * store returns back into _id. The marks field is the only one routed through a converter,
 * StringObjectConverter, which maps it to a String column. Apart from is_op, which starts at 1,
 * every field starts at the Java default of null or zero.
 */
package com.melmetro.uservices.db.work.model;

import com.melmetro.uservices.db.work.StringObjectConverter;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class DBWorkEntity {
    /**
     * ObjectBox treats 0 as not yet stored and assigns a fresh id on put. DBWorkEntityCursor.put
     * then copies that id into this field. The field is public and can also be reached through
     * get_id and set_id.
     */
    @Id
    public long _id;

    /**
     * As with every String field here, the cursor gives a null value property id 0, so nothing is
     * written for it instead of a stored null.
     */
    private String uuid;

    private String work_nu;//工单号

    private String third_work_nu;//第三方工单号

    private String server_type;//服务类别

    private String server_type_id;//服务类别ID

    private String theme;//工单标题

    private String plan_time;//计划时间

    private String plan_time_type;//时间类型

    private String contact;//联系人

    private String contact_phone;//联系人电话

    private String address;//地址

    /**
     * Coordinates are kept as text, not numbers; this class does no numeric parsing or range
     * checking on lon or lat.
     */
    private String lon;//经度

    private String lat;//纬度

    private String remark;//备注

    private String diy_info;//自定义

    private String group_id;//任务组ID

    private String chief_id;//负责人的uuid

    /**
     * Stored as one String column; this class neither joins nor splits the several ids it may
     * hold.
     */
    private String help_id;//协助人的uuid 多个，

    private String status_name;//状态文字描述

    private String status;//状态码

    /**
     * Primitive fields like this one are always written by the cursor with their real property id,
     * so a value of 0 is stored rather than skipped.
     */
    private int is_self;

    private String self_name;

    private String product_title;

    private String process;

    private String technican_string;

    /**
     * On put, the cursor hands this value to StringObjectConverter and stores the resulting
     * String; when it is null, both the conversion and the write are skipped.
     */
    @Convert(converter = StringObjectConverter.class, dbType = String.class)
    private Object marks;//评价

    /**
     * The cursor writes my_enter through a long slot in its final collect call, widened from int,
     * while the other three my_ fields use int slots.
     */
    private int my_enter;

    private int my_sub_enter;

    private int my_department;

    private int my_author;


    /**
     * The cursor writes plan_order in its next-to-last collect call together with add_time_order
     * and update_time.
     */
    private long plan_order;

    private String domain_id;

    /**
     * radius is the only double property and takes the double slot of the cursor's seventh collect
     * call; discount takes that call's float slot.
     */
    private double radius;

    private float discount;


    private long add_time_order;


    private long update_time;

    private long mark_order;

    /**
     * New objects start with is_op set to 1, so an entity put without a call to setIs_op stores 1,
     * not 0.
     */
    private int is_op = 1;



    private int sync_type;



    /**
     * Written in the cursor's final collect call together with mark_order and the my_ fields.
     */
    private long finish_time_order;

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public long getFinish_time_order() {
        return finish_time_order;
    }

    public void setFinish_time_order(long finish_time_order) {
        this.finish_time_order = finish_time_order;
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

    public String getThird_work_nu() {
        return third_work_nu;
    }

    public void setThird_work_nu(String third_work_nu) {
        this.third_work_nu = third_work_nu;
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

    public String getPlan_time_type() {
        return plan_time_type;
    }

    public void setPlan_time_type(String plan_time_type) {
        this.plan_time_type = plan_time_type;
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

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getChief_id() {
        return chief_id;
    }

    public void setChief_id(String chief_id) {
        this.chief_id = chief_id;
    }

    public String getHelp_id() {
        return help_id;
    }

    public void setHelp_id(String help_id) {
        this.help_id = help_id;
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

    public String getProduct_title() {
        return product_title;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    /**
     * Returns the same value as the public _id field; after a put it holds the id the cursor wrote
     * back.
     */
    public long get_id() {
        return _id;
    }

    /**
     * The cursor passes this value as the key of its final collect call. A value of 0 asks the
     * store for a new id.
     */
    public void set_id(long _id) {
        this._id = _id;
    }

    public long getPlan_order() {
        return plan_order;
    }

    public void setPlan_order(long plan_order) {
        this.plan_order = plan_order;
    }

    public String getDomain_id() {
        return domain_id;
    }

    public void setDomain_id(String domain_id) {
        this.domain_id = domain_id;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public long getAdd_time_order() {
        return add_time_order;
    }

    public void setAdd_time_order(long add_time_order) {
        this.add_time_order = add_time_order;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public Object getMarks() {
        return marks;
    }

    /**
     * Accepts any Object. Conversion to the stored String happens later, in the cursor's put, and
     * only for a non-null value.
     */
    public void setMarks(Object marks) {
        this.marks = marks;
    }

    public long getMark_order() {
        return mark_order;
    }

    public void setMark_order(long mark_order) {
        this.mark_order = mark_order;
    }

    public int getIs_op() {
        return is_op;
    }

    public void setIs_op(int is_op) {
        this.is_op = is_op;
    }

    public int getSync_type() {
        return sync_type;
    }

    public void setSync_type(int sync_type) {
        this.sync_type = sync_type;
    }

    public int getMy_enter() {
        return my_enter;
    }

    public void setMy_enter(int my_enter) {
        this.my_enter = my_enter;
    }

    public int getMy_sub_enter() {
        return my_sub_enter;
    }

    public void setMy_sub_enter(int my_sub_enter) {
        this.my_sub_enter = my_sub_enter;
    }

    public int getMy_department() {
        return my_department;
    }

    public void setMy_department(int my_department) {
        this.my_department = my_department;
    }

    public int getMy_author() {
        return my_author;
    }

    public void setMy_author(int my_author) {
        this.my_author = my_author;
    }

    public String getTechnican_string() {
        return technican_string;
    }

    /**
     * Written with status, self_name and product_title in the cursor's sixth four-String batch; a
     * null value is skipped.
     */
    public void setTechnican_string(String technican_string) {
        this.technican_string = technican_string;
    }
}
