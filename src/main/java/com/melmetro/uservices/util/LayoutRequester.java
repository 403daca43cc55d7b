/*
 * Runnable that asks the CoordinatorLayout it holds for a new layout pass when it runs, so that
 * request can be deferred by posting this object.
 */
package com.melmetro.uservices.util;

import android.support.design.widget.CoordinatorLayout;

final class LayoutRequester implements Runnable {
        final CoordinatorLayout layout;

        LayoutRequester(CoordinatorLayout layout) {
            this.layout = layout;
        }

        @Override
        public void run() {
            layout.requestLayout();
        }
    }
