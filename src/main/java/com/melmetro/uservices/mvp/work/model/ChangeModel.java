/*
 * Serializable Gson model for a change to a work order's technicians, service type and time.
 * @SerializedName maps JSON keys onto the fields, and several keys differ from the field names.
 * Most setters return this so calls can be chained; setTechnicianName, setTechnicianArr and
 * setTechnician_list return void. getTecArr derives a list of technician ids as strings from
 * technicianArr.
 */
package com.melmetro.uservices.mvp.work.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChangeModel implements Serializable{

    @SerializedName("technicianName")
    private String technicianName;

    /**
     * The JSON key is "technician_rule", although the field and its accessors are named
     * assign_role.
     */
    @SerializedName("technician_rule")
    private int assign_role;
    @SerializedName("technicianArr")
    private List<AssignTecRequestModel> technicianArr;
    @SerializedName("server_type")
    private String server_type;
    @SerializedName("server_type_id")
    private String server_type_id;
    @SerializedName("plan_time")
    private String plan_time;
    @SerializedName("service_js")
    private String service_js;

    /**
     * Holds the same element type as technicianArr, but getTecArr reads only technicianArr.
     */
    @SerializedName("service_js_arr")
    private List<AssignTecRequestModel> service_js_arr;

    @SerializedName("technician_list")
    private List<AllOrderServiceTec> technician_list;

    /**
     * Read from the "plantime" key, which is separate from plan_time, read from "plan_time". The
     * two can differ, and getTime and getPlan_time return them independently.
     */
    @SerializedName("plantime")
    private String time;

    @SerializedName("group_leader")
    private int group_leader;

    public String getTime() {
        return time;
    }

    /**
     * Returns this, so calls chain, e.g. new ChangeModel().setTime(t).setPlan_time(p).
     */
    public ChangeModel setTime(String time) {
        this.time = time;
        return this;
    }

    public String getTechnicianName() {
        return technicianName;
    }

    public void setTechnicianName(String technicianName) {
        this.technicianName = technicianName;
    }

    private List<String> tecArr;
    /**
     * Builds a fresh list of each technician's id as a string, e.g. ids 3 and 7 give ["3","7"]. If
     * technicianArr is null or empty, the list is not rebuilt: the result is the list from an
     * earlier call, or null if none was built.
     */
    public List<String> getTecArr() {
        if (null != technicianArr && technicianArr.size() > 0) {
            tecArr = new ArrayList<>();
            for (AssignTecRequestModel bean : technicianArr) {
                // Appending "" turns the id into a string whatever type getId returns.
                tecArr.add(bean.getId() + "");
            }
        }
        return tecArr;
    }

    public List<AssignTecRequestModel> getTechnicianArr() {
        return technicianArr;
    }

    public void setTechnicianArr(List<AssignTecRequestModel> technicianArr) {
        this.technicianArr = technicianArr;
    }

    public String getServer_type() {
        return server_type;
    }

    public ChangeModel setServer_type(String server_type) {
        this.server_type = server_type;
        return this;
    }

    public String getServer_type_id() {
        return server_type_id;
    }

    public ChangeModel setServer_type_id(String server_type_id) {
        this.server_type_id = server_type_id;
        return this;
    }

    public String getPlan_time() {
        return plan_time;
    }

    public ChangeModel setPlan_time(String plan_time) {
        this.plan_time = plan_time;
        return this;
    }

    public String getService_js() {
        return service_js;
    }

    public ChangeModel setService_js(String service_js) {
        this.service_js = service_js;
        return this;
    }

    public List<AssignTecRequestModel> getService_js_arr() {
        return service_js_arr;
    }

    public ChangeModel setService_js_arr(List<AssignTecRequestModel> service_js_arr) {
        this.service_js_arr = service_js_arr;
        return this;
    }

    public int getAssign_role() {
        return assign_role;
    }

    public ChangeModel setAssign_role(int assign_role) {
        this.assign_role = assign_role;
        return this;
    }

    public List<AllOrderServiceTec> getTechnician_list() {
        return technician_list;
    }

    public void setTechnician_list(List<AllOrderServiceTec> technician_list) {
        this.technician_list = technician_list;
    }

    public int getGroup_leader() {
        return group_leader;
    }

    public ChangeModel setGroup_leader(int group_leader) {
        this.group_leader = group_leader;
        return this;
    }
}
