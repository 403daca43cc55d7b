/*
 * Input callback for a MaterialDialog that does nothing when the typed text changes.
 */
package com.melmetro.uservices.util;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;

final class InputChangedCallback implements MaterialDialog.InputCallback {

    @Override
    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {

    }
}
