// Stand-in for Banner 1.4's ImageLoaderInterface (not served): makes the view of a banner page and loads a picture into it.
package com.youth.banner.b;

import android.content.Context;
import android.view.View;

public interface b_2<T extends View> {
    void a(Context context, Object path, T imageView);

    T b(Context context);
}
