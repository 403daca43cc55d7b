/*
 * Describes one field of a configurable form: its widget type, the JSON key its value is stored
 * under (keyName), the label shown (keyValue), a required flag, display options in ext and preset
 * data in data_opt. Views read keyName to pick their value out of a record's JSON, and they read
 * data_opt for extra settings such as a size limit or an image size type. Most setters return
 * this, so a field can be built in one chained expression. setShow, setDiyType and setShowRole
 * return nothing and cannot be chained.
 */
package com.melmetro.uservices.viewmodule.model;

public class BFMViewModel {

    /**
     * {"type":1,"keyName":"title","keyValue":"请假标题","value":null,"notNull":true,"ext":{"colorString":null,"MaxLengthF":null,"MaxLength":10,"minLine":1,"maxLine":1,"titlePrefix":null,"prefix":"每行10个字，不足用_填充","titlePrefixColorString":null,"type_conver":4,"titleColorString":null,"valueTextSize":0,"titleTextSize":0},"data_opt":null}
     */

    private boolean isShow = true;
    /**
     * type : 自己定义类型
     */

    private int type;
    /**
     * eType : 事件类型
     */

    private int eType;
    /**
     * keyName : title 标识
     */

    private String keyName;
    /**
     * keyValue : 请假标题 标题
     */

    private String keyValue;
    /**
     * value : null 数据对象
     */

    private Object value;
    /**
     * notNull : true 是否为空
     */

    private boolean notNull;

    private BFMViewShowRole showRole;
    /**
     * ext : {"colorString":null,"MaxLengthF":null,"MaxLength":10,"minLine":1,"maxLine":1,"titlePrefix":null,"prefix":"每行10个字，不足用_填充","titlePrefixColorString":null,"type_conver":4,"titleColorString":null,"valueTextSize":0,"titleTextSize":0}
     */

   @com.google.gson.annotations.SerializedName("ext")
    private BFMViewModelEx ext;

    /**
     * SerializedName sets the JSON key Gson uses for this field. It matches the field name here,
     * so renaming the field leaves the key unchanged.
     */
    @com.google.gson.annotations.SerializedName("quickLang")
    private BFMViewModelContent quickLang;
    /**
     * data_opt : null 请求返回的数据,默认显示数据
     */

    private Object data_opt;

   private int diyType;

    private int value_type;

    public int getValue_type() {
        return value_type;
    }

    public BFMViewModel setValue_type(int value_type) {
        this.value_type = value_type;
        return this;
    }

    /**
     * Views serialise this back to JSON and parse it as an object, reading keys such as maxSize or
     * type. A null value gives no object, and those settings keep their defaults.
     */
    public Object getData_opt() {
        return data_opt;
    }

    public BFMViewModel setData_opt(Object data_opt) {
        this.data_opt = data_opt;
        return this;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public int getType() {
        return type;
    }

    public BFMViewModel setType(int type) {
        this.type = type;
        return this;
    }

    public int geteType() {
        return eType;
    }

    public BFMViewModel seteType(int eType) {
        this.eType = eType;
        return this;
    }

    public String getKeyName() {
        return keyName;
    }

    public BFMViewModel setKeyName(String keyName) {
        this.keyName = keyName;
        return this;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public BFMViewModel setKeyValue(String keyValue) {
        this.keyValue = keyValue;
        return this;
    }

    public Object getValue() {
        return value;
    }

    public BFMViewModel setValue(Object value) {
        this.value = value;
        return this;
    }

    /**
     * Views treat true as required. The audio editor, for one, reports a null value instead of an
     * empty list when this is set and nothing was uploaded.
     */
    public boolean isNotNull() {
        return notNull;
    }

    public BFMViewModel setNotNull(boolean notNull) {
        this.notNull = notNull;
        return this;
    }

    public BFMViewModelEx getExt() {
        return ext;
    }

    public BFMViewModel setExt(BFMViewModelEx ext) {
        this.ext = ext;
        return this;
    }

    public BFMViewModelContent getQuickLang() {
        return quickLang;
    }

    public BFMViewModel setQuickLang(BFMViewModelContent quickLang) {
        this.quickLang = quickLang;
        return this;
    }

    public int getDiyType() {
        return diyType;
    }

    public void setDiyType(int diyType) {
        this.diyType = diyType;
    }

    public BFMViewShowRole getShowRole() {
        return showRole;
    }

    public void setShowRole(BFMViewShowRole showRole) {
        this.showRole = showRole;
    }
}
