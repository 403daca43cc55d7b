/*
 * Pairs a date string from the JSON key date with the DateTime entries under dateTime, each
 * holding a name, a check flag and its time strings; toString prints both fields.
 */
package com.melmetro.uservices.picker.bean;

import java.util.List;

public class OrderServiceTime {
    @com.google.gson.annotations.SerializedName("date")
    private String date;
    @com.google.gson.annotations.SerializedName("dateTime")
    private List<DateTime> dateTimes;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<DateTime> getDateTimes() {
        return dateTimes;
    }

    public void setDateTimes(List<DateTime> dateTime) {
        this.dateTimes = dateTime;
    }

    @Override
    public String toString() {
        return "OrderServiceTime{" +
                "date='" + date + '\'' +
                ", dateTime=" + dateTimes +
                '}';
    }
}
