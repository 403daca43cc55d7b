/*
 * A date picker callback that writes the formatted date string into the choose view's value text.
 * The millisecond value is not stored.
 */
package com.melmetro.uservices.viewmodule.view;

import com.melmetro.uservices.util.UiUtils;

    class DateChooseListener implements UiUtils.StringLongCallback {
        final BFMChooseView chooseView;

        DateChooseListener(BFMChooseView chooseView) {
            this.chooseView = chooseView;
        }

        @Override
        public void onResult(String str, long timeLong) {

            chooseView.bgm_value_tx.setText(str);

        }
    }
