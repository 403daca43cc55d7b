/*
 * Turns a tap on a row of the file list into the owner's dialog for that file.
 */
package com.melmetro.uservices.viewmodule.view;

import android.view.View;
import android.widget.AdapterView;

class FileListItemClickListener implements AdapterView.OnItemClickListener {

    private final BFMFileListView owner;

    FileListItemClickListener(BFMFileListView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes tecModels directly, so the rows must follow that list's order.
        owner.showDialog(owner.tecModels.get(position));
    }
}
