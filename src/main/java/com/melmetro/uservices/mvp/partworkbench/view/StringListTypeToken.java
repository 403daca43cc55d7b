/*
 * Gson type token for List<String> tied to LookPhotoActivity. The activity reference is stored but
 * not read here.
 */
package com.melmetro.uservices.mvp.partworkbench.view;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {
    final LookPhotoActivity activity;
    StringListTypeToken(LookPhotoActivity activity) {
        super();
        this.activity = activity;
    }
}
