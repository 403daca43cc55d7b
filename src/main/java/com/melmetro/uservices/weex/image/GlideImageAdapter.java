/*
 * Weex image loader that loads images into views through Glide. setImage skips null views or URLs
 * and views whose Activity is already destroyed. It normalises the URL with UiUtils and loads it
 * with full disk caching, one icon as both placeholder and error image, and a
 * GlideRequestListener. The quality and strategy arguments are not used.
 */
package com.melmetro.uservices.weex.image;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;
import com.melmetro.uservices.R;
import com.melmetro.uservices.util.UiUtils;

public class GlideImageAdapter implements IWXImgLoaderAdapter {

    /**
     * Activity.isDestroyed needs API 17, which this annotation records.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void setImage(final String url, final ImageView imgView, WXImageQuality quality, WXImageStrategy strategy) {
        if (imgView != null && url != null) {

            // Glide refuses to start a load for a destroyed Activity, so such views are skipped.
            if (imgView.getContext() instanceof Activity && ((Activity) imgView.getContext()).isDestroyed()) {
                return;
            }

            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.icon_weex_no_data)
                    .placeholder(R.mipmap.icon_weex_no_data);

            RequestManager manager = Glide.with(imgView.getContext());

            // The normalized URL is the one passed to load below.
            String normalizedUrl = UiUtils.normalizeUrl(url);

            manager.load(normalizedUrl)
                    .apply(options)
                    .listener(new GlideRequestListener(this))
                    .into(imgView);
        }
    }
}
