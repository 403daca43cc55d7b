package com.melmetro.uservices.mvp.login.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Logged-in user as the login call returns it; kept in the preferences as Gson JSON.
 * type 2 is an account of a company group, shown with its type_desc.
 */
public class UserInfo implements Serializable {
    /**
     * id is a String, so an id sent as a number still parses under Gson's default rules.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("password")
    private String password;
    @SerializedName("token")
    private String token;
    @SerializedName("icon")
    private String icon;
    @SerializedName("company_id")
    private String company_id;
    @SerializedName("company_name")
    private String company_name;
    /**
     * Same JSON key as CompanyModel.identityId, under a different Java name. Each annotation is
     * what binds it.
     */
    @SerializedName("identity_id")
    private String identity_id;
    /**
     * The value 2 marks a group-company account (see above). MainActivity passes this value to
     * WorkHomeFramgent.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("type_desc")
    private String type_desc;
    /**
     * group_role, audit_status and skill_status are ints that stay 0 when the JSON leaves them
     * out. A 0 here can therefore mean either a real 0 or a missing key.
     */
    @SerializedName("group_role")
    private int group_role;
    @SerializedName("audit_status")
    private int audit_status;
    @SerializedName("skill_status")
    private int skill_status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getIdentity_id() {
        return identity_id;
    }

    public void setIdentity_id(String identity_id) {
        this.identity_id = identity_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getType_desc() {
        return type_desc;
    }

    public void setType_desc(String type_desc) {
        this.type_desc = type_desc;
    }

    public int getGroup_role() {
        return group_role;
    }

    public void setGroup_role(int group_role) {
        this.group_role = group_role;
    }

    public int getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(int audit_status) {
        this.audit_status = audit_status;
    }

    public int getSkill_status() {
        return skill_status;
    }

    public void setSkill_status(int skill_status) {
        this.skill_status = skill_status;
    }
}
