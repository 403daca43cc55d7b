/*
 * Records a multi-choice dialog pick on the choose view: it stores the chosen indexes and the text
 * of each chosen item.
 */
package com.melmetro.uservices.viewmodule.view;

import java.util.ArrayList;

import com.afollestad.materialdialogs.MaterialDialog;

class ChooseMultiSelectListener implements MaterialDialog.ListCallbackMultiChoice {

    private final BFMChooseView owner;

    ChooseMultiSelectListener(BFMChooseView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
        // A new list replaces the earlier pick instead of adding to it.
        owner.duoxuanDatas = new ArrayList<>();
        owner.duoxuanIntDatas = which;
        for (int i = 0; i < text.length; i++) {
            String s = String.valueOf(text[i]);
            owner.duoxuanDatas.add(s);
        }
        // Returning true lets the change in selection stand.
        return true;
    }
}
