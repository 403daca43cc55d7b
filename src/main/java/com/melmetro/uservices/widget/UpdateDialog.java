/*
 * Puts the dialog_update layout in a styled dialog and offers setters for its message, version
 * text, button label, and the close icon's visibility and click handlers. All views are looked up
 * once in the constructor, so every setter works right after construction, before show. The dialog
 * adds no click handling of its own, so neither the button nor the close icon does anything,
 * dismissal included, until listeners are set.
 */
package com.melmetro.uservices.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetro.uservices.R;

public class UpdateDialog extends Dialog {

    private TextView contentText;
    private ImageView closeButton;
    private Button okButton;
    private TextView versionText;

    private Context context;

    public UpdateDialog(@NonNull Context context) {
        super(context, R.style.UpdateDialogStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(context, R.layout.dialog_update, null);
        contentText = (TextView) view.findViewById(R.id.update_dialog_content_tx);
        closeButton = (ImageView) view.findViewById(R.id.update_dialog_close_bt);
        okButton = (Button) view.findViewById(R.id.update_dialog_ok_bt);
        versionText = (TextView) view.findViewById(R.id.update_dialog_version_tx);
        setContentView(view);
    }

    public void setButtonText(String text) {
        okButton.setText(text);
    }

    /**
     * Reads the label back from the button, so it returns whatever setButtonText or the layout
     * last put there.
     */
    public String getButtonText() {
        return okButton.getText().toString();
    }

    public void showCloseButton() {
        closeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the icon also gives up its space in the layout.
     */
    public void hideCloseButton() {
        closeButton.setVisibility(View.GONE);
    }

    public void setOkClickListener(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void setContent(String text) {
        this.contentText.setText(text);
    }

    public void setVersion(String text) {
        versionText.setText(text);
    }

    /**
     * Only a long press on the version text can be handled; a plain tap on it has no listener
     * here.
     */
    public void setVersionLongClickListener(View.OnLongClickListener listener) {
        versionText.setOnLongClickListener(listener);
    }
}
