/*
 * Single-method callback that takes no arguments and returns nothing, for implementers to supply.
 */
package com.melmetro.uservices.viewmodule;

public interface OnActionListener {
    void onAction();
}
