package com.melmetro.uservices.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ToastUtils {

    /**
     * When debug is off, messages without Chinese text are replaced by a generic network notice.
     */
    public static boolean isDebug= LogUtil.isDebug;

    /**
     * Posts toast work onto the main looper from any thread.
     */
    static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    static Toast toast = null;
    static Object lock = new Object();

    public static void showToast(Context context, String msg) {
        if (context == null || context.getApplicationContext() == null) {
            return;
        }
        showMessage(context.getApplicationContext(), msg, Toast.LENGTH_SHORT,
                Gravity.BOTTOM);
    }

    /**
     * Unlike the two-argument overload, a null context throws here.
     */
    public static void showToast(Context context, String msg, int time){
        showMessage(context.getApplicationContext(), msg, time,
                Gravity.BOTTOM);
    }

    public static void showLongToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_LONG);
    }

    public static void showToastIf(Context context, String msg, boolean isShowToast) {
        if ( isShowToast ) {
            showMessage(context.getApplicationContext(), msg, Toast.LENGTH_SHORT,
                    Gravity.BOTTOM);
        }
    }

    public static void showToast(Context context, int msg) {
        showToastOnThread(context.getApplicationContext(), msg, Toast.LENGTH_SHORT,
                Gravity.BOTTOM);
    }

    public static void showCenterToast(Context context, String msg){
        showMessage(context.getApplicationContext(), msg, Toast.LENGTH_SHORT,
                Gravity.CENTER);
    }

    public static void showCenterToast(Context context, int msg){
        showToastOnThread(context.getApplicationContext(), msg, Toast.LENGTH_SHORT,
                Gravity.CENTER);
    }

    /**
     * Cancels only on API levels below 14; on later versions this does nothing.
     */
    public static void cancelToast() {
        if (toast != null && Integer.valueOf(Build.VERSION.SDK) < 14) {
            toast.cancel();
        }
    }

    private static void showToastOnThread(Context context, int msg, int len, int gravity){
        new Thread(new ToastPostRunnable(msg,len,context,gravity)).start();
    }
    public static boolean containsChinese(String str){
        // Matches the CJK Unified Ideographs range U+4E00 to U+9FA5.
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        if (m.find())
            return true;
        else
            return false;
    }
    /**
     * Empty or null messages are dropped. Raw server and network error texts are mapped to
     * friendly Chinese notices before posting.
     */
    private static void showMessage(Context context, String msg, int len, int gravity) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        //屏蔽一些异常提示,流畅使用
        if ( msg.contains("webapp\\modules") || msg.contains("Attempt to invoke virtual") || msg.contains("yii")
                || msg.contains("Undefined index")){
            msg ="服务器异常，请稍后再试!";
        }else if (msg.equals("connect timed out") || msg.contains("No address associated with hostname") ||
                msg.equals("timeout") ||msg.equals("No route to host")) {
            msg ="网络异常，请稍后再试!";
        }else if (!ToastUtils.containsChinese(msg) && !ToastUtils.isDebug) {
            msg ="网络信号异常，请稍后再试!";
        }

        new Thread(new ToastPoster(msg, len, context)).start();
    }

    /**
     * Requires toast to be non-null. Sets 5dp horizontal and 10dp vertical padding and 16sp text
     * when the default layout is used.
     */
    static void adjustToastPadding(Context context){

        int ap = UiUtils.dpToPx(context, 5);
        int bap = UiUtils.dpToPx(context, 10);
        toast.getView().setPadding(ap, bap, ap, bap);
        if ( toast.getView() instanceof LinearLayout ) {
            if ( ((LinearLayout) toast.getView()).getChildAt(0) instanceof TextView ) {
                TextView text = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }
    }
}
