/*
 * Appends the name of the picked menu item to the edit text's current content. It then focuses the
 * field with the cursor at the end. An empty or null pick only shows a toast.
 */
package com.melmetro.uservices.viewmodule.view;

import java.util.List;

import com.melmetro.uservices.picker.BottomListMenuFragment;
import com.melmetro.uservices.picker.MenuItem;
import com.melmetro.uservices.util.ToastUtils;

class EditTextMenuSelectListener implements BottomListMenuFragment.OnItemsSelectedListener {

    private final BFMEditText owner;

    EditTextMenuSelectListener(BFMEditText owner) {
        this.owner = owner;
    }

    @Override
    public void onItemsSelected(List<MenuItem> menuItems) {
        if (menuItems == null || menuItems.size() == 0) {
            ToastUtils.showToast(owner.getContext(), "请选择！");
            return;
        }

        final StringBuilder builder = new StringBuilder(owner.bgm_value_edtx.getText().toString());
        // Only the first item is used, so text "ab" with picks "c" and "d" becomes "abc".
        builder.append(menuItems.get(0).getName());

        final String finalText = builder.toString();

        owner.bgm_value_edtx.setText(finalText);
        owner.bgm_value_edtx.requestFocus();
        // Putting the cursor after the new text lets typing continue at the end.
        owner.bgm_value_edtx.setSelection(finalText.length());
    }
}
