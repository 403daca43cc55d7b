package com.melmetro.uservices.widget.picker;

import java.util.List;

/**
 * The list pickers' result callback: the chosen texts, in list order.
 */
public class ListPickerDialog {

    public interface OnSelectListener {
        /**
         * May be empty: MultipleCheckPopHelper sends an empty list when nothing is checked.
         */
        void onSelected(List<String> selects);
    }
}
