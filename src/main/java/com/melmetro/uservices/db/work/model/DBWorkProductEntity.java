package com.melmetro.uservices.db.work.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.melmetro.uservices.db.work.StringConverter;
import com.melmetro.uservices.db.work.StringGoodsConverter;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.util.List;

/**
 * 商品信息
 */
@Entity
public class DBWorkProductEntity {

    // Filled only from the app's own "_id" (screens read this entity's JSON back), not from a server
    // record's "id": ObjectBox takes a set id for a stored row's.
    @Id
    @JSONField(name = "_id")
    public long _id;

    private String uuid;

    // Products copied from a customer's products (添加产品) carry their name as prod_name.
    @JSONField(alternateNames = "prod_name")
    private String product_name;

    private int num;

    /**
     * Type 3 marks a package product whose parts are listed in entities.
     */
    private int type_id;

    private String type_name;

    private String brand;

    /**
     * is_scope and scope_status are strings set separately; nothing here ties one to the other.
     */
    private String is_scope;

    private String scope_status;

    private String model;

    private String buy_time;

    private String warranty;

    private String diy_info;

    private String serial;

    private String remark;

    private String process;

    @Convert(converter = StringConverter.class, dbType = String.class)
    private List<String> pic;

    /**
     * Saved as one text column through StringGoodsConverter; the parts have no rows of their own.
     */
    @Convert(converter = StringGoodsConverter.class, dbType = String.class)
    List<DBWorkProductMateEntity> entities;

    private String product_warning_info;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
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

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getIs_scope() {
        return is_scope;
    }

    public void setIs_scope(String is_scope) {
        this.is_scope = is_scope;
    }

    public String getScope_status() {
        return scope_status;
    }

    public void setScope_status(String scope_status) {
        this.scope_status = scope_status;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBuy_time() {
        return buy_time;
    }

    public void setBuy_time(String buy_time) {
        this.buy_time = buy_time;
    }

    public String getWarranty() {
        return warranty;
    }

    public void setWarranty(String warranty) {
        this.warranty = warranty;
    }

    public String getDiy_info() {
        return diy_info;
    }

    public void setDiy_info(String diy_info) {
        this.diy_info = diy_info;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public List<String> getPic() {
        return pic;
    }

    public void setPic(List<String> pic) {
        this.pic = pic;
    }

    /**
     * Returns the held list itself, so changes to it change this product.
     */
    public List<DBWorkProductMateEntity> getEntities() {
        return entities;
    }

    public void setEntities(List<DBWorkProductMateEntity> entities) {
        this.entities = entities;
    }

    public String getProduct_warning_info() {
        return product_warning_info;
    }

    public void setProduct_warning_info(String product_warning_info) {
        this.product_warning_info = product_warning_info;
    }
}
