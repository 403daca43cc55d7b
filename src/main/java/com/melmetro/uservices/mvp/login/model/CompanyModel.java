package com.melmetro.uservices.mvp.login.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One account (company) of a mobile number, offered in the login company picker.
 */
public class CompanyModel implements Serializable {
    @SerializedName("company_id")
    private String company_id;
    @SerializedName("company_name")
    private String company_name;
    /**
     * The Java name differs from the JSON key identity_id, so only the annotation binds it. Keep
     * it if the field is renamed.
     */
    @SerializedName("identity_id")
    private String identityId;
    @SerializedName("name")
    private String name;
    /**
     * An int, so when the JSON has no type Gson leaves it at 0. UserInfo carries the same key and
     * meaning.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("type_desc")
    private String type_desc;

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

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
