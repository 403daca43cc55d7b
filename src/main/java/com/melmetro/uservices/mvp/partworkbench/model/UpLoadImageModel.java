/*
 * Holds an image's remote url, its local file path and a pId, with setters that return the same
 * instance for chaining.
 */
package com.melmetro.uservices.mvp.partworkbench.model;

import com.google.gson.annotations.SerializedName;

public class UpLoadImageModel {

    /**
     * Has no annotation, so Gson writes it under its field name; only url has an explicit key.
     */
    private String localUrl;

    private String pId;

    public UpLoadImageModel setpId(String pId) {
        this.pId = pId;
        return this;
    }

    public String getpId() {
        return pId;
    }

    @SerializedName("url")
    private String url;

    public UpLoadImageModel setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public UpLoadImageModel setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
        return this;
    }


    public String getUrl() {
        return url;
    }

    /**
     * Prints only url, so localUrl and pId never appear in logs.
     */
    @Override
    public String toString() {
        return "UpLoadImageModel{" +
                "url='" + url + '\'' +
                '}';
    }
}
