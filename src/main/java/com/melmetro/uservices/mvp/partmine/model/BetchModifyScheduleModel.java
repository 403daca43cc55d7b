/*
 * Bundles the three option lists used when changing schedules in batch, as Gson maps them from the
 * tecArr, schedule and dict_enum JSON keys.
 */
package com.melmetro.uservices.mvp.partmine.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * No constructor is declared, so Gson uses the implicit no-arg one and any list whose key is
 * absent stays null.
 */
public class BetchModifyScheduleModel {
    /**
     * tecArr 消耗时间项目
     * schedule 修改行程可选项目
     * dict_enum 重复间隔项目
     */
    @SerializedName("tecArr")
    private List<ScheduleItemModel> tecArr;
    @SerializedName("schedule")
    private List<ScheduleItemModel> schedule;
    /**
     * Unlike the other two lists, its elements are RepeatItemModel rather than ScheduleItemModel.
     */
    @SerializedName("dict_enum")
    private List<RepeatItemModel> dict_enum;

    public List<ScheduleItemModel> getTecArr() {
        return tecArr;
    }

    public void setTecArr(List<ScheduleItemModel> tecArr) {
        this.tecArr = tecArr;
    }

    public List<ScheduleItemModel> getSchedule() {
        return schedule;
    }

    public void setSchedule(List<ScheduleItemModel> schedule) {
        this.schedule = schedule;
    }

    public List<RepeatItemModel> getDict_enum() {
        return dict_enum;
    }

    public void setDict_enum(List<RepeatItemModel> dict_enum) {
        this.dict_enum = dict_enum;
    }

    @Override
    public String toString() {
        return "BetchModifyScheduleModel{" +
                "tecArr=" + tecArr +
                ", schedule=" + schedule +
                ", dict_enum=" + dict_enum +
                '}';
    }
}
