/*
 * Records the chosen font step on the activity and previews it by resizing the activity's sample
 * text.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.util.TypedValue;

import com.melmetro.uservices.widget.fontsliderbar.FontSliderBar;

class FontSizeSliderListener implements FontSliderBar.OnIndexChangedListener {
    final FontSetActivity activity;
    FontSizeSliderListener(FontSetActivity activity){
        this.activity=activity;
    }
    @Override
    public void onIndexChanged(FontSliderBar rangeBar, int index) {

        activity.selectedSize=index;
        //字体文本 默认12
        if (index > 5){
            // The step is stored before this check, so steps above 5 are still kept as the
            // selection but get no preview.
            return;
        }
        // Step 1 is the 12sp base and each step adds 10%: index 3 gives 1.2 × 12 = 14.4sp, and
        // index 0 gives 0.9 × 12 = 10.8sp.
        float textSizef = 1.0f + (index - 1) * 0.1f;
        activity.sizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP,12  * textSizef);
    }
}
