/*
 * Carries one message and its bind-time position. On a tap it passes both to the MessageAdapter's
 * listener, or does nothing when no listener is set.
 */
package com.melmetro.uservices.home.adapter;

import android.view.View;

import com.melmetro.uservices.mvp.work.model.MessageModel;

class MessageClickListener implements View.OnClickListener {
    MessageAdapter adapter;
    MessageModel message;
    int position;

    MessageClickListener(MessageAdapter adapter, MessageModel message, int position){
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onMessageClick(message, position);
        }
    }
}
