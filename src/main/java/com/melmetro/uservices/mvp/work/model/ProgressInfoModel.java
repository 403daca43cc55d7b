/*
 * Holds one progress record of a work order with its approval state and forms. form_json and
 * view_json are parsed into BFMViewModelGroup, while result_form_json stays a plain Object. The
 * flags are ints, not booleans, and every setter returns void. No method here reads one field to
 * compute another.
 */
package com.melmetro.uservices.mvp.work.model;

import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

public class ProgressInfoModel {

    private String uuid;
    /**
     * Numeric status; approval_status_desc carries its text for display.
     */
    private int approval_status;
    private String approval_status_desc;
    /**
     * Typed as Object, so whatever the parser builds for this key is stored unchanged, with no
     * conversion to a form model.
     */
    private Object result_form_json;
    /**
     * Form definition parsed into the same view-model group type used for list columns elsewhere.
     */
    private BFMViewModelGroup form_json;
    private BFMViewModelGroup view_json;
    /**
     * Like is_approvaler and can_edit, an int flag; this class does not interpret its values.
     */
    private int need_approval;
    private int is_approvaler;
    private int can_edit;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getApproval_status() {
        return approval_status;
    }

    public void setApproval_status(int approval_status) {
        this.approval_status = approval_status;
    }

    public String getApproval_status_desc() {
        return approval_status_desc;
    }

    public void setApproval_status_desc(String approval_status_desc) {
        this.approval_status_desc = approval_status_desc;
    }

    public Object getResult_form_json() {
        return result_form_json;
    }

    public void setResult_form_json(Object result_form_json) {
        this.result_form_json = result_form_json;
    }

    public BFMViewModelGroup getForm_json() {
        return form_json;
    }

    public void setForm_json(BFMViewModelGroup form_json) {
        this.form_json = form_json;
    }

    public BFMViewModelGroup getView_json() {
        return view_json;
    }

    public void setView_json(BFMViewModelGroup view_json) {
        this.view_json = view_json;
    }

    public int getNeed_approval() {
        return need_approval;
    }

    public void setNeed_approval(int need_approval) {
        this.need_approval = need_approval;
    }

    public int getIs_approvaler() {
        return is_approvaler;
    }

    public void setIs_approvaler(int is_approvaler) {
        this.is_approvaler = is_approvaler;
    }

    public int getCan_edit() {
        return can_edit;
    }

    public void setCan_edit(int can_edit) {
        this.can_edit = can_edit;
    }
}
