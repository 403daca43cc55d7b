/*
 * Static helpers around the Weex SDK. They set up the engine with an image adapter and app modules
 * and components, open the scanner screen, and detect five quick taps. They also keep a stored
 * Weex version; when that version changes, the weex cache folder that CachedWeexRenderer fills is
 * deleted.
 */
package com.melmetro.uservices.weexsupport;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.taobao.weex.WXEnvironment;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.mvp.partworkbench.view.ScanActivity;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.weex.component.BFImageView;
import com.melmetro.uservices.weex.component.BFLinearLayout;
import com.melmetro.uservices.weex.module.AppModule;
import com.melmetro.uservices.weex.module.HttpModule;
import com.melmetro.uservices.weex.module.TokenModule;
import com.melmetro.uservices.weex.image.PicassoImageAdapter;

import java.io.File;

public class WeexHelper {
    /**
     * 初始化WEEX SDK
     * @param application
     */
  public static void initWeex(Application application){

      // 传入ImageAdapter实现
      com.taobao.weex.InitConfig config = new com.taobao.weex.InitConfig
              .Builder()
              .setImgAdapter(new PicassoImageAdapter())
              .build();

      // The engine is initialized before modules and components are registered.
      WXSDKEngine.initialize(application, config);

      WXEnvironment.a(true);
      WXEnvironment.b(true);

      // Templates look up these modules and components by their string names, so renaming one
      // breaks templates that use the old name. A WXException from any registration skips all the
      // registrations after it.
      try {
          // 注册应用模块
          WXSDKEngine.registerModule("appModule", AppModule.class);
          WXSDKEngine.registerModule("tokenModule", TokenModule.class);
          WXSDKEngine.registerModule("httpModule", HttpModule.class);

          // 注册自定义组件
          WXSDKEngine.registerComponent("bfImageView", BFImageView.class);
          WXSDKEngine.registerComponent("bflview", BFLinearLayout.class);

      } catch (WXException e) {
          e.printStackTrace();
      }
  }

    /**
     * 打开扫描页面
     * @param activity
     */
  public static void openScanner(Activity activity) {
      Intent intent = new Intent(activity, ScanActivity.class);
      // The result arrives in the given activity's onActivityResult with REQUEST_CODE_100.
      activity.startActivityForResult(intent, AppConstants.REQUEST_CODE_100);
  }

    /**
     * Uptime stamps of the last five taps, shared across calls; null means the count starts over.
     */
    static long[] tapTimes = null;

    /**
     * Each call shifts the stamps left, appends the current time, and compares it with the oldest
     * of the five. Example: taps at 0, 200, 400, 600 and 800 ms trigger on the fifth tap, since
     * 800 - 0 is at most 1000. Until five taps have been recorded, the oldest slot is still 0, so
     * the check fails once uptime is past 1000 ms.
     */
    public static void checkEasterEgg(Context context, EggListener listener) {
        if (tapTimes == null) {
            tapTimes = new long[5];
        }
        //复制数组,0,1,2,3,4 --> 1,2,3,4,4
        System.arraycopy(tapTimes, 1, tapTimes, 0, tapTimes.length - 1);
        //记录本次点击时间到数组最后一位
        tapTimes[tapTimes.length - 1] = SystemClock.uptimeMillis();
        //如果数组中第一位和最后一位的间隔不超过1000毫秒
        if ((SystemClock.uptimeMillis() - tapTimes[0]) <= 1000) {
            // The stamps reset even when listener is null, but the callback and the toast happen
            // only when a listener is given.
            tapTimes = null;
            if(listener!=null) {
                listener.onTriggered();

                ToastUtils.showToast(context, "触发彩蛋！");
            }
        }
    }

    public interface EggListener {

        public void onTriggered();

    }

    public static void saveWeexVersion(Context context, String version) {
            // Stored in the default SPUtils preferences, separate from the "weex" preferences that
            // hold the ETags.
            SPUtils.getInstance().put("weexVersion", version);
    }

    /**
     * An empty version is ignored. The first version seen is stored without clearing anything. A
     * different version replaces the stored one and deletes the weex folder, while the stored
     * ETags stay, which sends EtagSuccessConsumer to the network.
     */
    public static void checkWeexVersion(Context context, String versionNew) {
        if (TextUtils.isEmpty(versionNew)) return;
        String version = SPUtils.getInstance().getString("weexVersion");
        if (TextUtils.isEmpty(version)) {
            saveWeexVersion(context, versionNew);
        } else {
            if (versionNew.equals(version)) return;
            saveWeexVersion(context, versionNew);
            File file = new File(context.getFilesDir() + "/weex/");
            deleteDirectory(file);
        }
    }

    /**
     * Deletes a folder recursively, children first, because File.delete fails on a non-empty
     * folder. Results from the children are ignored; the return value reflects only the deletion
     * of the given file or folder, and a missing path gives false.
     */
    public static boolean deleteDirectory(File file) {
        if (!file.exists()) {
            return false;
        }

        if (file.isFile()) {
            return file.delete();
        } else {
            for (File f : file.listFiles()) {
                deleteDirectory(f);
            }
        }

        return file.delete();
    }
}
