/*
 * Reusable dialog that shows a payment QR code and, once paid, a success image in its place. Views
 * are inflated in the constructor. PayActivity then sets the method title, the amount text and the
 * QR link on each request, and may switch the dialog to the paid state. The paid flag is what
 * PayEcodeOkListener checks to decide whether closing the dialog also closes the payment screen.
 */
package com.melmetro.uservices.mvp.partworkbench.view.pay;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmetro.uservices.R;
import com.melmetro.uservices.util.UiUtils;

/**
 *  收款二维码
 */
public class PayEcodeDialog extends Dialog {
    private ImageView qrImv;
    private TextView titleTx;
    private ImageView closeImgv;
    private TextView amountTx;
    private ImageView okImv;
    private Context context;
    /**
     * Set by showPaySuccess and never cleared by this class, so it stays true for the dialog's
     * lifetime.
     */
    private boolean paid;

    public PayEcodeDialog(@NonNull Context context) {
        super(context, R.style.UpdateDialogStyle);
        this.context = context;
        initViews();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        View contentView = View.inflate(context, R.layout.dialog_pay_ecode, null);
        amountTx = contentView.findViewById(R.id.dialog_pay_amount_tx);
        closeImgv = contentView.findViewById(R.id.dialog_pay_close_imgv);
        titleTx = contentView.findViewById(R.id.dialog_pay_title_tx);
        okImv = contentView.findViewById(R.id.dialog_pay_ok_imgv);
        qrImv = contentView.findViewById(R.id.dialog_pay_imgv);
        setContentView(contentView);
    }

    /**
     * 设置支付类型(1现金支付 ,2微信 ,3支付宝)
     */
    public void setPayType(int payType) {
        // Each known type sets a title plus a left icon with 10 dp padding. Any other value leaves
        // the previous title and icon in place.
        if (payType == 2) { //微信
            titleTx.setText("微信二维码收费");
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_pay_wx);
            titleTx.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            titleTx.setCompoundDrawablePadding(UiUtils.dpToPx(context, 10));
        } else if (payType == 3) { //支付宝
            titleTx.setText("支付宝二维码收费");
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_pay_ali_code);
            titleTx.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            titleTx.setCompoundDrawablePadding(UiUtils.dpToPx(context, 10));
        } else if (payType == 1) { //现金
            titleTx.setText("现金收费");
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_pay_cash);
            titleTx.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            titleTx.setCompoundDrawablePadding(UiUtils.dpToPx(context, 10));
        }
    }

    public void setAmount(String s) {
        // showPaySuccess also overwrites this text, so a later setAmount call replaces the success
        // message.
        amountTx.setText(s);
    }

    /**
     * 显示二维码
     *
     * @param url qrcode 链接
     */
    public void showQrCode(String url) {
        // Undoes the success view, so the QR code shows even if the dialog was in the paid state
        // before.
        qrImv.setVisibility(View.VISIBLE);
        okImv.setVisibility(View.GONE);

        // The image is loaded with the dialog's own context.
        Glide.with(context).load(url).into(qrImv);
    }

    /**
     * 显示支付成功
     */
    public void showPaySuccess() {
        // The amount line is replaced by the success text, and the QR code gives way to the check
        // image.
        paid = true;
        amountTx.setText("支付成功！");
        qrImv.setVisibility(View.GONE);
        okImv.setVisibility(View.VISIBLE);
    }

    public boolean isPaid() {
        return paid;
    }

    public void setCloseListener(View.OnClickListener ls) {
        closeImgv.setOnClickListener(ls);
    }

}
