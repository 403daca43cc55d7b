/*
 * Dialog that shows the evaluation QR image for EvalActivity. Its views are inflated in the
 * constructor, so loadImage and setCloseListener can be called right after construction. The image
 * is fetched by Glide from the given string, and the close icon does nothing until a listener is
 * set.
 */
package com.melmetro.uservices.mvp.partworkbench.view.pay;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;

/**
 *  评价二维码
 */
public class EvalEcodeDialog extends Dialog {
    private ImageView qrImv;
    private ImageView closeImgv;

    private Context context;

    public EvalEcodeDialog(@NonNull Context context) {
        super(context, R.style.UpdateDialogStyle);
        this.context = context;
        initViews();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        View contentView = View.inflate(context, R.layout.dialog_eval_ecode, null);
        closeImgv = contentView.findViewById(R.id.dialog_pay_close_imgv);
        qrImv = contentView.findViewById(R.id.dialog_pay_imgv);
        setContentView(contentView);
    }

    /**
     * 加载二维码
     */
    public void loadImage(String ecode) {
        // Glide is bound to the application instance rather than the dialog's context, so the load
        // is not tied to the activity's lifecycle.
        Glide.with(SoftApplication.instance).load(ecode).into(qrImv);
    }

    public void setCloseListener(View.OnClickListener ls) {
        closeImgv.setOnClickListener(ls);
    }

}
