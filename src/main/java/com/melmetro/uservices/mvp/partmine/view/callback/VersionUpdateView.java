/*
 * Callback passing a version-update model together with a success flag and a message string.
 */
package com.melmetro.uservices.mvp.partmine.view.callback;

import com.melmetro.uservices.mvp.partmine.model.VersionUpdateMode;

public interface VersionUpdateView {

    void showVersionUpdate(boolean success, String msg, VersionUpdateMode versionUpdateMode);
}
