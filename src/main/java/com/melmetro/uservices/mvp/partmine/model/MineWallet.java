/*
 * Wallet summary as Gson maps it from JSON: the total amount as text and the list of
 * MineWalletModel entries under checklists.
 */
package com.melmetro.uservices.mvp.partmine.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MineWallet {
    @SerializedName("total_amount")
    private String total_amount;
    /**
     * Null when the JSON has no checklists key; an empty JSON array gives an empty list instead.
     */
    @SerializedName("checklists")
    private List<MineWalletModel> checklists;

    public MineWallet() {
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public List<MineWalletModel> getChecklists() {
        return checklists;
    }

    public void setChecklists(List<MineWalletModel> checklists) {
        this.checklists = checklists;
    }

    @Override
    public String toString() {
        return "MineWallet{" +
                "total_amount='" + total_amount + '\'' +
                ", checklists=" + checklists +
                '}';
    }
}
