package com.melmetro.uservices.mvp.work.model;

/**
 * An organisation or a technician (op_type 2) picked as assignee or approver; is_self 1 marks the lead.
 */
public class OrgModel {
    private int id;
    private String name;
    private String company;
    /**
     * op_type 2 marks a technician; other values are organisations.
     */
    private int op_type;
    private int parent_id;
    /**
     * 1 marks the lead, with the same meaning as is_self in AssignTecRequestModel.
     */
    private int is_self;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getOp_type() {
        return op_type;
    }

    public void setOp_type(int op_type) {
        this.op_type = op_type;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public int getIs_self() {
        return is_self;
    }

    public void setIs_self(int is_self) {
        this.is_self = is_self;
    }
}
