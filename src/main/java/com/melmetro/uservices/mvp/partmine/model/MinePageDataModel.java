/*
 * Holds the data for the user's own page as Gson maps it from JSON: order count and total price,
 * profile fields such as icon, name, mobile and company, group and job data, and several status
 * flags. The int flags read as 0 when their key is missing, while totalPrice stays text.
 */
package com.melmetro.uservices.mvp.partmine.model;

import com.google.gson.annotations.SerializedName;

public class MinePageDataModel {
    @SerializedName("orderCount")
    private int orderCount;
    /**
     * Kept as the JSON text, for example "120.50", so formatting or sums need a parse first.
     */
    @SerializedName("totalPrice")
    private String totalPrice;
    @SerializedName("icon")
    private String icon;
    @SerializedName("name")
    private String name;
    @SerializedName("mobile")
    private String mobile;
    /**
     * Read and written through getAuth_status and setAuth_status, not through an accessor named
     * after the field.
     */
    @SerializedName("audit_status")
    private int audit_status;
    @SerializedName("company")
    private String company;
    @SerializedName("group_name")
    private String group_name;
    /**
     * An int flag from the is_group key; the code here gives its values no meaning and only passes
     * them on.
     */
    @SerializedName("is_group")
    private int is_group;
    @SerializedName("job_title")
    private int job_title;
    /**
     * The JSON key spareSwitch is stored in spare_status and reached through getSpare_status and
     * setSpare_status, so searching for spareSwitch finds no getter of that name.
     */
    @SerializedName("spareSwitch")
    private int spare_status;
    @SerializedName("warehouse_status")
    private int warehouse_status;

    public int getWarehouse_status() {
        return warehouse_status;
    }

    public void setWarehouse_status(int warehouse_status) {
        this.warehouse_status = warehouse_status;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getAuth_status() {
        return audit_status;
    }

    public void setAuth_status(int status) {
        this.audit_status = status;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public int getIs_group() {
        return is_group;
    }

    public void setIs_group(int is_group) {
        this.is_group = is_group;
    }

    public int getJob_title() {
        return job_title;
    }

    public void setJob_title(int job_title) {
        this.job_title = job_title;
    }

    public int getSpare_status() {
        return spare_status;
    }

    public void setSpare_status(int spare_status) {
        this.spare_status = spare_status;
    }

    @Override
    public String toString() {
        return "MinePageDataModel{" +
                "orderCount=" + orderCount +
                ", totalPrice=" + totalPrice +
                ", icon='" + icon + '\'' +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", audit_status='" + audit_status + '\'' +
                ", company='" + company + '\'' +
                ", warehouse_status='" + warehouse_status + '\'' +
                ", group_name='" + group_name + '\'' +
                ", is_group='" + is_group + '\'' +
                ", job_title='" + job_title + '\'' +
                '}';
    }
}
