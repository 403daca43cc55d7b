/*
 * Weex module exposing native actions to JavaScript: a log plus toast, a fixed callback reply,
 * opening a WeexActivity page, opening a photo viewer, and a month picker whose choice goes back
 * through a JSCallback. Methods marked uiThread true are run on the main thread, which the toasts,
 * activity starts and fragment display require.
 */
package com.melmetro.uservices.weex.module;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.melmetro.uservices.picker.LoopViewFragment;
import com.melmetro.uservices.mvp.partworkbench.view.LookPhotoActivity;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.weex.page.WeexActivity;

public class AppModule extends WXModule {

    @JSMethod(uiThread = true)
    public void printLog(String str) {
        LogUtil.debug(str);
        Toast.makeText(mWXSDKInstance.getContext(), str, Toast.LENGTH_SHORT).show();
    }

    @JSMethod(uiThread = false)
    public void nativeCallBack(JSCallback callback) {
        // Runs off the UI thread; invoke sends this fixed string to the JavaScript side.
        callback.invoke("I am callback message");
    }

    @JSMethod(uiThread = true)
    public void navigatorPush(String path, String title, String jsonParams) {
        // path, title and jsonParams are passed as extras under the keys url, title and
        // jsonParams.
        Intent intent = new Intent(mWXSDKInstance.getContext(), WeexActivity.class);
        intent.putExtra("url", path);
        intent.putExtra("title", title);
        intent.putExtra("jsonParams", jsonParams);
        mWXSDKInstance.getContext().startActivity(intent);
    }

    @JSMethod(uiThread = true)
    public void lookPhoto(String paths, int index) {
        LookPhotoActivity.start(mWXSDKInstance.getContext(), paths, index);
    }

    @JSMethod(uiThread = true)
    public void showDateDialog(final JSCallback callback) {
        // Showing the picker needs an Activity's FragmentManager; for any other context nothing is
        // shown and callback is never invoked.
        if (mWXSDKInstance.getContext() instanceof Activity) {
            LoopViewFragment menuFragment = new LoopViewFragment();
            menuFragment.setTitle("选择月份");
            menuFragment.setOnSelectListener(new MonthSelectListener(this, callback));
            menuFragment.show(((Activity) mWXSDKInstance.getContext()).getFragmentManager(), "menuFragment");
        }
    }
}
