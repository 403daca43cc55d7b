package com.melmetro.uservices.purchase;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.melmetro.uservices.AppTest;

/** Purchase lists show one tab (a list fragment) per status. */
abstract class PurchaseTest extends AppTest {

    /** The view of the list fragment of the type shown for the tab, or null before it is made. */
    static View page(FragmentActivity list, Class<? extends Fragment> type, int tab) {
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getArguments().getInt("position") == tab) return f.getView();
        }
        return null;
    }
}
