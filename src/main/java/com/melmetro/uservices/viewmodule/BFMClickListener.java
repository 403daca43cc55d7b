/*
 * Forwards a row's action to the adapter's OnIndexChangedListener with the row position fixed at
 * creation; with no listener set, it does nothing.
 */
package com.melmetro.uservices.viewmodule;

class BFMClickListener implements OnActionListener {

    BFMClickListener(BFMAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    final BFMAdapter adapter;
    final int position;

    @Override
    public void onAction() {
        if (adapter.listener != null)
            adapter.listener.onIndexChanged(position);
    }
}
