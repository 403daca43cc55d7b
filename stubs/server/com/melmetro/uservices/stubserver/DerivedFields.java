// Stand-in for the app's backend (not available): the fields a backend derives for a record from what was sent and what it holds.
package com.melmetro.uservices.stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Called by RecordStore for a record of the module when it is stored, changed (an item added, a merge, an effect)
 * or read as a detail: sets the fields the app's lists and details read that a backend computes, not those the app
 * sends or the data file's defaults give. One case a module.
 */
final class DerivedFields {
    private DerivedFields() {
    }

    static void apply(RecordStore store, String module, JSONObject record) {
        switch (module) {
            default:
                break;
        }
    }
}
