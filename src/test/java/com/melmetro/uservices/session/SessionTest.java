package com.melmetro.uservices.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.AppTest;
import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.mvp.login.view.LoginActivity;
import com.melmetro.uservices.mvp.mainpage.view.MainActivity;
import com.melmetro.uservices.mvp.splash.view.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The session: ended by the server (another device, logged out), renewed by auto login on each later start. */
public class SessionTest extends AppTest {

    @Test
    public void sessionEndedByServerSendsUserBackToLogin() throws Exception {
        Intent main = login();
        // Logging the same account in from outside the app takes the session from this device.
        callServer("user/login", "{\"mobile\":\"13800000000\",\"password\":\"123456\",\"company_id\":\"1\",\"sign\":\"another device\"}", "");
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, main).setup();
        // The main page's first request is refused. It asks for the login form with isQuitLogin
        // and clears the user.
        Intent relogin = nextScreen(first.get());
        assertTrue(relogin.getBooleanExtra("isQuitLogin", false));
        assertEquals("账号已在其他设备登录，请重新登录", relogin.getStringExtra("msgText"));
        assertNull(SoftApplication.instance.getUserInfo());
        assertEquals("账号已在其他设备登录，请重新登录", dialogText(relogin));
        // Every further login intent is drained, so the second half sees only its own screens.
        first.destroy();
        while (next(first.get()) != null) {
            // each request the first main page had out got 11111 and asked for the login form again
        }

        main = login();
        // Logging out on the server with this session's token also ends it. The form shows
        // login_other_device.
        callServer("user/logout", "{}", SoftApplication.instance.getUserInfo().getToken());
        relogin = nextScreen(start(MainActivity.class, main));
        assertTrue(relogin.getBooleanExtra("isQuitLogin", false));
        assertEquals(SoftApplication.instance.getString(R.string.login_other_device), dialogText(relogin));
    }

    @Test
    public void laterStartsRenewTheSessionByAutoLogin() throws Exception {
        goOnline();
        launch(LoginActivity.class);
        login();
        MainActivity main = null;
        // Three more starts, each renewing the session by auto login. A null user also ends the
        // wait, so the assert names the start that logged out.
        for (int i = 0; i < 3; i++) {
            String token = SoftApplication.instance.getUserInfo().getToken();
            main = start(MainActivity.class, launch(MainActivity.class));
            waitFor(() -> SoftApplication.instance.getUserInfo() == null
                    || !token.equals(SoftApplication.instance.getUserInfo().getToken()));
            waitForLoading();
            assertNotNull("start " + (i + 2) + " logged out", SoftApplication.instance.getUserInfo());
            // A renewed start stays on the main page, with no login form.
            assertNull(next(main));
            assertFalse(main.isFinishing());
        }
        main.findViewById(R.id.main_tab_mine).performClick();
        // The Mine tab shows the renewed account's phone number.
        waitShown(main, "13800000000");
    }

    @Test
    public void failedAutoLoginLogsOut() throws Exception {
        goOnline();
        login();
        // Unreachable, so the auto login fails and the start goes to the login form with
        // isOutOfDate.
        AppConstants.baseUrl = "http://127.0.0.1:1/v24/";
        Intent relogin = nextScreen(start(MainActivity.class, new Intent()));
        assertTrue(relogin.getBooleanExtra("isOutOfDate", false));
        assertEquals(SoftApplication.instance.getString(R.string.login_out_of_date), dialogText(relogin));

        AppConstants.baseUrl = server.url();
        login();
        // The password is changed from outside, so the auto login's stored password is refused.
        callServer("user/send-message", "{\"mobile\":\"13800000000\",\"type\":2}", "");
        String code = server.records("user", "message").getJSONObject(0).getString("code");
        callServer("user/forget-password", "{\"mobile\":\"13800000000\",\"password\":\"654321\",\"code\":\"" + code + "\"}", "");
        relogin = nextScreen(start(MainActivity.class, new Intent())); // refused: to the login form, not a main page with no user
        waitFor(() -> ShadowToast.showedToast("账号或密码错误")); // the main page's calls, sent beside it, may toast after it
        assertNull(SoftApplication.instance.getUserInfo());
        assertTrue(relogin.getBooleanExtra("isOutOfDate", false));
    }

    @Test
    public void autoLoginAnsweredAfterTheSessionWasTakenLeavesOneLoginForm() throws Exception {
        goOnline();
        launch(LoginActivity.class);
        login();
        callServer("user/login", "{\"mobile\":\"13800000000\",\"password\":\"123456\",\"company_id\":\"1\",\"sign\":\"another device\"}", "");
        Intent start = launch(MainActivity.class);
        List<Runnable> requests = new ArrayList<>(); // the main page's requests, held to go out in turn
        // The io scheduler only collects the tasks. Entry 0 is the auto login, sent first.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(requests::add));
        MainActivity main;
        try {
            main = start(MainActivity.class, start);
            // Running a task may add more, so the loop goes on until only the auto login is left.
            while (requests.size() > 1) { // the calls after the auto login, sent first, are answered first: 11111
                requests.remove(1).run();
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Restored even on failure, so other tests run on the real io scheduler.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        Intent relogin = nextScreen(main);
        while (next(main) != null) {
            // each call that got 11111 asked for the login form
        }
        // The auto login is answered last, after the session was taken. It must open no second
        // login form.
        requests.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(next(main));
        assertTrue(dialogText(relogin).contains("在其他设备登录"));
    }

    /** A start from the launcher: the splash asks for the screen and, finished, is ended as the system ends it. */
    private static Intent launch(Class<? extends Activity> screen) throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = next(splash.get(), screen);
        assertTrue(splash.get().isFinishing());
        // The finished splash is ended as the system ends it, so it is not left open behind the
        // next screen.
        splash.pause().stop().destroy();
        return next;
    }

    private Intent nextScreen(MainActivity main) throws Exception {
        Intent next = next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        return next;
    }

    /** The message dialog the login form shows for the extras (the loading dialog of its version check may be on top). */
    private String dialogText(Intent relogin) {
        start(LoginActivity.class, relogin);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            // Searched from the newest. A MaterialDialog with no progress bar is the message, not
            // the loading dialog.
            if (dialog instanceof MaterialDialog && ((MaterialDialog) dialog).getProgressBar() == null) {
                return ((MaterialDialog) dialog).getContentView().getText().toString();
            }
        }
        // Null when the form shows no message dialog.
        return null;
    }

    /** A request from outside the app (another device, or the server's own side). */
    private void callServer(String path, String json, String token) throws Exception {
        // An empty token gives a bare "Bearer " header for calls made without a session. The
        // response is closed so the connection is released.
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + path).header("Authorization", "Bearer " + token)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().close();
    }
}
