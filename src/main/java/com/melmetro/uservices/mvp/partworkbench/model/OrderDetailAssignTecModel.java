package com.melmetro.uservices.mvp.partworkbench.model;

import com.google.gson.annotations.SerializedName;
import com.melmetro.uservices.mvp.work.model.AllOrderServiceTec;

/**
 * A technician offered for an assignment, with distance, schedule and load; checked 1 when picked.
 */
public class OrderDetailAssignTecModel extends AllOrderServiceTec {
    /**
     * checked is an int, not a boolean. 1 marks the picked technician, and a missing key reads as
     * 0.
     */
    @SerializedName("checked")
    private int checked;

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }
}
