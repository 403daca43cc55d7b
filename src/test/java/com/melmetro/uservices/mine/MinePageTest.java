package com.melmetro.uservices.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.mvp.partmine.view.AppSetActivity;
import com.melmetro.uservices.mvp.partmine.view.GroupActivity;
import com.melmetro.uservices.mvp.partmine.view.SelfInfoActivity;
import com.melmetro.uservices.mvp.partmine.view.SyncNetActivity;

import org.junit.Test;

/** Job 57: the mine tab shows the server's page data and its rows open their screens. */
public class MinePageTest extends MineTest {

    private static String opened(View tab, int rowId) {
        tab.findViewById(rowId).performClick();
        Intent next = shadowOf(SoftApplication.instance).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void minePageShowsServerDataAndRowsOpenTheirScreens() throws Exception {
        server.object("technician", "my_index").fluentPut("name", "王师傅").fluentPut("mobile", "13800000000")
                .fluentPut("company", "维修二部").fluentPut("is_group", 1).fluentPut("group_name", "一组")
                .fluentPut("spare_status", 1);
        View tab = openTab(R.id.main_tab_mine, 3);
        TextView name = tab.findViewById(R.id.mine_name_tx);
        waitFor(() -> "王师傅".equals(name.getText().toString()));
        assertEquals("维修二部", ((TextView) tab.findViewById(R.id.mine_fragment_company)).getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.mine_group_rv).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.mine_spare_manage_rv).getVisibility());

        tab.findViewById(R.id.mine_group_rv).performClick();
        Intent group = shadowOf(SoftApplication.instance).getNextStartedActivity();
        assertEquals(GroupActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("一组", group.getStringExtra("group_name"));
        assertEquals(SelfInfoActivity.class.getName(), opened(tab, R.id.mine_info_rv));
        assertEquals(AppSetActivity.class.getName(), opened(tab, R.id.mine_set_rv));
        assertEquals(SyncNetActivity.class.getName(), opened(tab, R.id.mine_sync_rv));
    }
}
