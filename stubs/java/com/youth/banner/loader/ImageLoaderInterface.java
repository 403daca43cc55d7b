// Stand-in for Banner 1.4's ImageLoaderInterface (not served): makes the view of a banner page and loads a picture into it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
