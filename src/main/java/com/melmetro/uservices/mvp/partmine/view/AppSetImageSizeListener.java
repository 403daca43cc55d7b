/*
 * Handles an image size choice in AppSetActivity: it stores the picked index on the activity,
 * saves it to shared preferences and shows the matching quality label.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.constants.AppConstants;

class AppSetImageSizeListener implements MaterialDialog.ListCallbackSingleChoice {

    final AppSetActivity activity;

    AppSetImageSizeListener(AppSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        activity.imageSizeIndex = which;
        // The index is saved under IMAGE_SIZE_KEYNAME, so it must stay a valid index into
        // AppConstants.imageQualityLabels.
        SPUtils.getInstance().put("IMAGE_SIZE_KEYNAME", activity.imageSizeIndex);
        // The label is read from the same index right after saving, so the text on screen and the
        // stored value agree.
        activity.imageSizeText.setText(""+ AppConstants.imageQualityLabels[activity.imageSizeIndex]);
        return false;
    }
}
