/*
 * Gson maps the JSON keys of a version-check reply onto these fields through @SerializedName, so
 * renaming a Java field is harmless but changing an annotation breaks parsing. AboutOurActivity
 * receives a parsed instance in showVersionUpdate and reads only version_number, comparing it with
 * the installed version code. All other fields are plain getter/setter pairs.
 */
package com.melmetro.uservices.mvp.partmine.model;

import com.google.gson.annotations.SerializedName;

public class VersionUpdateMode {

    /**
     * The "version" key lands in a String field, separate from the numeric version_number that
     * drives the update comparison.
     */
    @SerializedName("version")
    private String version_code;
    @SerializedName("version_desc")
    private String version_describe;
    @SerializedName("version_url")
    private String version_url;
    /**
     * These three int flags start at 0, so an absent key reads as 0.
     */
    @SerializedName("is_force")
    private int is_force = 0;
    @SerializedName("is_update")
    private int is_update = 0;
    @SerializedName("is_compatible")
    private int is_compatible = 0;
    @SerializedName("size")
    private String size;
    /**
     * AboutOurActivity treats a value equal to or below the installed version code as "no update
     * needed". For example, with 25 installed, 25 counts as current and 26 does not.
     */
    @SerializedName("version_number")
    private long version_number;//版本号
    @SerializedName("settle_url")
    private String settle_url;
    /**
     * The "h5_version" key is stored under the name weexVersion.
     */
    @SerializedName("h5_version")
    private String weexVersion;

    public String getWeexVersion() {
        return weexVersion;
    }

    /**
     * This setter returns this so calls can be chained; the other setters return void.
     */
    public VersionUpdateMode setWeexVersion(String weexVersion) {
        this.weexVersion = weexVersion;
        return this;
    }


    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public String getVersion_describe() {
        return version_describe;
    }

    public void setVersion_describe(String version_describe) {
        this.version_describe = version_describe;
    }

    public String getVersion_url() {
        return version_url;
    }

    public void setVersion_url(String version_url) {
        this.version_url = version_url;
    }

    public int getIs_force() {
        return is_force;
    }

    public void setIs_force(int is_force) {
        this.is_force = is_force;
    }

    public int getIs_update() {
        return is_update;
    }

    public void setIs_update(int is_update) {
        this.is_update = is_update;
    }

    public int getIs_compatible() {
        return is_compatible;
    }

    public void setIs_compatible(int is_compatible) {
        this.is_compatible = is_compatible;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public long getVersion_number() {
        return version_number;
    }

    public void setVersion_number(long version_number) {
        this.version_number = version_number;
    }

    public String getSettle_url() {
        return settle_url;
    }

    public void setSettle_url(String settle_url) {
        this.settle_url = settle_url;
    }

    @Override
    public String toString() {
        // Only the first five fields appear here; size, version_number, settle_url, is_compatible
        // and weexVersion are left out of the text.
        return "VersionUpdateMode{" +
                "version_code='" + version_code + '\'' +
                ", version_describe='" + version_describe + '\'' +
                ", version_url='" + version_url + '\'' +
                ", is_force=" + is_force +
                ", is_update=" + is_update +
                '}';
    }
}
