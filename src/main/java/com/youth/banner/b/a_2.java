package com.youth.banner.b;

import android.content.Context;
import android.widget.ImageView;

public abstract class a_2 implements b_2<ImageView> {

    @Override
    public ImageView b(Context context) {
        // Each call builds a new ImageView on the given context.
        return new ImageView(context);
    }

}
