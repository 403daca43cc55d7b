/*
 * Routes clicks from DepotMaterielActivity's bottom bar: the flag id submitDepotOutMaterielAdd
 * calls submitProducts on the activity, and any other flag id does nothing.
 */
package com.melmetro.uservices.mvp.depot.ui;

import com.melmetro.uservices.viewmodule.view.BFMBottomView;

class DepotMaterielBottomClickListener implements BFMBottomView.clickListener {
    final DepotMaterielActivity activity;

    DepotMaterielBottomClickListener(DepotMaterielActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(String flagId) {
        int i;
        // Every other flag maps to -1, which has no case in the second switch.
        switch (flagId) {
            case "submitDepotOutMaterielAdd":
                i = 0;
                break;
            default:
                i = -1;
                break;
        }
        switch (i) {
            case 0:
                activity.submitProducts();
                break;
            default:
                break;
        }
    }
}
