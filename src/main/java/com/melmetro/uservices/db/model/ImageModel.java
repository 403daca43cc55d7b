/*
 * Plain data holder for one media file record: an id, local and network paths, a file type, an
 * interaction type, timestamps, a work order number, a form type and two remarks. Values come in
 * through one of three constructors or through setters, most of which return this so calls can
 * chain. Only a non-empty imageId decides equality, so two records with the same imageId but
 * different paths compare equal.
 */
package com.melmetro.uservices.db.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Model for one stored media file, keyed by imageId. Only the fields annotated with SerializedName carry a
 * serialized name; the rest have none.
 */
public class ImageModel {

    /**
     * Boxed, so it stays null until set through the full constructor or set_id; the same holds for
     * createTime and updateTime.
     */
    private Long _id;
    /**
     * 唯一ID
     */
    @SerializedName("imageId")
    private String imageId;

    /**
     * 本地路径
     */
    @SerializedName("localPath")
    private String localPath;

    /**
     * 网络路径
     */
    @SerializedName("netPath")
    private String netPath;

    /**
     * 媒体类型
     */
    @SerializedName("fileType")
    private int fileType;

    /**
     * 交互类型
     */
    private int type;

    private Long createTime;

    private Long updateTime;

    private String tid;

    /**
     * 工单number
     */
    private String work_no;

    /**
     * 表单类型
     */
    private int formType;

    private String remark;

    private String remark_2;

    /**
     * Leaves every reference field null and every int field 0.
     */
    public ImageModel() {
    }

    /**
     * Sets only imageId and localPath; every other field keeps its default.
     */
    public ImageModel(String imageId, String localPath){
        this.imageId = imageId;
        this.localPath = localPath;
    }

    /**
     * Argument order differs from field order: fileType comes second, before imageId, so
     * positional calls must follow this parameter list and not the field list.
     */
    public ImageModel(Long _id, int fileType, String imageId, String localPath,
            String netPath, int type, Long createTime, Long updateTime,
            String tid, String work_no, int formType, String remark,
            String remark_2) {
        this._id = _id;
        this.fileType = fileType;
        this.imageId = imageId;
        this.localPath = localPath;
        this.netPath = netPath;
        this.type = type;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.tid = tid;
        this.work_no = work_no;
        this.formType = formType;
        this.remark = remark;
        this.remark_2 = remark_2;
    }

    public String getImageId() {
        return imageId;
    }

    /**
     * Returns this so setters chain, as in new ImageModel().setImageId(id).setLocalPath(path).
     */
    public ImageModel setImageId(String imageId) {
        this.imageId = imageId;
        return this;
    }

    public String getLocalPath() {
        return localPath;
    }

    public ImageModel setLocalPath(String localPath) {
        this.localPath = localPath;
        return this;
    }

    public String getNetPath() {
        return netPath;
    }

    public ImageModel setNetPath(String netPath) {
        this.netPath = netPath;
        return this;
    }

    public int getType() {
        return type;
    }

    public ImageModel setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String toString() {
        // Prints only imageId and localPath; no other field appears in the text.
        return "ImageModel{" +
                "imageId='" + imageId + '\'' +
                ", localPath='" + localPath + '\'' +
                '}';
    }


    public Long get_id() {
        return this._id;
    }


    public ImageModel set_id(Long _id) {
        this._id = _id;
        return this;
    }


    public Long getCreateTime() {
        return this.createTime;
    }


    public ImageModel setCreateTime(Long createTime) {
        this.createTime = createTime;
        return this;
    }


    public Long getUpdateTime() {
        return this.updateTime;
    }


    public ImageModel setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
        return this;
    }


    public String getTid() {
        return this.tid;
    }


    public ImageModel setTid(String tid) {
        this.tid = tid;
        return this;
    }


    public String getRemark() {
        return this.remark;
    }


    public ImageModel setRemark(String remark) {
        this.remark = remark;
        return this;
    }


    public String getRemark_2() {
        return this.remark_2;
    }


    public ImageModel setRemark_2(String remark_2) {
        this.remark_2 = remark_2;
        return this;
    }

    public String getWork_no() {
        return work_no;
    }

    /**
     * Returns void, like setFormType, so unlike most setters here it can't sit in a chain.
     */
    public void setWork_no(String work_no) {
        this.work_no = work_no;
    }

    public int getFormType() {
        return formType;
    }

    public void setFormType(int formType) {
        this.formType = formType;
    }

    public int getFileType() {
        return fileType;
    }

    public ImageModel setFileType(int fileType) {
        this.fileType = fileType;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        // For another ImageModel, the result is true only when both imageIds are non-empty and
        // equal: "a" and "a" give true, while "" and "" give false, even when obj is this same
        // instance. Any other obj falls through to Object.equals, which compares identity and so
        // gives false, including for null.
        if (obj instanceof ImageModel) {
            ImageModel image = (ImageModel) obj;
            if (TextUtils.isEmpty(this.imageId)) {
                return false;
            }
            if (TextUtils.isEmpty(image.getImageId())) {
                return false;
            }
            if (image.getImageId().equals(this.imageId)) {
                return true;
            } else {
                return false;
            }
        }

        return super.equals(obj);
    }
}
