/*
 * Turns an action on a contract list row into navigation. When the owner's tab item names
 * expenditure_add_expenditure as its next key, it opens the expense edit screen with the row
 * position, the row JSON and the owner's expenditure id.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import android.text.TextUtils;

import com.melmetro.uservices.tabs.pager.ContractListAdapter;

class ExpenditureAddItemClickListener implements ContractListAdapter.ContractActionListener {

    final ExpenditureAddFragment owner;

    ExpenditureAddItemClickListener(ExpenditureAddFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(String object, int position , int modelPosition) {
        // With no next key there is nothing to open. Any key other than the one case also falls
        // through the switch with no effect.
        if (TextUtils.isEmpty(owner.tabItem.getNext_keyName())) {
            return;
        }
        switch (owner.tabItem.getNext_keyName()) {
            case "expenditure_add_expenditure":
                ExpenditureAddEditActivity.goTo(owner.mContext, "费用编辑", position ,object , owner.expenditureId );
                break;
        }
    }
}
