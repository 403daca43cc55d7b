package com.melmetro.uservices.viewmodule.model;

import java.util.List;

/**
 * Quick phrases of a field ("quickLang"): a title and the phrases.
 */
public class BFMViewModelContent {
    private String title;
    private List<String> content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Null until set; the list itself is returned, not a copy.
     */
    public List<String> getContent() {
        return content;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }
}
