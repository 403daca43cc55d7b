/*
 * Static helpers for building and styling views, showing dialogs and converting values; each works
 * on its own arguments. The only shared state is clickTimes, a static tap history that
 * onRapidClick keeps across all callers to open a hidden test menu.
 */
package com.melmetro.uservices.util;

import android.app.FragmentManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.melmetro.uservices.mvp.work.model.OrgModel;
import com.melmetro.uservices.picker.DateMenuFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class UiUtils {

    //将一个view转成bitmap
    public static Bitmap captureView(View view) {
        // UNSPECIFIED specs let the view take its natural size without a parent. Layout then
        // places it at the origin with that size, so the drawing cache has real dimensions to
        // render.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();

        return view.getDrawingCache(); // 获取到bitmap
    }

    /**
     * 将dp转换成px
     */
    public static int dpToPx(Context context, int valueDp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (valueDp * scale + 0.5);
    }

    /**
     * 获取屏幕高
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取屏幕宽
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    //获取状态的的高度
    public static int getStatusBarHeight(Context context) {
        // Falls back to 20 dp when the platform has no status_bar_height dimension. A positive
        // resource id means the system value exists, and it replaces the fallback.
        int statusHeight = net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 20.0);
        int resourceHeightId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceHeightId > 0) {
            statusHeight = context.getResources().getDimensionPixelSize(resourceHeightId);
        }
        return statusHeight;
    }

    public static void showImages(Context context, LinearLayout llImages, List<String> imageUrls) {
        // Existing children are cleared so repeated calls replace the images instead of appending
        // to them.
        if (llImages != null && llImages.getChildCount() > 0) {
            llImages.removeAllViews();
        }
        ImageView imageView;
        LinearLayout.LayoutParams layoutParams;
        //将图片 布置
        for (int i = 0; i < imageUrls.size(); i++) {
            // Sizes are raw pixels, not dp: each thumbnail is 150 px square with a 10 px gap to
            // its right.
            layoutParams = new LinearLayout.LayoutParams(150, 150);
            layoutParams.setMargins(0, 0, 10, 0);
            String obj = imageUrls.get(i);
            // The query asks the image server for a resized copy; the click listener still
            // receives the unmodified URL list.
            String url = obj + "?x-oss-process=image/resize,m_mfit,h_150,w_150";
            LogUtil.info("imageUrl:" + url);
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            //点击监听
            imageView.setOnClickListener(new LookPhotoClickListener(imageUrls, context, i));

            Glide.with(context)
                    .load(url)
                    .into(imageView);

            llImages.addView(imageView, layoutParams);
        }
    }

    public interface StringLongCallback {
        void onResult(String str, long timestamp);
    }

    /**
     * 底部菜单样式--时间选择器
     */
    public static void showBottomMenuAlt(Context activity, FragmentManager fragmentManager, String title, boolean isFuture, StringLongCallback callback) {
        // Shows a DateMenuFragment as a bottom menu. isFuture selects limit mode 1, otherwise mode
        // 2, and the chosen date reaches callback through TimeSelectForwarder. This differs from
        // showBottomMenu only in that wrapper class.
        DateMenuFragment bottomMenuFragment = new DateMenuFragment();
        bottomMenuFragment.setLimitMode(isFuture ? 1 : 2);
        bottomMenuFragment.setTitle(title);
        bottomMenuFragment.setContext(activity);
        bottomMenuFragment.setOnDateSelectListener(new TimeSelectForwarder(callback));
        bottomMenuFragment.show(fragmentManager, "BottomMenuFragment");
    }

    /**
     * 底部菜单样式--时间选择器
     */
    public static void showBottomMenu(Context activity, FragmentManager fragmentManager, String title, boolean isFuture, StringLongCallback callback) {
        // Same as showBottomMenuAlt, except that TimeSelectRelay carries the selection to
        // callback.
        DateMenuFragment bottomMenuFragment = new DateMenuFragment();
        bottomMenuFragment.setLimitMode(isFuture ? 1 : 2);
        bottomMenuFragment.setTitle(title);
        bottomMenuFragment.setContext(activity);
        bottomMenuFragment.setOnDateSelectListener(new TimeSelectRelay(callback));
        bottomMenuFragment.show(fragmentManager, "BottomMenuFragment");
    }

    /**
     * DatePicker选择器 color
     */
    public static void tintDatePicker(DatePicker datePicker) {
        // 设置修改分割线
        LinearLayout ll_first = (LinearLayout) datePicker.getChildAt(0);
        // Expects the DatePicker's first child to be a LinearLayout whose first child holds one
        // NumberPicker per date field.
        LinearLayout ll_second = (LinearLayout) ll_first.getChildAt(0);

        for (int j = 0; j < ll_second.getChildCount(); j++) {

            NumberPicker mspcPick = (NumberPicker) ll_second.getChildAt(j);
            // mSelectionDivider is a private NumberPicker field, so it is found by name through
            // reflection and made accessible before its drawable is replaced. The search stops at
            // the first match.
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field mSelectionDivider : pickerFields) {
                if (mSelectionDivider.getName().equals("mSelectionDivider")) {
                    mSelectionDivider.setAccessible(true);
                    try {
                        mSelectionDivider.set(mspcPick, new ColorDrawable(Color.parseColor("#FF6F11")));     //#FF6F11
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    /**
     * 复制到剪切板
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // The new clip replaces the current primary clip; "Label" is only its user-visible
        // description.
        ClipData clip = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Holds the times of the last five taps, oldest first. Null means no taps are recorded, and it
     * is reset to null after the menu opens, so a fresh run of five taps is needed.
     */
    static long[] clickTimes = null;

    public static void onRapidClick(FragmentActivity activity) {
        if (clickTimes == null) {
            clickTimes = new long[5];//判断最近 5 次点击事件
        }
        //把从第二位至最后一位之间的数字复制到第一位之后的数字
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        //记录一次点击事件
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        //判断第一位与最后一位之间的时间差，如果小于 1 秒，说明快速的点击了 5 次
        if (SystemClock.uptimeMillis() - clickTimes[0] <= 1000) {
            // Example: taps at 0, 200, 400, 600 and 900 ms leave 0 in the first slot, and 900 − 0
            // = 900 ≤ 1000, so the menu opens; a fifth tap at 1100 ms would not open it.
            clickTimes = null;
            showTestDialog(activity);
        }
    }


    public static void showTestDialog(FragmentActivity activity) {
        // With setCancelable(false), back presses and outside taps do not close it. Closing is
        // left to the negative button through DialogDismissCallback, and a tapped item goes to
        // MenuSelectListener.
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .title("彩蛋Beta")
                .content((CharSequence) "测试性功能，仅供测试使用！")
                .negativeText("关闭")
                .onNegative(new DialogDismissCallback())
                .items(new String[]{"Log打印", "字体大小调整", "扫码从相册选择", "拍摄视频", "播放视频", "上传策略", "录音", "同步历史工单记录", "金额小数点3位"})
                .itemsCallback(new MenuSelectListener(activity))
                .build();
        dialog.setCancelable(false);
        dialog.show();
    }

    public static String normalizeUrl(String oriUrl) {
        return oriUrl;
    }

    public interface StringPairCallback {
        void onResult(String leftStr, String rightStr);
    }

    public static void showPasswordDialog(Context context) {
        // autoDismiss(false) keeps the dialog open after button presses, so DialogCloseCallback
        // and PasswordCheckListener decide when it closes. alwaysCallInputCallback runs
        // InputChangedCallback on every edit, and the input is limited to 1 to 9 digits.
        new MaterialDialog.Builder(context)
                .title("密码")
                .inputType(InputType.TYPE_CLASS_NUMBER)//输入密码的类型
                .inputRange(1, 9)//限制输入的范围
                .autoDismiss(false).alwaysCallInputCallback().input("请输入密码", "", new InputChangedCallback())
                .negativeText("取消").onNegative(new DialogCloseCallback())
                .positiveText("确认")
                .onPositive(new PasswordCheckListener(context))
                .show();
    }

    /**
     * 提取OrgModel中的id
     */
    public static List<Integer> extractOrgIds(List<OrgModel> models) {
        // A null list gives null and an empty list gives an empty list; ids keep the models'
        // order.
        if (models == null) {
            return null;
        }
        List<Integer> ids = new ArrayList<>();
        for (OrgModel m : models) {
            ids.add(m.getId());
        }
        return ids;
    }

    public static void setDrawableLeft(Context context, TextView tv, int sourceId) {
        Drawable drawableLeft = context.getResources().getDrawable(sourceId);
        // setCompoundDrawables uses the drawable's bounds as they are, so they must be set first,
        // here from its minimum size; the icon then sits 4 dp from the text.
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        tv.setCompoundDrawables(drawableLeft, null, null, null);
        tv.setCompoundDrawablePadding(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 4.0));
    }
}
