/*
 * Receiver for a list of URL strings whose handler does nothing with them.
 */
package com.melmetro.uservices.util;

import java.util.List;

public class ListDataReceiver {

    public void handleDatas(List<String> urls) {}
}
