package com.melmetro.uservices.db.work.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.melmetro.uservices.db.work.StringConverter;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.util.List;

/**
 * 收费信息
 */
@Entity
public class DBWorkChargeEntity {

    // Filled only from the app's own "_id" (screens read this entity's JSON back), not from a server
    // record's "id": ObjectBox takes a set id for a stored row's.
    @Id
    @JSONField(name = "_id")
    public long _id;

    private String work_order_id;

    private String uuid;

    private String pay_person;

    private String product_name;

    private String product_id;

    private String product_num;

    private String brand;

    private String model;

    private String serial;

    private double unit_price;

    private int num;

    /**
     * Stored as given; nothing here keeps it equal to unit_price × num, e.g. 2.5 × 4 = 10.0.
     */
    private double cost_amount;

    private String unit;

    /**
     * is_recycle is a string, unlike the int flags of other entities, so it must be compared as
     * text.
     */
    private String is_recycle;

    private String recycle_product_id;

    private String recycle_product_name;

    private String remark;

    private String pay_item;

    private int cost_type;

    /**
     * Goes through StringConverter: an empty list reads back as null, and a path containing
     * "STRING_LINE" splits in two.
     */
    @Convert(converter = StringConverter.class, dbType = String.class)
    private List<String> pic;

    private int type_id;

    private String type_name;

    /**
     * There is no matching setter, but _id is a public field and can still be assigned directly.
     */
    public long get_id() {
        return _id;
    }

    public String getWork_order_id() {
        return work_order_id;
    }

    public void setWork_order_id(String work_order_id) {
        this.work_order_id = work_order_id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPay_person() {
        return pay_person;
    }

    public void setPay_person(String pay_person) {
        this.pay_person = pay_person;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_num() {
        return product_num;
    }

    public void setProduct_num(String product_num) {
        this.product_num = product_num;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public double getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(double unit_price) {
        this.unit_price = unit_price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getCost_amount() {
        return cost_amount;
    }

    public void setCost_amount(double cost_amount) {
        this.cost_amount = cost_amount;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getIs_recycle() {
        return is_recycle;
    }

    public void setIs_recycle(String is_recycle) {
        this.is_recycle = is_recycle;
    }

    public String getRecycle_product_id() {
        return recycle_product_id;
    }

    public void setRecycle_product_id(String recycle_product_id) {
        this.recycle_product_id = recycle_product_id;
    }

    public String getRecycle_product_name() {
        return recycle_product_name;
    }

    public void setRecycle_product_name(String recycle_product_name) {
        this.recycle_product_name = recycle_product_name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPay_item() {
        return pay_item;
    }

    public void setPay_item(String pay_item) {
        this.pay_item = pay_item;
    }

    public int getCost_type() {
        return cost_type;
    }

    public void setCost_type(int cost_type) {
        this.cost_type = cost_type;
    }

    public List<String> getPic() {
        return pic;
    }

    public void setPic(List<String> pic) {
        this.pic = pic;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
