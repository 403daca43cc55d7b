/*
 * Carries the display options of one form field: colours, prefixes, text sizes, line limits, a
 * length limit and a layout variant in type_conver. Views receive it through setOpt after
 * deserialisation. The audio list view, for example, reads type_conver and passes the whole object
 * on so fonts and colours can be applied. Some setters return this for chaining and others return
 * nothing, so one chain cannot set every option.
 */
package com.melmetro.uservices.viewmodule.model;

public class BFMViewModelEx {

    /**
     * colorString : null
     * MaxLengthF : null
     * MaxLength : 10
     * minLine : 1
     * maxLine : 1
     * titlePrefix : null
     * prefix : 每行10个字，不足用_填充
     * titlePrefixColorString : null
     * type_conver : 4
     * titleColorString : null
     * valueTextSize : 0
     * titleTextSize : 0
     */

    private String colorString;


    /**
     * fastjson reads and writes this flag under the key "MaxLengthF", keeping the capital letter.
     */
    @com.alibaba.fastjson.annotation.JSONField(name = "MaxLengthF")
    private boolean MaxLengthF;
    /**
     * fastjson maps this field to the key "maxLength".
     */
    @com.alibaba.fastjson.annotation.JSONField(name = "maxLength")
    private int maxLength;
    /**
     * Like every int field here, the line limits read 0 when the key is absent.
     */
    private int minLine;
    private int maxLine;
    private String titlePrefix;
    private String prefix;
    private String titlePrefixColorString;
    private String prefixColorString;
    private int type_conver;
    private String titleColorString;
    private float valueTextSize;
    private float titleTextSize;

    public float getTitleTextSize() {
        return titleTextSize;
    }

    public BFMViewModelEx setTitleTextSize(float titleTextSize) {
        this.titleTextSize = titleTextSize;
        return this;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public String getColorString() {
        return colorString;
    }

    public BFMViewModelEx setColorString(String colorString) {
        this.colorString = colorString;
        return this;
    }


    public int getMaxLength() {
        return maxLength;
    }

    public BFMViewModelEx setMaxLength(int MaxLength) {
        this.maxLength = MaxLength;
        return this;
    }

    public int getMinLine() {
        return minLine;
    }

    public BFMViewModelEx setMinLine(int minLine) {
        this.minLine = minLine;
        return this;
    }

    public int getMaxLine() {
        return maxLine;
    }

    public BFMViewModelEx setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        return this;
    }

    public String getPrefixColorString() {
        return prefixColorString;
    }

    public BFMViewModelEx setPrefixColorString(String prefixColorString) {
        this.prefixColorString = prefixColorString;
        return this;
    }

    public String getTitlePrefix() {
        return titlePrefix;
    }

    public BFMViewModelEx setTitlePrefix(String titlePrefix) {
        this.titlePrefix = titlePrefix;
        return this;
    }

    public String getTitlePrefixColorString() {
        return titlePrefixColorString;
    }

    public BFMViewModelEx setTitlePrefixColorString(String titlePrefixColorString) {
        this.titlePrefixColorString = titlePrefixColorString;
        return this;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    /**
     * The audio list view treats 3 as the layout with the empty-state label on the right and a
     * padded title. Any other value uses the left-hand label.
     */
    public int getType_conver() {
        return type_conver;
    }

    public String getTitleColorString() {
        return titleColorString;
    }

    public void setTitleColorString(String titleColorString) {
        this.titleColorString = titleColorString;
    }

    public void setType_conver(int type_conver) {
        this.type_conver = type_conver;
    }

    /**
     * This is a primitive boolean, so a missing key reads as false.
     */
    public boolean isMaxLengthF() {
        return MaxLengthF;
    }

    public void setMaxLengthF(boolean maxLengthF) {
        MaxLengthF = maxLengthF;
    }
}
