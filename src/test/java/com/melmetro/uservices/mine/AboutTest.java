package com.melmetro.uservices.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.framework.spfs.PreferenceManager;
import com.melmetro.uservices.mvp.partmine.view.AboutOurActivity;
import com.melmetro.uservices.mvp.partmine.view.AppSetActivity;
import com.melmetro.uservices.widget.UpdateDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The about screen, from the Mine page's settings row: the installed version and its date, and the check of the
 * server's version: the installed one is up to date, a newer one is offered for download.
 */
public class AboutTest extends MineTest {

    @Test
    public void aboutShowsTheVersionAndOffersOnlyANewerOne() throws Exception {
        // The date number matches the installed build's shown date, 2020-04-27, so the first check
        // finds nothing newer; the settle URL is still stored in preferences.
        server.object("index", "check_version").fluentPut("version_number", 20200427).fluentPut("settle_url", "http://settle.example/");
        View mine = openTab(R.id.main_tab_mine, 3);
        mine.findViewById(R.id.mine_set_rv).performClick();
        AppSetActivity set = startNext((Activity) mine.getContext(), AppSetActivity.class);
        set.findViewById(R.id.app_set_about_layout).performClick();
        AboutOurActivity about = startNext(set, AboutOurActivity.class);
        assertEquals("自定义V3.2.0", ((TextView) about.findViewById(R.id.about_out_version)).getText().toString());
        assertEquals("2020-04-27", ((TextView) about.findViewById(R.id.about_out_protocol)).getText().toString());

        // A tap on the version row runs the check against the server's check_version answer.
        about.findViewById(R.id.about_our_version_layout).performClick();
        waitForToast(about.getString(R.string.about_out_protocol_last));
        assertEquals("http://settle.example/", PreferenceManager.getInstance()
                .getSharedPreference(SoftApplication.instance, "appInfoSpfs").getSettleUrl());

        // This is the same stored object, so the settle URL stays; 20200428 is one day newer, so
        // the check offers an update.
        server.object("index", "check_version").fluentPut("version_number", 20200428)
                .fluentPut("version_code", "3.2.1").fluentPut("size", "12M");
        about.findViewById(R.id.about_our_version_layout).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        UpdateDialog update = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        // The button text carries the server's size, here 12M.
        assertEquals("立即升级(12M)", update.getButtonText());
    }
}
