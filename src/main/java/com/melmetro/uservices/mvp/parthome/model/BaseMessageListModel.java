/*
 * Carries one titled block of messages as Gson maps it from JSON: a title string plus the
 * MessageListModel entries under the content key, with plain accessors.
 */
package com.melmetro.uservices.mvp.parthome.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseMessageListModel {
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private List<MessageListModel> content;

    public BaseMessageListModel() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<MessageListModel> getContent() {
        return content;
    }

    public void setContent(List<MessageListModel> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "MessageListModel{" +
                "title='" + title + '\'' +
                ", content=" + content +
                '}';
    }
}
