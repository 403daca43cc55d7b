/*
 * Holds the choices for picking a new time: a list of date strings plus separate lists of
 * ChangeTimeExModel entries for today and tomorrow. It has no logic; each getter returns the
 * stored list, which may be null.
 */
package com.melmetro.uservices.mvp.work.model;

import java.util.List;

public class ChangeTimeModel {
    private List<String> date;
    private List<ChangeTimeExModel> today;
    private List<ChangeTimeExModel> tomorrow;

    public List<String> getDate() {
        return date;
    }

    public void setDate(List<String> date) {
        this.date = date;
    }

    public List<ChangeTimeExModel> getToday() {
        return today;
    }

    public void setToday(List<ChangeTimeExModel> today) {
        this.today = today;
    }

    public List<ChangeTimeExModel> getTomorrow() {
        return tomorrow;
    }

    public void setTomorrow(List<ChangeTimeExModel> tomorrow) {
        this.tomorrow = tomorrow;
    }
}
