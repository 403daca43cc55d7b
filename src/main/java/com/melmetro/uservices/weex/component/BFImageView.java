package com.melmetro.uservices.weex.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.melmetro.uservices.R;

/**
 * Weex image component whose host is a centre-cropping ImageView.
 */
public class BFImageView extends WXComponent<ImageView> {

    public BFImageView(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, String instanceId, boolean lazy) {
        super(instance, dom, parent, instanceId, lazy);
    }

    @Override
    protected ImageView initComponentHostView(@NonNull Context context) {
        ImageView imgv = new ImageView(context);
        imgv.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The no-data icon shows while loading and when loading fails; both the source and the
        // resized image are cached on disk.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.icon_weex_no_data)
                .placeholder(R.mipmap.icon_weex_no_data);
        String defaultImg = "https://cdn.cnbj0.fds.api.mi-img.com/b2c-mimall-media/135d15548ed954a1504643fe02f0834a.jpg?w=1080&h=2206&bg=FFFFFF";
        // The drawable is set by DrawableImageTarget once it is loaded.
        Glide.with(imgv.getContext())
                .load(defaultImg)
                .apply(options)
                .into(new DrawableImageTarget(this, imgv));
        // The view is returned before the picture arrives.
        return imgv;
    }
}
