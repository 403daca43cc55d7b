/*
 * Holds one price entry of a charge with its receivable amount; ChargeAddFragment.showPriceList
 * has fastjson parse the item list JSON into this class.
 */
package com.melmetro.uservices.mvp.charge.model;

/**
 *                              描述：费用 金额价格
 */

public class ChargePriceModel {

    /**
     * receivable_amount : 应收
     */

    private double receivable_amount;


    public double  getReceivable_amount() {
        return receivable_amount;
    }

    public void setReceivable_amount(double receivable_amount) {
        this.receivable_amount = receivable_amount;
    }


}
