package com.melmetro.uservices.db.work.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 师傅主数据排班（位置与时间）
 */
@Entity
public class DBMasterDataEntity {

    @Id
    public long _id;

    /**
     * Coordinates are doubles here, and an unset one reads as 0.0, which is itself a valid
     * coordinate.
     */
    private double lat;

    private double lon;

    private String tecName;

    private String tecId;

    private String address;

    private String remark;

    /**
     * timeLong and dateTime are set separately; nothing here keeps them in step.
     */
    private long timeLong;

    private String dateTime;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getTecName() {
        return tecName;
    }

    public void setTecName(String tecName) {
        this.tecName = tecName;
    }

    public String getTecId() {
        return tecId;
    }

    public void setTecId(String tecId) {
        this.tecId = tecId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(long timeLong) {
        this.timeLong = timeLong;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
