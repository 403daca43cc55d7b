package com.melmetro.uservices.widget.stackLable.callback;

import android.view.View;

/**
 * What happens to the labels of a StackLabel. A user implements the events it cares about: taps
 * and long presses go to the item listener, the delete mark to the label callback.
 */
public interface LabelActionCallback {

    /**
     * Every method has an empty default, so an implementer overrides only the events it needs.
     */
    default void onStackItemClick(int position, View v, String name) {
    }

    /**
     * StackLabel consumes the long press, so no tap follows it.
     */
    default void onStackItemLongClick(int position, View v, String name) {
    }

    /**
     * The delete mark of a type 1 label was tapped; the label stays until the owner sets new
     * labels.
     */
    default void onLabelDeleted(int position, View view, String label) {
    }

    /**
     * The close mark of a closeable label was tapped and the label is already gone from the row.
     */
    default void onLabelRemoved(int position, View view, String label) {
    }
}
