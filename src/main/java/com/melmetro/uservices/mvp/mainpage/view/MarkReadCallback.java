/*
 * Completion callback for MessageFragment.markAsRead requests. The fragment reference is kept, but
 * the callback does not use it.
 */
package com.melmetro.uservices.mvp.mainpage.view;

import com.melmetro.uservices.net.request.RequestQueue;

class MarkReadCallback implements RequestQueue.DataCallback {
    final MessageFragment fragment;

    MarkReadCallback(MessageFragment messageFragment) {
        this.fragment = messageFragment;
    }

    @Override
    public void onResult(boolean isOk, Object data) {
        // 已读结果不做处理
    }
}
