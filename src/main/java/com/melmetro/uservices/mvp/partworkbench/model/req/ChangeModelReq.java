/*
 * Request body built through chained setters: work order id, assignment type, technician list,
 * planned time and its type, and a remark. Gson writes it under the @SerializedName keys, not the
 * Java field names. Most keys differ from the fields, so renaming a field is safe but editing an
 * annotation changes what is sent.
 */
package com.melmetro.uservices.mvp.partworkbench.model.req;

import com.melmetro.uservices.mvp.work.model.AssignTecRequestModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChangeModelReq {

    /**
     * Defaults to 3 unless setType overrides it, and Gson writes it even when it was never set.
     */
    @SerializedName("type")
    private int type = 3;

    /**
     * Sent under the key "uuid" even though the field is named work_no.
     */
    @SerializedName("uuid")
    private String work_no;
    /**
     * Primitive int, so it goes out as 0 when never set.
     */
    @SerializedName("assign_type")
    private int next_service_technician_type;
    /**
     * Null until set; Gson skips null fields by default, so technician_arr is then left out of the
     * body.
     */
    @SerializedName("technician_arr")
    private List<AssignTecRequestModel> tecArr;
    /**
     * plantime and plantime_type are plain strings; the code applies no format or check to them.
     */
    @SerializedName("plantime")
    private String plan_time;
    @SerializedName("plantime_type")
    private String plan_time_type;
    /**
     * The "remark" key carries service_record.
     */
    @SerializedName("remark")
    private String service_record;

    public String getWork_no() {
        return work_no;
    }

    public ChangeModelReq setWork_no(String work_no) {
        this.work_no = work_no;
        return this;
    }

    public List<AssignTecRequestModel> getTecArr() {
        return tecArr;
    }

    public ChangeModelReq setTecArr(List<AssignTecRequestModel> tecArr) {
        this.tecArr = tecArr;
        return this;
    }

    public int getNext_service_technician_type() {
        return next_service_technician_type;
    }

    public ChangeModelReq setNext_service_technician_type(int next_service_technician_type) {
        this.next_service_technician_type = next_service_technician_type;
        return this;
    }

    public String getPlan_time() {
        return plan_time;
    }

    public ChangeModelReq setPlan_time(String plan_time) {
        this.plan_time = plan_time;
        return this;
    }

    public String getPlan_time_type() {
        return plan_time_type;
    }

    public ChangeModelReq setPlan_time_type(String plan_time_type) {
        this.plan_time_type = plan_time_type;
        return this;
    }

    public String getService_record() {
        return service_record;
    }

    public ChangeModelReq setService_record(String service_record) {
        this.service_record = service_record;
        return this;
    }

    public int getType() {
        return type;
    }

    public ChangeModelReq setType(int type) {
        this.type = type;
        return this;
    }
}
