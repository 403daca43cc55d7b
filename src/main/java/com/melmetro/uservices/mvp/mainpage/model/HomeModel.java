package com.melmetro.uservices.mvp.mainpage.model;

/**
 * An entry of the home grid; id picks the screen, unredMsgNum is its badge.
 */
public class HomeModel {
    /**
     * Filled by fastjson through the setters. id must match a case in
     * NewHomeFragment.handleHomeModel and a key of the unread counts.
     */
    private String id;
    private String name;
    /**
     * Stays null until NewHomeFragment.applyUnreadMsgNum copies the count for this id.
     */
    private String unredMsgNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnredMsgNum() {
        return unredMsgNum;
    }

    public void setUnredMsgNum(String unredMsgNum) {
        this.unredMsgNum = unredMsgNum;
    }
}
