/*
 * Shows a centred popup of a product's price history: the average, highest and lowest prices plus
 * five numbered entries, read from a JSON string given at construction. The BasePopupWindow is
 * created on the first show and reused after that. Each show looks up the text views again, fills
 * them from the JSON, and attaches a new DismissClickListener to the clear button, which closes
 * the same window.
 */
package com.melmetro.uservices.widget.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.util.StringUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;

public class PriceHistoryPopup {

    private Context context;
    private String productHistory;
    /**
     * Package-private so DismissClickListener can dismiss it; null until the first show.
     */
    BasePopupWindow popup;

    public PriceHistoryPopup(Context mActivity, String productHistoryStr) {
        context = mActivity;
        productHistory = productHistoryStr;
    }

    public void show(View parentView) {
        if (popup == null) {
            popup = new BasePopupWindow(context, R.layout.layout_history_price);
        }
        popup.setFocusable(true);

        // getContentView returns the pop_view root, and findViewById searches its descendants, so
        // these ids resolve inside the inner layout_history_price view.
        FrameLayout cancel = popup.getContentView().findViewById(R.id.history_price_clear);
        TextView averagePriceText = popup.getContentView().findViewById(R.id.history_price_average);
        TextView highestPriceText = popup.getContentView().findViewById(R.id.history_price_highest);
        TextView minimumPriceText = popup.getContentView().findViewById(R.id.history_price_minimum);
        TextView firstPriceText = popup.getContentView().findViewById(R.id.history_price_history1);
        TextView secondPriceText = popup.getContentView().findViewById(R.id.history_price_history2);
        TextView thirdPriceText = popup.getContentView().findViewById(R.id.history_price_history3);
        TextView fourthPriceText = popup.getContentView().findViewById(R.id.history_price_history4);
        TextView fifthPriceText = popup.getContentView().findViewById(R.id.history_price_history5);

        // When StringUtils.isEmpty reports the string empty, the views are left as they are:
        // layout text on the first show, earlier values after that.
        if (!StringUtils.isEmpty(productHistory)) {
            // Parsed again on each show, since only the raw text is stored.
            JSONObject productJsonObject = JSON.parseObject(productHistory);
            // Each value is read as a string, so a JSON number such as 12.5 is shown as "12.5",
            // and a missing key gives null. The lowest price is read from the key "mini".
            String average = productJsonObject.getString("average");
            String max = productJsonObject.getString("max");
            String mini = productJsonObject.getString("mini");
            String first = productJsonObject.getString("first");
            String second = productJsonObject.getString("second");
            String third = productJsonObject.getString("third");
            String fourth = productJsonObject.getString("fourth");
            String fifth = productJsonObject.getString("fifth");
            averagePriceText.setText(average);
            highestPriceText.setText(max);
            minimumPriceText.setText(mini);
            firstPriceText.setText(first);
            secondPriceText.setText(second);
            thirdPriceText.setText(third);
            fourthPriceText.setText(fourth);
            fifthPriceText.setText(fifth);
        }

        // A new listener is made on each show and replaces the previous one on the same button.
        cancel.setOnClickListener(new DismissClickListener(this));
        // Placed at the centre of the window that holds parentView, with no offset.
        popup.showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }

}
