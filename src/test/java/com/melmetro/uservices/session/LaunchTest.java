package com.melmetro.uservices.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.melmetro.uservices.AppTest;
import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.mvp.login.view.LoginActivity;
import com.melmetro.uservices.mvp.mainpage.view.MainActivity;
import com.melmetro.uservices.mvp.splash.view.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Launch: the first start goes to the login form; later starts go to the main page with a saved user. */
public class LaunchTest extends AppTest {

    @Test
    public void splashOpensLoginFormWithoutStoredUser() throws Exception {
        // The object box store already exists when the app starts.
        assertNotNull(SoftApplication.instance.getBoxStore());
        SplashActivity splash = start(SplashActivity.class);
        Intent next = next(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
        // The first start records this flag.
        assertTrue(SPUtils.getInstance().getBoolean("first2.9.5"));

        LoginActivity login = start(LoginActivity.class, next);
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_et_phone).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_et_psw).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_btn_login).getVisibility());
    }

    @Test
    public void laterLaunchWithSavedUserOpensMainPage() throws Exception {
        // After the first start has set the flag, this launch counts as a later one.
        firstLaunch();
        login();
        launchesInto(start(SplashActivity.class), MainActivity.class);
    }

    @Test
    public void laterLaunchWithoutUserOrPhonePermissionOpensLoginForm() throws Exception {
        firstLaunch();
        launchesInto(start(SplashActivity.class), LoginActivity.class);

        login();
        shadowOf(SoftApplication.instance).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = start(SplashActivity.class);
        // The denial is handed straight to the splash, as if the user had refused the request.
        splash.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        // Tapping the settings dialog's negative button makes the splash toast and go on to the
        // login form.
        settings.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The toast and the next start are posted to the main looper, so run it until idle.
        shadowOf(Looper.getMainLooper()).idle();
        waitForToast("授权访问电话状态后,才能使用此功能");
        launchesInto(splash, LoginActivity.class);
    }

    private void firstLaunch() {
        SplashActivity splash = start(SplashActivity.class);
        // Only the first start's navigation is consumed. Its target screen is never started.
        next(splash);
    }

    /** A later launch: the splash goes on to the screen and ends. */
    private static void launchesInto(SplashActivity splash, Class<? extends Activity> screen) throws Exception {
        next(splash, screen);
        assertTrue(splash.isFinishing());
    }
}
