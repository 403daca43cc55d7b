/*
 * Callback pair that reports an item as JSON together with either an action code or a path.
 */
package com.melmetro.uservices.syncimage.callback;

public interface ItemCallback {

    void   onItemAction(String json, int action);

    void   onItemSelected(String json, String path);
}
