/*
 * Weex component whose host view is a LinearLayout inflated from a layout resource that contains
 * an ImageView with id imgv. When Weex asks for the host view, Glide starts loading a fixed remote
 * image into that ImageView. The same local mipmap is shown while loading and if the load fails.
 * The view is returned right away, before the image arrives.
 */
package com.melmetro.uservices.weex.component;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.melmetro.uservices.R;

public class BFLinearLayout extends WXComponent<LinearLayout> {

    public BFLinearLayout(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, String instanceId, boolean lazy) {
        super(instance, dom, parent, instanceId, lazy);

    }

    @Override
    protected LinearLayout initComponentHostView(@NonNull Context context) {
        // Inflating with a null root returns the layout's root view unattached, so the cast relies
        // on that root being a LinearLayout.
        LinearLayout imgview = (LinearLayout) LinearLayout.inflate(context, R.layout.weex_blimageview, null);
        ImageView imgv = (ImageView) imgview.findViewById(R.id.imgv);

        // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded result on disk, so
        // later instances can skip the network.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.icon_weex_no_data)
                .placeholder(R.mipmap.icon_weex_no_data);
        String defaultImg = "https://cdn.cnbj0.fds.api.mi-img.com/b2c-mimall-media/135d15548ed954a1504643fe02f0834a.jpg?w=1080&h=2206&bg=FFFFFF";
        Glide.with(imgv.getContext())
                .load(defaultImg)
                .apply(options)
                .into(imgv);
        return imgview;
    }

    /**
     * Sizes the image view to the full screen width in pixels and the given height in pixels, and
     * gives it a black background.
     */
    private void setHW(Context context, ImageView imageView, final int height) {
        final Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int width = dm.widthPixels;
        // The 100 by 100 values passed here are replaced by the next two assignments.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(100, 100);
        params.width = width;
        params.height = height;
        imageView.setLayoutParams(params);
        imageView.setBackgroundColor(imageView.getContext().getResources().getColor(R.color.black));

    }
}
