package com.melmetro.uservices.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.mvp.partmine.view.AppSetActivity;
import com.melmetro.uservices.mvp.login.view.LoginActivity;
import com.melmetro.uservices.mvp.mainpage.view.MainActivity;
import com.melmetro.uservices.mvp.partmine.view.GroupActivity;
import com.melmetro.uservices.mvp.partmine.view.ModifyPasswordActivity;
import com.melmetro.uservices.mvp.partmine.view.SelfInfoActivity;
import com.melmetro.uservices.mvp.partmine.view.SyncNetActivity;

import org.junit.Test;

/** The mine tab shows the logged-in account with what the server holds for its page (group, spare switch); its rows open their screens. */
public class MinePageTest extends MineTest {

    /**
     * Each call consumes the next started intent, so intents are read in tap order; returns the
     * started class name.
     */
    private static String opened(View tab, int rowId) {
        tab.findViewById(rowId).performClick();
        Intent next = shadowOf(SoftApplication.instance).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void minePageShowsAccountAndPageDataAndRowsOpenTheirScreens() throws Exception {
        // spareSwitch 2 hides the spare-part row. is_group 1 shows the group row, whose visibility
        // shows that the page data has arrived.
        server.object("technician", "my_index").fluentPut("is_group", 1).fluentPut("group_name", "一组")
                .fluentPut("spareSwitch", 2);
        View tab = openTab(R.id.main_tab_mine, 3);
        waitFor(() -> tab.findViewById(R.id.mine_group_rv).getVisibility() == View.VISIBLE);
        assertEquals("演示技师", ((TextView) tab.findViewById(R.id.mine_name_tx)).getText().toString());
        assertEquals("13800000000", ((TextView) tab.findViewById(R.id.mine_phone_tx)).getText().toString());
        assertEquals("演示公司", ((TextView) tab.findViewById(R.id.mine_fragment_company)).getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.mine_spare_manage_rv).getVisibility());

        tab.findViewById(R.id.mine_group_rv).performClick();
        Intent group = shadowOf(SoftApplication.instance).getNextStartedActivity();
        assertEquals(GroupActivity.class.getName(), group.getComponent().getClassName());
        // The group name is passed to the group screen as an extra.
        assertEquals("一组", group.getStringExtra("group_name"));
        assertEquals(SelfInfoActivity.class.getName(), opened(tab, R.id.mine_info_rv));
        assertEquals(AppSetActivity.class.getName(), opened(tab, R.id.mine_set_rv));
        assertEquals(SyncNetActivity.class.getName(), opened(tab, R.id.mine_sync_rv));
    }

    @Test
    public void phoneInTwoCompaniesShowsThePickedAccountWhoseNewPasswordOpensBoth() throws Exception {
        seedSecondCompany();
        // Only is_group is set, so the wait below has a row to watch.
        server.object("technician", "my_index").put("is_group", 1);
        // The login picks the second company, and the tab shows that account's company.
        MainActivity main = start(MainActivity.class, login("13800000000", "123456", "二号公司"));
        main.findViewById(R.id.main_tab_mine).performClick();
        // The Mine tab's fragment is tagged "3", the same tag openTab is given.
        View tab = main.getSupportFragmentManager().findFragmentByTag("3").getView();
        waitFor(() -> tab.findViewById(R.id.mine_group_rv).getVisibility() == View.VISIBLE);
        assertEquals("二号公司", ((TextView) tab.findViewById(R.id.mine_fragment_company)).getText().toString());

        AppSetActivity set = fromRow(tab, R.id.mine_set_rv, AppSetActivity.class);
        set.findViewById(R.id.app_set_password_layout).performClick();
        ModifyPasswordActivity modify = startNext(set, ModifyPasswordActivity.class);
        type(modify, R.id.modify_et_old_psw, "123456");
        type(modify, R.id.modify_et_new_psw, "654321");
        type(modify, R.id.modify_et_confirm, "654321");
        modify.findViewById(R.id.modify_btn_confirm).performClick();
        waitForToast("修改成功，请重新登陆");
        // After a password change the app goes back to login.
        next(main, LoginActivity.class);
        // The new password also opens the account in the first company.
        assertEquals(MainActivity.class.getName(), login("13800000000", "654321", "演示公司").getComponent().getClassName());
    }
}
