/*
 * Groups the field descriptions of one form module under a configuration id and a description. The
 * data list holds the fields in list order.
 */
package com.melmetro.uservices.viewmodule.model;

import java.util.List;

public class BFMViewModelGroup {
    /**
     * config_id : 101
     * config_desc : 请假_title
     * data : [{"type":1,"keyName":"title","keyValue":"请假标题","value":null,"notNull":true,"ext":{"colorString":null,"MaxLengthF":"null","MaxLength":10,"minLine":1,"maxLine":1,"titlePrefix":null,"prefix":"每行10个字，不足用_填充","titlePrefixColorString":null,"type_conver":4,"titleColorString":null,"valueTextSize":0,"titleTextSize":0},"data_opt":null}]
     */

    private String config_id;
    /**
     * 模块名称
     */
    private String config_desc;
    /**
     * type : 1自己定义类型
     * keyName : title 标识
     * keyValue : 请假标题 标题
     * value : null 数据对象
     * notNull : true 是否为空
     * ext : {"colorString":null,"MaxLengthF":"null","MaxLength":10,"minLine":1,"maxLine":1,"titlePrefix":null,"prefix":"每行10个字，不足用_填充","titlePrefixColorString":null,"type_conver":4,"titleColorString":null,"valueTextSize":0,"titleTextSize":0}
     * data_opt : null 请求返回的数据
     */

    private List<BFMViewModel> data;

    /**
     * The id is held as a string even though the sample value is numeric.
     */
    public String getConfig_id() {
        return config_id;
    }

    public void setConfig_id(String config_id) {
        this.config_id = config_id;
    }

    public String getConfig_desc() {
        return config_desc;
    }

    public void setConfig_desc(String config_desc) {
        this.config_desc = config_desc;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this group. It is null when
     * the source had no data key.
     */
    public List<BFMViewModel> getData() {
        return data;
    }

    public void setData(List<BFMViewModel> data) {
        this.data = data;
    }


}
