/*
 * Summarises one spare application for a list: id, number, part sum, audit suggestion and the
 * parts named in it, as Gson maps them from JSON. Each part is a BaseSpareApplyListModel with just
 * a name and a quantity.
 */
package com.melmetro.uservices.mvp.partmine.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpareApplyListModel {
    @SerializedName("apply_id")
    private String apply_id;
    @SerializedName("apply_num")
    private String apply_num;
    /**
     * Kept as text like apply_num, so sums need parsing first.
     */
    @SerializedName("spare_sum")
    private String spare_sum;
    @SerializedName("audit_suggest")
    private String audit_suggest;
    /**
     * Null when the JSON has no spare key; the key here is spare, while the detail model uses
     * spare_list for its parts.
     */
    @SerializedName("spare")
    private List<BaseSpareApplyListModel> spare;

    /**
     * Gson uses this no-arg constructor, so absent keys leave fields null.
     */
    public SpareApplyListModel() {
    }

    public String getApply_id() {
        return apply_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    public String getApply_num() {
        return apply_num;
    }

    public void setApply_num(String apply_num) {
        this.apply_num = apply_num;
    }

    public String getSpare_sum() {
        return spare_sum;
    }

    public void setSpare_sum(String spare_sum) {
        this.spare_sum = spare_sum;
    }

    public String getAudit_suggest() {
        return audit_suggest;
    }

    public void setAudit_suggest(String audit_suggest) {
        this.audit_suggest = audit_suggest;
    }

    public List<BaseSpareApplyListModel> getSpare() {
        return spare;
    }

    public void setSpare(List<BaseSpareApplyListModel> spare) {
        this.spare = spare;
    }

    @Override
    public String toString() {
        return "SpareApplyListModel{" +
                "apply_id='" + apply_id + '\'' +
                ", apply_num='" + apply_num + '\'' +
                ", spare_sum='" + spare_sum + '\'' +
                ", audit_suggest='" + audit_suggest + '\'' +
                ", spare=" + spare +
                '}';
    }
}
