package com.melmetro.uservices.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.mvp.login.view.LoginActivity;
import com.melmetro.uservices.mvp.mainpage.view.MainActivity;
import com.melmetro.uservices.mvp.partmine.view.AboutOurActivity;
import com.melmetro.uservices.mvp.partmine.view.AppHelpActivity;
import com.melmetro.uservices.mvp.partmine.view.AppSetActivity;
import com.melmetro.uservices.mvp.partmine.view.ConnectOurActivity;
import com.melmetro.uservices.mvp.partmine.view.FontSetActivity;
import com.melmetro.uservices.mvp.partmine.view.ModifyPasswordActivity;
import com.melmetro.uservices.mvp.partmine.view.SuggestFeedbackActivity;
import com.melmetro.uservices.mvp.work.ui.ShakeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen from the Mine tab's 设置 row: its rows, logout, password change, feedback and font size. */
public class SettingsTest extends MineTest {

    private MainActivity main;

    /** Logs in, opens the Mine tab and taps its 设置 row. */
    private AppSetActivity settings() throws Exception {
        View mine = openTab(R.id.main_tab_mine, 3);
        main = (MainActivity) mine.getContext();
        mine.findViewById(R.id.mine_set_rv).performClick();
        return startNext(main, AppSetActivity.class);
    }

    private static void opens(AppSetActivity set, int rowId, Class<? extends Activity> screen) throws Exception {
        set.findViewById(rowId).performClick();
        next(set, screen);
    }

    @Test
    public void settingsRowsOpenTheirScreensAndImageQualityIsKept() throws Exception {
        AppSetActivity set = settings();
        opens(set, R.id.app_set_password_layout, ModifyPasswordActivity.class);
        opens(set, R.id.app_set_help_layout, AppHelpActivity.class);
        opens(set, R.id.app_set_feedback_layout, SuggestFeedbackActivity.class);
        opens(set, R.id.app_set_connect_layout, ConnectOurActivity.class);
        opens(set, R.id.app_set_about_layout, AboutOurActivity.class);
        opens(set, R.id.yyy_layout, ShakeActivity.class);

        set.findViewById(R.id.app_set_image_layout).performClick();
        MaterialDialog quality = (MaterialDialog) ShadowDialog.getLatestDialog();
        row(quality.getRecyclerView(), 2).performClick();
        quality.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(2, SPUtils.getInstance().getInt("IMAGE_SIZE_KEYNAME", 1));
        assertEquals("高清", ((TextView) set.findViewById(R.id.set_image_tx)).getText().toString());
    }

    @Test
    public void logoutEndsSessionAndOpensLoginForm() throws Exception {
        AppSetActivity set = settings();
        set.findViewById(R.id.app_set_exit_login).performClick();
        Intent next = next(set, LoginActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertNull(SoftApplication.instance.getUserInfo());
        waitForToast("成功");
    }

    @Test
    public void logoutWithNoUserStoredClosesItsLoadingDialog() throws Exception {
        AppSetActivity set = startFrom(AppSetActivity::goTo, AppSetActivity.class);
        set.findViewById(R.id.app_set_exit_login).performClick();
        next(set, LoginActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void passwordChangeChecksInputThenChangesItAndAsksForNewLogin() throws Exception {
        AppSetActivity set = settings();
        set.findViewById(R.id.app_set_password_layout).performClick();
        ModifyPasswordActivity modify = startNext(set, ModifyPasswordActivity.class);
        String[][] rejected = {{"123456", "", "654321", "请填写完整信息"}, {"123456", "65432", "65432", "密码不能低于6位字符哦"},
                {"123456", "654321", "654320", "两次密码不一致"}, {"123456", "123456", "123456", "新密码与旧密码不能相同"}};
        for (String[] input : rejected) {
            type(modify, R.id.modify_et_old_psw, input[0]);
            type(modify, R.id.modify_et_new_psw, input[1]);
            type(modify, R.id.modify_et_confirm, input[2]);
            modify.findViewById(R.id.modify_btn_confirm).performClick();
            waitForToast(input[3]);
        }

        type(modify, R.id.modify_et_new_psw, "654321");
        type(modify, R.id.modify_et_confirm, "654321");
        modify.findViewById(R.id.modify_btn_confirm).performClick();
        waitForToast("修改成功，请重新登陆");
        LoginActivity login = startNext(main, LoginActivity.class);
        assertNull(SoftApplication.instance.getUserInfo());
        type(login, R.id.login_et_phone, "13800000000");
        type(login, R.id.login_et_psw, "123456");
        waitForLoading();
        login.findViewById(R.id.login_btn_login).performClick();
        waitForToast("账号或密码错误");
        assertEquals(MainActivity.class.getName(), login("13800000000", "654321").getComponent().getClassName());
    }

    @Test
    public void feedbackNeedsTextAndIsKeptWhenSent() throws Exception {
        AppSetActivity set = settings();
        set.findViewById(R.id.app_set_feedback_layout).performClick();
        SuggestFeedbackActivity feedback = startNext(set, SuggestFeedbackActivity.class);
        feedback.findViewById(R.id.suggest_feedback_commit).performClick();
        waitForToast("请填写内容");
        type(feedback, R.id.suggest_feedback_content, "扫码偶尔失败");
        assertEquals("6/500", ((TextView) feedback.findViewById(R.id.suggest_feedback_count)).getText().toString());
        feedback.findViewById(R.id.suggest_feedback_commit).performClick();
        waitFor(feedback::isFinishing);
        waitForToast("成功");
        assertEquals("扫码偶尔失败", server.records("technician", "feedback").getJSONObject(0).getString("content"));
    }

    @Test
    public void fontSizeIsKeptAndSettingsScreenRebuilt() throws Exception {
        AppSetActivity set = settings();
        set.findViewById(R.id.font_layout).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(set).getNextStartedActivityForResult();
        assertEquals(1001, forResult.requestCode);
        FontSetActivity font = start(FontSetActivity.class, forResult.intent);
        View slider = font.findViewById(R.id.rang_bar);
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, slider.getWidth(), 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, slider.getWidth(), 10, 0));
        font.findViewById(R.id.toolbar_right_title).performClick();

        assertEquals(5, SPUtils.getInstance().getInt("FONTSIZESACLE", -1));
        assertTrue(font.isFinishing());
        assertEquals(1002, shadowOf(font).getResultCode());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the open main page rebuilds itself for the new size", main.isDestroyed());
        shadowOf(set).receiveResult(forResult.intent, 1002, null);
        assertTrue(set.isFinishing());
    }
}
