/*
 * Mutable data holder describing one tab entry. Each setter returns the same instance, so a caller
 * can build an entry in one chained expression, for example new
 * TabItemModel().setId(1).setName(n). Nothing is checked or copied on the way in. Fields that are
 * never set keep the Java defaults: 0 for ints, false for booleans and null for strings.
 */
package com.melmetro.uservices.mvp.work.model;

public class TabItemModel {

    private int id;
    private int count;
    private int type;
    private String tag_from_ext;
    private String name;
    private int status;
    /**
     * Default false until setRefresh_flag(true) is called.
     */
    private boolean refresh_flag;
    /**
     * Spelled as it stands; its accessors are isSeacher() and setSeacher(boolean).
     */
    private boolean isSeacher;
    /**
     * Default false until setLoadMore_flag(true) is called.
     */
    private boolean loadMore_flag;
    private String keyName;
    private String config_id;
    /**
     * The next_ fields mirror keyName, config_id and config_bottom_id. They are stored and read
     * independently, so setting one pair never changes the other.
     */
    private String next_keyName;
    private String next_config_id;
    private String next_config_bottom_id;
    private String config_bottom_id;
    private int line_type;
    private String extData;


    public String getTag_from_ext() {
        return tag_from_ext;
    }

    /**
     * Stores the value as given, including null, and returns this for chaining. The other setters
     * follow the same pattern.
     */
    public TabItemModel setTag_from_ext(String tag_from_ext) {
        this.tag_from_ext = tag_from_ext;
        return this;
    }

    public String getExtData() {
        return extData;
    }

    public TabItemModel setExtData(String extData) {
        this.extData = extData;
        return this;
    }

    public int getId() {
        return id;
    }

    public TabItemModel setId(int id) {
        this.id = id;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public TabItemModel setStatus(int status) {
        this.status = status;
        return this;
    }

    public String getName() {
        return name;
    }

    public TabItemModel setName(String name) {
        this.name = name;
        return this;
    }

    public int getCount() {
        return count;
    }

    public TabItemModel setCount(int count) {
        this.count = count;
        return this;
    }

    public int getType() {
        return type;
    }

    public TabItemModel setType(int type) {
        this.type = type;
        return this;
    }

    public String getKeyName() {
        return keyName;
    }

    public TabItemModel setKeyName(String keyName) {
        this.keyName = keyName;
        return this;
    }

    public String getConfig_id() {
        return config_id;
    }

    public TabItemModel setConfig_id(String config_id) {
        this.config_id = config_id;
        return this;
    }

    public String getNext_keyName() {
        return next_keyName;
    }

    public TabItemModel setNext_keyName(String next_keyName) {
        this.next_keyName = next_keyName;
        return this;
    }

    public String getNext_config_id() {
        return next_config_id;
    }

    public TabItemModel setNext_config_id(String next_config_id) {
        this.next_config_id = next_config_id;
        return this;
    }

    public String getNext_config_bottom_id() {
        return next_config_bottom_id;
    }

    public TabItemModel setNext_config_bottom_id(String next_config_bottom_id) {
        this.next_config_bottom_id = next_config_bottom_id;
        return this;
    }

    public int getLine_type() {
        return line_type;
    }

    public TabItemModel setLine_type(int line_type) {
        this.line_type = line_type;
        return this;
    }

    public String getConfig_bottom_id() {
        return config_bottom_id;
    }

    public TabItemModel setConfig_bottom_id(String config_bottom_id) {
        this.config_bottom_id = config_bottom_id;
        return this;
    }

    public boolean isRefresh_flag() {
        return refresh_flag;
    }

    public TabItemModel setRefresh_flag(boolean refresh_flag) {
        this.refresh_flag = refresh_flag;
        return this;
    }

    public boolean isSeacher() {
        return isSeacher;
    }

    public TabItemModel setSeacher(boolean seacher) {
        // No this. prefix is needed because the parameter name differs from the field name.
        isSeacher = seacher;
        return this;
    }

    public boolean isLoadMore_flag() {
        return loadMore_flag;
    }

    public TabItemModel setLoadMore_flag(boolean loadMore_flag) {
        this.loadMore_flag = loadMore_flag;
        return this;
    }
}
