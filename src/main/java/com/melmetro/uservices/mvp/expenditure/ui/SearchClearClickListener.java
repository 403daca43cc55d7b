package com.melmetro.uservices.mvp.expenditure.ui;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
    final ExpenditureListFragment2 owner;

    SearchClearClickListener(ExpenditureListFragment2 expenditureListFragment2) {
        owner = expenditureListFragment2;
    }


    @Override
    public void onClick(View view) {
        // Only clears the text; no reload is started here.
        owner.searchEdit.getText().clear();
    }
}
