package com.melmetro.uservices.weex.image;

import android.text.TextUtils;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.melmetro.uservices.R;
import com.melmetro.uservices.util.LogUtil;

/**
 * Reports the final load outcome to the strategy's image listener when one is set, on both success
 * and error.
 */
class ImageLoadCallback implements Callback {

    final WeexImageLoadTask task;

    ImageLoadCallback(WeexImageLoadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        if (task.strategy.getImageListener() != null) {
            task.strategy.getImageListener().onImageFinish(task.url, task.view, true, null);
        }
        LogUtil.d("weex_img:" + "onSuccess");
        // The placeholder load was started on the same view with the Picasso instance stored under
        // the weex_placeholder_tag id as tag; cancelling it here stops it from drawing over the loaded
        // image.
        if (!TextUtils.isEmpty(task.strategy.placeHolder)) {
            // A non-empty placeholder always stores this tag before the main load starts, so the
            // cast finds a Picasso instance.
            Picasso picasso = (Picasso) task.view.getTag(R.id.weex_placeholder_tag);
            picasso.cancelRequest(task.view);
        }
    }

    @Override
    public void onError(Exception e) {
        LogUtil.d("weex_img:" + "onError");
        if (task.strategy.getImageListener() != null) {
            task.strategy.getImageListener().onImageFinish(task.url, task.view, false, null);
        }
    }
}
