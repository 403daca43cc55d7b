/*
 * Runs one Weex image request on the main thread for PicassoImageAdapter. It rewrites the URL and,
 * if strategy.placeHolder is set, loads the placeholder first and tags the view with the Picasso
 * instance. It prefers a local copy found by ImageModelManager over the network, and gives
 * ImageLoadCallback the task so it can report the outcome and cancel the placeholder load.
 */
package com.melmetro.uservices.weex.image;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.WXEnvironment;
import com.melmetro.uservices.R;
import com.melmetro.uservices.database.ImageModelManager;
import com.melmetro.uservices.util.LogUtil;

import java.io.File;

class WeexImageLoadTask implements Runnable {
    final PicassoImageAdapter adapter;
    final ImageView view;
    final String url;
    final WXImageStrategy strategy;

    WeexImageLoadTask(PicassoImageAdapter adapter, ImageView view, String url, WXImageStrategy strategy) {
        this.adapter = adapter;
        this.view = view;
        this.url = url;
        this.strategy = strategy;
    }

    @Override
    public void run() {
        // A missing view, or one with no layout params, is skipped without loading anything.
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        // An empty URL clears the view instead of loading.
        if (TextUtils.isEmpty(url)) {
            view.setImageBitmap(null);
            return;
        }

        String imgUrl = url;
        // Protocol-relative URLs, which start with //, get http: in front.
        if (imgUrl.startsWith("//")) {
            imgUrl = "http:" + imgUrl;
        }
        // local weex bundle paths are mapped onto the remote dist location
        String weexPre = "file://" + WXEnvironment.getApplication().getFilesDir() + "/weex/";
        if (!TextUtils.isEmpty(weexPre) && imgUrl.contains(weexPre)) {
            imgUrl = imgUrl.replace(weexPre, "http://static.app.example/dist/").replace("../", "").replace("./", "");
        }
        if (!TextUtils.isEmpty(strategy.placeHolder)) {
            adapter.picasso.load(Uri.parse(strategy.placeHolder)).into(view);
            // The tag lets ImageLoadCallback.onSuccess find this Picasso instance and cancel the
            // placeholder load.
            view.setTag(R.id.weex_placeholder_tag, adapter.picasso);
        }
        LogUtil.d("weex_imgurl:" + imgUrl);
        String localPath = ImageModelManager.getInstance().findLocalPath(imgUrl);
        RequestCreator creator;
        if (!TextUtils.isEmpty(localPath)) {
            creator = adapter.picasso.load(new File(localPath));
        } else {
            creator = adapter.picasso.load(imgUrl);
        }
        creator.error(R.mipmap.icon_weex_no_data).placeholder(R.mipmap.icon_weex_no_data).into(view, new ImageLoadCallback(this));
    }
}
