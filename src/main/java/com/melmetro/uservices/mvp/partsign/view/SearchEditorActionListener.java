/*
 * Starts a search when the keyboard sends its search action or an enter key event (IME_NULL).
 */
package com.melmetro.uservices.mvp.partsign.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SignMapSeacherActivity activity;

    SearchEditorActionListener(SignMapSeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        /**
         * 搜索键或回车键时执行检索
         */
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_NULL) {
            activity.doSearch();
            // Returns false even after searching, so the event is not marked as consumed and the
            // framework may still apply its default handling.
            return false;
        }
        return false;
    }
}
