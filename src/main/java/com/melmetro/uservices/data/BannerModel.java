package com.melmetro.uservices.data;

/**
 * A banner of the home page: type "0" opens url as a web page, else detailsType picks the screen for url.
 */
public class BannerModel {
    /**
     * type and detailsType are strings, so "0" has to be matched as text.
     */
    private String type;
    private String detailsType;
    private String url;
    private String img_url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDetailsType() {
        return detailsType;
    }

    public void setDetailsType(String detailsType) {
        this.detailsType = detailsType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
