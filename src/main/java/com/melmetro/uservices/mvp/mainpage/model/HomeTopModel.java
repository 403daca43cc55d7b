package com.melmetro.uservices.mvp.mainpage.model;

import java.util.List;

/**
 * A titled group of home grid entries.
 */
public class HomeTopModel {
    private String title;
    /**
     * fastjson binds title and list through the setters, so these names must match the keys in
     * config_home_menu.
     */
    private List<HomeModel> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<HomeModel> getList() {
        return list;
    }

    public void setList(List<HomeModel> list) {
        this.list = list;
    }
}
