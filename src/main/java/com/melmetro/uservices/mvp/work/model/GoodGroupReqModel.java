/*
 * Request model for picking good groups, holding parallel lists of group ids and names. It can
 * describe the chosen groups as one comma-separated string.
 */
package com.melmetro.uservices.mvp.work.model;

import java.util.List;

public class GoodGroupReqModel {

    private List<String> goodGroupIds;
    private List<String> goodGroupNames;

    /**
     * Returned only when goodGroupNames is null; nothing here sets it.
     */
    private String goodGroupDesc;

    /**
     * Joins the names with commas and no spaces, e.g. ["A","B","C"] gives "A,B,C". An empty list
     * gives "", and a null list falls back to goodGroupDesc.
     */
    public String getGoodGroupDesc() {
        if (null == goodGroupNames) return goodGroupDesc;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < goodGroupNames.size(); i++) {
            sb.append(goodGroupNames.get(i));
            // The comma goes after every name but the last, so the text never ends with a
            // separator.
            if(i < goodGroupNames.size()-1){
                sb.append(",");
            }
        }
        return sb.toString();
    }
    public List<String> getGoodGroupIds() {
        return goodGroupIds;
    }

    public GoodGroupReqModel setGoodGroupIds(List<String> goodGroupIds) {
        this.goodGroupIds = goodGroupIds;
        return this;
    }

    public List<String> getGoodGroupNames() {
        return goodGroupNames;
    }

    public GoodGroupReqModel setGoodGroupNames(List<String> goodGroupNames) {
        this.goodGroupNames = goodGroupNames;
        return this;
    }
}
