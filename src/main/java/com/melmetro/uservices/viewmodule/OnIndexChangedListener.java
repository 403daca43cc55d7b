/*
 * Single-method callback that receives one int index and returns nothing, for implementers.
 */
package com.melmetro.uservices.viewmodule;

public interface OnIndexChangedListener {
    void onIndexChanged(int index);
}
