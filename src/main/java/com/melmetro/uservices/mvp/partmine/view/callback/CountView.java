/*
 * Callback giving two counts, unConfirm and unEvaluate, with a success flag.
 */
package com.melmetro.uservices.mvp.partmine.view.callback;

public interface CountView {
    void showCount(boolean success, int unConfirm, int unEvaluate);
}
