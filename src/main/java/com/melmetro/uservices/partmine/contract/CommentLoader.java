package com.melmetro.uservices.partmine.contract;

import android.content.Context;

/**
 * Loads one page of the technician's customer comments.
 */
public interface CommentLoader {
    void loadComments(Context context, int page, boolean isRefresh);
}
