/*
 * Login request for Gson with three fields written under the keys mobile, password and sign, the
 * same keys LoginReq uses. It is built either empty or with all three values at once, and toString
 * lists all three values.
 */
package com.melmetro.uservices.mvp.login.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginRequestModel implements Serializable {

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("password")
    private String password;

    @SerializedName("sign")
    private String sign;

    public LoginRequestModel() {

    }

    public LoginRequestModel(String mobile, String password, String sign) {
        this.mobile = mobile;
        this.password = password;
        this.sign = sign;
    }

    @Override
    public String toString() {
        return "LoginRequestModel{" +
                "mobile='" + mobile + '\'' +
                ", password='" + password + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
