package com.melmetro.uservices.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.framework.spfs.PreferenceManager;
import com.melmetro.uservices.mvp.partmine.view.AboutOurActivity;
import com.melmetro.uservices.widget.UpdateDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 68: the about screen checks the server's version: up to date, or a newer one offered for download. */
public class AboutTest extends MineTest {

    @Test
    public void versionCheckSaysUpToDateOrOffersTheNewerVersion() throws Exception {
        login();
        server.object("index", "check_version").fluentPut("settle_url", "http://settle.example/");
        AboutOurActivity about = start(AboutOurActivity.class);
        about.findViewById(R.id.about_our_version_layout).performClick();
        waitForToast(about.getString(R.string.about_out_protocol_last));
        assertEquals("http://settle.example/", PreferenceManager.getInstance()
                .getSharedPreference(SoftApplication.instance, "appInfoSpfs").getSettleUrl());

        server.object("index", "check_version").fluentPut("version_number", SoftApplication.instance.getVersionCode() + 1)
                .fluentPut("version_code", "9.9").fluentPut("size", "12M");
        about.findViewById(R.id.about_our_version_layout).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        UpdateDialog update = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("立即升级(12M)", update.getButtonText());
    }
}
