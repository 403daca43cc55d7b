package com.melmetro.uservices.mvp.work.model;

/**
 * A notice in the message list; category picks the screen relation_uuid opens.
 */
public class MessageModel {
    private String uuid;
    private String title;
    private String time;
    /**
     * category selects the screen that relation_uuid is opened in.
     */
    private int category;
    /**
     * The uuid of the item to open, not of this notice, which is uuid.
     */
    private String relation_uuid;
    /**
     * haveRead, top and emphasis are int flags kept as received; each is 0 when never set.
     */
    private int haveRead;
    private int top;
    private int emphasis;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getRelation_uuid() {
        return relation_uuid;
    }

    public void setRelation_uuid(String relation_uuid) {
        this.relation_uuid = relation_uuid;
    }

    public int getHaveRead() {
        return haveRead;
    }

    public void setHaveRead(int haveRead) {
        this.haveRead = haveRead;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getEmphasis() {
        return emphasis;
    }

    public void setEmphasis(int emphasis) {
        this.emphasis = emphasis;
    }
}
