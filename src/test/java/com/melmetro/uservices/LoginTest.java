package com.melmetro.uservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.TextUtils;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.mvp.mainpage.view.MainActivity;

import org.junit.Test;

/** The login job: phone, company, password, then the main page with the user and UI configs stored. */
public class LoginTest extends AppTest {

    @Test
    public void loginOpensMainPageAndStoresUserAndConfigs() throws Exception {
        // Both the token and a stored config_work_list are checked, so the login answer must have
        // been kept, not only the screen changed.
        Intent main = login();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("isLogin", false));
        assertFalse(TextUtils.isEmpty(SoftApplication.instance.getUserInfo().getToken()));
        assertNotNull(WorkDbHelper.getConfig("config_work_list"));
    }
}
