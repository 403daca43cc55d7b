package com.melmetro.uservices.mvp.work.model;

import java.util.List;

/**
 * A goods class in the class tree; show and check are the picker's own state.
 */
public class GoodGroupModel {
    private String class_id;
    private String class_name;
    /**
     * Child classes of the same type; stays null until set, so check it before walking the tree.
     */
    private List<GoodGroupModel> groupModels;
    /**
     * show and check are picker state only, not class data, and both start false.
     */
    private boolean show;
    private boolean check;

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public List<GoodGroupModel> getGroupModels() {
        return groupModels;
    }

    public void setGroupModels(List<GoodGroupModel> groupModels) {
        this.groupModels = groupModels;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
