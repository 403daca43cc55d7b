/*
 * Shows a date picked in the time picker as text in the choose view's value field.
 */
package com.melmetro.uservices.viewmodule.view;

import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.text.SimpleDateFormat;
import java.util.Date;

class ChooseDateSelectListener implements OnTimeSelectListener {

    private final BFMChooseView owner;

    ChooseDateSelectListener(BFMChooseView owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // Uses minute precision in the default time zone and locale, so 14:05:59 on 2020-03-31
        // shows as "2020-03-31 14:05".
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        final String dateText = format.format(date);
        owner.bgm_value_tx.setText(dateText);
    }
}
