// Stand-in for EasyPhotos' ImageEngine (not served): the picture loader the app hands to the photo picker.
package com.huantansheng.easyphotos.d;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public interface a_2 {
    void a(Context context, String photoPath, ImageView imageView);

    void b(Context context, String gifPath, ImageView imageView);

    void c(Context context, String gifPath, ImageView imageView);

    Bitmap a(Context context, String path, int width, int height) throws Exception;
}
