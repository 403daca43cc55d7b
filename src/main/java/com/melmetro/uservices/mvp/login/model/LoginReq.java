/*
 * Login request body for Gson, where each field is written under the key in its @SerializedName.
 * Setters return this, so a request can be built in one chain, such as new
 * LoginReq().setMobile(m).setPassword(p).setSign(s). It is Serializable, so it can also be put
 * into an Intent or Bundle.
 */
package com.melmetro.uservices.mvp.login.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginReq implements Serializable{

    /**
     * No-argument constructor, so a request can be started empty and filled through the chained
     * setters.
     */
    public LoginReq() {

    }

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("password")
    private String password;

    @SerializedName("sign")
    private String sign;

    /**
     * type is a primitive int, so it defaults to 0 and always appears in Gson output. Unset String
     * fields stay null, and Gson leaves them out by default.
     */
    @SerializedName("type")
    private int type;

    @SerializedName("identityId")
    private String identityId;

    @SerializedName("company_id")
    private String company_id;

    @SerializedName("company_name")
    private String company_name;

    public String getMobile() {
        return mobile;
    }

    public LoginReq setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public LoginReq setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getSign() {
        return sign;
    }

    public LoginReq setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public int getType() {
        return type;
    }

    public LoginReq setType(int type) {
        this.type = type;
        return this;
    }

    public String getIdentityId() {
        return identityId;
    }

    public LoginReq setIdentityId(String identityId) {
        this.identityId = identityId;
        return this;
    }

    public String getCompany_id() {
        return company_id;
    }

    public LoginReq setCompany_id(String company_id) {
        this.company_id = company_id;
        return this;
    }

    public String getCompany_name() {
        return company_name;
    }

    public LoginReq setCompany_name(String company_name) {
        this.company_name = company_name;
        return this;
    }
}
