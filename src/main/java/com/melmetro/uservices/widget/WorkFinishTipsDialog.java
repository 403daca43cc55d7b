/*
 * Presents a set of choices in a styled dialog. Four of the choices post a sticky EventBus message
 * carrying a choice number and then notify an optional callback. The close icon and close text
 * share the same click handler, so they only dismiss. The OK text gets no handler until
 * setOkClickListener supplies one, and that handler does not dismiss the dialog by itself. The
 * setters return this so they can be chained after the constructor.
 */
package com.melmetro.uservices.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;

import org.greenrobot.eventbus.EventBus;

public class WorkFinishTipsDialog extends Dialog implements View.OnClickListener {

    /**
     * The OK text is the only one of these views not routed to onClick.
     */
    private TextView chargeText,wuliaText,productText,chargeGiveText,closeText,okText;
    private ImageView closeIcon;

    private Context context;
    /**
     * Optional; each case in onClick checks it for null before calling.
     */
    private WorkFinishCallback callback;

    public WorkFinishTipsDialog setCallback(WorkFinishCallback callback) {
        this.callback = callback;
        return this;
    }

    public WorkFinishTipsDialog(@NonNull Context context) {
        super(context, R.style.UpdateDialogStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view= LayoutInflater.from(context).inflate(R.layout.view_work_finish_tips,null);
        chargeText=view.findViewById(R.id.charge_text);
        closeIcon=view.findViewById(R.id.close_tx);
        wuliaText=view.findViewById(R.id.wuliao_text);
        productText=view.findViewById(R.id.product_text);
        chargeGiveText=view.findViewById(R.id.charge_give_text);
        closeText=view.findViewById(R.id.close_text);
        okText=view.findViewById(R.id.ok_text);

        chargeText.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        wuliaText.setOnClickListener(this);
        productText.setOnClickListener(this);
        chargeGiveText.setOnClickListener(this);
        closeText.setOnClickListener(this);

        setContentView(view);
    }

    /**
     * Replaces any listener on the OK text. This dialog's onClick is never attached to it, so the
     * dialog stays open unless the given listener dismisses it.
     */
    public WorkFinishTipsDialog setOkClickListener(View.OnClickListener listener) {
        okText.setOnClickListener(listener);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Runs before the switch, so every routed view closes the dialog, including the close icon
        // and close text, which match no case.
        dismiss();
        switch (v.getId()) {
            case R.id.charge_give_text:
                // postSticky keeps the last event of its type on the bus, so a subscriber
                // registered after the dialog closes still receives it. The charge and charge-give
                // choices both send 4.
                EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190106,4));
                if(callback!=null) callback.onFinished();
                break;
            case R.id.charge_text:
                EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190106,4));
                if(callback!=null) callback.onFinished();
                break;
            case R.id.product_text:
                // Product sends 3 and wuliao sends 5 under the same request code; only this number
                // tells receivers which choice was made.
                EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190106,3));
                if(callback!=null) callback.onFinished();
                break;
            case R.id.wuliao_text:
                EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190106,5));
                if(callback!=null) callback.onFinished();
                break;
        }
    }

    /**
     * Called after the event is posted, and only for the four choices that post one.
     */
    public interface WorkFinishCallback {
        void onFinished();
    }
}
