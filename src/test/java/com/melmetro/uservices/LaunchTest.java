package com.melmetro.uservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.mvp.login.view.LoginActivity;
import com.melmetro.uservices.mvp.splash.view.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The launch job: the app's own application starts, the splash moves on to the login form. */
public class LaunchTest extends AppTest {

    @Test
    public void splashOpensLoginFormWithoutStoredUser() {
        assertNotNull(SoftApplication.instance.getBoxStore());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_et_phone).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_et_psw).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_btn_login).getVisibility());
    }
}
