/*
 * Lists messages, showing each one's time and title and styling the row by its read, top and
 * emphasis values. Every bind sets each styled property in both branches, because RecyclerView
 * reuses holders and a row would otherwise keep the look of the message it showed before. Taps go
 * through a MessageClickListener to the one OnMessageClickListener set here.
 */
package com.melmetro.uservices.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.work.model.MessageModel;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    private List<MessageModel> messages;
    private Context context;
    /**
     * Package-private so MessageClickListener can read it when a row is tapped. Null means taps
     * are ignored.
     */
    OnMessageClickListener listener;

    public MessageAdapter(Context mContext) {
        this.context = mContext;
    }

    /**
     * Keeps the list by reference. Nothing here asks the RecyclerView to redraw.
     */
    public void setMessages (List<MessageModel> datas){
        this.messages = datas;
    }

    public void setOnMessageClickListener(OnMessageClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_list, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, final int position) {

        final MessageModel model = messages.get(position);
        holder.timeText.setText(String.valueOf(model.getTime()));

        holder.titleText.setText(String.valueOf(model.getTitle()));

        // 已读
        if (model.getHaveRead() == 1) {
            // A haveRead value of 1 gets the read colour and the gray marker drawable. Any other
            // value, including 0, gets the other colour and the yellow marker.
            holder.titleText.setTextColor(Color.parseColor("#FF999999"));
            holder.imageView.setImageResource(R.drawable.message_list_corners_gray);
        }
        else {
            holder.titleText.setTextColor(Color.parseColor("#FF333333"));
            holder.imageView.setImageResource(R.drawable.message_list_corners_yellow);
        }

        // Only a top value of 1 shows the top label. Every other value hides it.
        if (model.getTop() == 1) {
            holder.topText.setVisibility(View.VISIBLE);
        }
        else {
            holder.topText.setVisibility(View.GONE);
        }

        // The emphasis label appears only for the value 2.
        if (model.getEmphasis() == 2) {
            holder.zyText.setVisibility(View.VISIBLE);
        }
        else {
            holder.zyText.setVisibility(View.GONE);
        }

        // A new listener per bind captures this row's model and position, so a tap reports the
        // message last bound into this holder.
        holder.itemView.setOnClickListener(new MessageClickListener(this, model, position));

    }


    @Override
    public int getItemCount() {
        if (messages == null) return 0;
        return messages.size();
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        TextView titleText;
        TextView zyText;
        TextView topText;
        ImageView imageView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.msg_time_tx);
            titleText = (TextView) itemView.findViewById(R.id.msg_title_tx);
            zyText = (TextView) itemView.findViewById(R.id.msg_zy_tx);
            topText = (TextView) itemView.findViewById(R.id.msg_top_tx);
            imageView = (ImageView) itemView.findViewById(R.id.msg_imgv);
        }
    }

    /**
     * Gets the tapped message and its position as captured at bind time.
     */
    public interface OnMessageClickListener {
        void onMessageClick(MessageModel model, int position);
    }
}
