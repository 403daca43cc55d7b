package com.melmetro.uservices.util;

import android.content.Context;
import android.widget.ImageView;

import com.melmetro.uservices.R;

/**
 * Center-crops, then rounds the corners with a radius of 10 px, and shows the home banner image
 * while loading and on error.
 */
public class BannerImageLoader extends com.youth.banner.loader.ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //加载轮播图，带占位图和圆角裁剪
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .transforms(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(10))
                .placeholder(R.mipmap.ic_home_banner)
                .error(R.mipmap.ic_home_banner)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);
        com.bumptech.glide.Glide.with(context).load(path).apply(options).into(imageView);
    }
}
