/*
 * Button callback for a price input dialog owned by a BFMChooseView. It parses the typed text as a
 * double, writes the formatted amount into the view's value text and closes the dialog. It then
 * posts an EventBus message whose request code is chosen by the view's mType, with the price as a
 * string payload.
 */
package com.melmetro.uservices.viewmodule.view;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

class PriceInputCallback implements MaterialDialog.SingleButtonCallback{
    final BFMChooseView view;

    PriceInputCallback(BFMChooseView view) {
        this.view = view;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        double recPrice;
        try {
            // Empty or non-numeric input throws NumberFormatException, and the early return leaves
            // the dialog open and the shown value unchanged, so the user can retype.
            recPrice = Double.parseDouble(dialog.getInputEditText().getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        view.bgm_value_tx.setText(StringUtils.formatMoney(recPrice));
        dialog.dismiss();

        // Types 31 to 37 each map to their own request code; for example, mType 33 with input 12.5
        // posts CODE_2020021703 carrying "12.5". Any other type only updates the text and posts
        // nothing.
        switch (view.mType){
            case 31:
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020021701,String.valueOf(recPrice)));
                break;
            case 32:
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020021702,String.valueOf(recPrice)));
                break;
            case 33:
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020021703,String.valueOf(recPrice)));
                break;
            case 34:
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020021704,String.valueOf(recPrice)));
                break;
            case 35:
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020021705,String.valueOf(recPrice)));
                break;
            case 36:
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020021801,String.valueOf(recPrice)));
                break;
            case 37:
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020022001,String.valueOf(recPrice)));
                break;
            default:
                break;
        }
    }
}
