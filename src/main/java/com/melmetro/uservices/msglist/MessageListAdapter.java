/*
 * Shows messages as a grouped list. Each BaseMessageListModel is a group with a header showing its
 * title, and its content list supplies the child rows. Binding a child fills a swipeable row with
 * the title, time, service and goods names, a read-state dot and an icon chosen by the option
 * code. It also wires item and delete taps to ItemClickListener and DeleteClickListener, which
 * report to the ItemActionListener. setMessageList replaces the data wholesale. The remove methods
 * only notify the base adapter, so the caller must first take the entry out of the list it
 * supplied.
 */
package com.melmetro.uservices.msglist;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.melmetro.uservices.R;
import com.melmetro.uservices.adapter.EmptyGroupedAdapter;
import com.melmetro.uservices.mvp.parthome.model.BaseMessageListModel;
import com.melmetro.uservices.mvp.parthome.model.MessageListModel;

import java.util.List;

public class MessageListAdapter extends EmptyGroupedAdapter {
    /**
     * Package-private so the click listener classes can read it; it stays null until
     * setItemActionListener is called.
     */
    ItemActionListener listener;
    private Context context;
    private List<BaseMessageListModel> messages;

    /**
     * Leaves messages unset, so the group count is 0 until setMessageList supplies a list.
     */
    public MessageListAdapter(Context context) {
        super(context);
    }
    public MessageListAdapter(Context context, List<BaseMessageListModel> messageListModels) {
        super(context);
        this.context = context;
        // The list is kept by reference, so edits the caller makes to it are what the remove
        // methods report.
        this.messages = messageListModels;

    }


    public void setItemActionListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public void setMessageList(List<BaseMessageListModel> list) {
        this.messages = list;
        notifyDataChanged();
    }

    @Override
    public int getGroupCount() {
        // A null list means no groups and therefore no rows.
        if (messages == null) {
            return 0;
        }

        return messages.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        if (messages != null) {
            // A group whose content is null counts zero children, but its header still shows
            // because hasHeader returns true.
            List<MessageListModel> content = messages.get(groupPosition).getContent();
            return content != null ? content.size() : 0;
        } else {
            return 0;
        }
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group gets a header row, even one with no children.
        return true;
    }

    @Override
    public int getGroupLayoutId(int groupPosition) {
        return R.layout.item_msglist_group;
    }

    @Override
    public int getChildLayoutId(int groupPosition) {
        return R.layout.item_msglist;
    }

    @Override
    public void onBindGroupViewHolder(BaseViewHolder holder, int groupPosition) {
        BaseMessageListModel baseModel = messages.get(groupPosition);
        TextView tvName = (TextView) holder.get(R.id.item_msglist_group_name);
        tvName.setText(baseModel.getTitle());
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition) {
        BaseMessageListModel baseModel = messages.get(groupPosition);
        List<MessageListModel> content = baseModel.getContent();
        if (null == content || content.size() == 0) {
            return;
        }
        // childPosition is assumed to be below getChildCount for this group; null entries in the
        // list are skipped.
        MessageListModel baseData = content.get(childPosition);
        if (baseData == null) {
            return;
        }

        final SwipeMenuLayout item_msglist = (SwipeMenuLayout) holder.get(R.id.item_msglist);
        final View item_msglist_layout = holder.get(R.id.item_msglist_layout);
        final TextView item_msglist_name = (TextView) holder.get(R.id.item_msglist_name);
        final TextView item_msglist_time = (TextView) holder.get(R.id.item_msglist_time);

        final TextView item_msglist_project = (TextView) holder.get(R.id.item_msglist_project);

        final ImageView item_msglist_icon = (ImageView) holder.get(R.id.item_msglist_icon);

        final ImageView item_msglist_iv_state = (ImageView) holder.get(R.id.item_msglist_iv_state);

        Button btnDelete = (Button) holder.get(R.id.btnDelete);

        //已读 未读
        int status = baseData.getStatus();
        // Status 1 hides the unread dot and 2 shows it. Any other value leaves the visibility this
        // recycled holder had from its last bind.
        switch (status) {
            case 1: //已读
                item_msglist_iv_state.setVisibility(View.GONE);
                break;
            case 2: //未读
                item_msglist_iv_state.setVisibility(View.VISIBLE);
                break;
        }

        String title = baseData.getTitle();
        item_msglist_name.setText(title);

        item_msglist_time.setText(baseData.getCreated_at());

        // String concatenation turns a null name into the text "null", for example "Wash | null".
        item_msglist_project.setText(baseData.getService_name() + " | " + baseData.getClass_goods_name());

        int option = baseData.getOption();
        // Options 1, 2 and 8 have their own icons; 6, 7 and every unlisted value use the cancel
        // icon.
        switch (option) {
            case 1: //new
                item_msglist_icon.setImageResource(R.mipmap.item_msglist_new);
                break;
            case 2:  //ready
                item_msglist_icon.setImageResource(R.mipmap.item_msglist_ready);
                break;
            case 6:
                item_msglist_icon.setImageResource(R.mipmap.item_msglist_cancle);
                break;
            case 7:   //cancle
                item_msglist_icon.setImageResource(R.mipmap.item_msglist_cancle);
                break;
            case 8:   //reminder
                item_msglist_icon.setImageResource(R.mipmap.item_msglist_urge);
                //催单  特殊标记
                if (!TextUtils.isEmpty(title) && title.length() > 6) {
                    SpannableString string = new SpannableString(title);
                    int color = context.getResources().getColor(R.color.msg_list_tv_urge);
                    ForegroundColorSpan spangreen = new ForegroundColorSpan(color);
                    int start = 0;
                    int end = 6;
                    string.setSpan(spangreen, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    item_msglist_name.setText(string);
                }
                break;
            default:
                item_msglist_icon.setImageResource(R.mipmap.item_msglist_cancle);
                break;

        }

        // New listeners are created on each bind, capturing the current positions and replacing
        // those from earlier binds of this recycled holder.
        item_msglist_layout.setOnClickListener(new ItemClickListener(this, holder, groupPosition, childPosition));
        btnDelete.setOnClickListener(new DeleteClickListener(this, holder, groupPosition, childPosition, item_msglist));
    }

    /**
     * 移除子项目
     */
    public void removeChild(int groupPosition, int childPosition) {
        // Only notifies the base adapter. The child must already be gone from the shared list, or
        // the counts will disagree with the removal.
        notifyChildRemoved(groupPosition, childPosition);
    }

    /**
     * 移除分组
     */
    public void removeGroup(int section) {
        notifyGroupRemoved(section);
    }

    public void refresh() {
        notifyDataChanged();
    }

    /**
     * Implemented by the screen that hosts the list. The positions it receives are the ones
     * captured when the row was last bound.
     */
    public interface ItemActionListener {
        void onItemClick(BaseViewHolder holder, int groupPosition, int childPosition);

        void onItemDelete(BaseViewHolder holder, int groupPosition, int childPosition);

    }

}
