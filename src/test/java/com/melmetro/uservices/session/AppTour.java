package com.melmetro.uservices.session;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.AppTest;
import com.melmetro.uservices.R;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.mvp.login.view.LoginActivity;
import com.melmetro.uservices.mvp.mainpage.view.MainActivity;
import com.melmetro.uservices.mvp.splash.view.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The start command (mvn -B test -Dtest=AppTour): the app as it starts, against the stand-in server,
 * printing what each screen shows: splash, login form and its server dialog, login, each tab of the main page, then
 * the screen each home grid cell opens (ended before the next).
 */
public class AppTour extends AppTest {

    @Test
    public void tour() throws Exception {
        AppConstants.baseUrl = "";
        SplashActivity splash = start(SplashActivity.class);
        print("启动页 SplashActivity", root(splash));

        LoginActivity login = startNext(splash, LoginActivity.class);
        waitForLoading();
        print("登录 LoginActivity", root(login));
        // Five taps on the login image open the server-address dialog.
        for (int i = 0; i < 5; i++) {
            login.findViewById(R.id.login_image).performClick();
        }
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(server.url());
        print("服务器地址 dialog", dialog.getWindow().getDecorView());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        type(login, R.id.login_et_phone, "13800000000");
        type(login, R.id.login_et_psw, "123456");
        waitForLoading();
        print("登录 LoginActivity (filled in)", root(login));
        login.findViewById(R.id.login_btn_login).performClick();
        MainActivity main = startNext(login, MainActivity.class);
        // The login result comes as a toast, which the screens print would miss, so it is printed
        // on its own.
        System.out.println("(toast: " + ShadowToast.getTextOfLatestToast() + ")");
        print("主页 MainActivity, tab bar", (View) main.findViewById(R.id.main_tab_home).getParent());
        for (int tab : new int[]{R.id.main_tab_home, R.id.main_tab_work, R.id.main_tab_msg, R.id.main_tab_mine}) {
            main.findViewById(tab).performClick();
            waitForLoading();
            print("主页 MainActivity, tab " + ((TextView) main.findViewById(tab)).getText(), main.findViewById(R.id.main_fv));
        }
        main.findViewById(R.id.main_tab_home).performClick();
        // The home grid fills in asynchronously after login, so wait until it has cells.
        waitFor(() -> !gridIds(main).isEmpty());
        for (String id : gridIds(main)) {
            clickCell(main, id);
            // A cell only records the activity it starts. The tour builds that activity from the
            // intent so it can print it and then end it.
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent intent = next(main);
            ActivityController<? extends Activity> cell = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            waitForLoading();
            // One more second of main-looper time lets delayed loads land before printing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            print("首页 " + id + ", " + intent.getComponent().getShortClassName(), root(cell.get()));
            // Each cell's screen is destroyed before the next, so screens never pile up.
            cell.pause().stop().destroy();
        }
    }

    private static void print(String screen, View view) {
        System.out.println("=== " + screen + " ===");
        for (String text : texts(view)) {
            // Blank texts are skipped and newlines are flattened, so each text prints as one line.
            if (!text.isEmpty()) System.out.println("  " + text.replace('\n', ' '));
        }
    }
}
