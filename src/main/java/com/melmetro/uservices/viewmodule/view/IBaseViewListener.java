/*
 * Callback through which a view hands over its value as text.
 */
package com.melmetro.uservices.viewmodule.view;

public interface IBaseViewListener {
    void getValueText(String valText);
}
