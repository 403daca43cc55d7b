/*
 * Single-method callback that delivers one string result.
 */
package com.melmetro.uservices.util;

public interface StringCallback {
    void onResult(String result);
}
