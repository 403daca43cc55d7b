package com.melmetro.uservices.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.melmetro.uservices.AppTest;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.mainpage.view.MainActivity;
import com.melmetro.uservices.mvp.mainpage.view.MessageFragment;
import com.melmetro.uservices.mvp.mainpage.view.NewHomeFragment;
import com.melmetro.uservices.mvp.partmine.view.MineFragment;
import com.melmetro.uservices.mvp.work.ui.WorkAddActivity;
import com.melmetro.uservices.mvp.work.ui.WorkHomeFramgent;
import com.melmetro.uservices.mvp.work.ui.WorkListActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** The main page: its four tabs, and the home grid from config_home_menu with badges and routes. */
public class MainPageTest extends AppTest {

    @Test
    public void quickMenuFlagPicksTabAndTabsSwitchFragments() throws Exception {
        Intent intent = login().putExtra("quick_menu_flag", 1);
        MainActivity main = start(MainActivity.class, intent);
        assertShown(main, R.id.main_tab_work, WorkHomeFramgent.class);
        main.findViewById(R.id.main_tab_msg).performClick();
        assertShown(main, R.id.main_tab_msg, MessageFragment.class);
        main.findViewById(R.id.main_tab_mine).performClick();
        assertShown(main, R.id.main_tab_mine, MineFragment.class);
        main.findViewById(R.id.main_tab_home).performClick();
        assertShown(main, R.id.main_tab_home, NewHomeFragment.class);
    }

    @Test
    public void homeGridShowsMenuWithBadgesAndOpensScreens() throws Exception {
        server.object("index", "unread_count").put("home_work", "3");
        MainActivity main = start(MainActivity.class, login());
        waitFor(() -> gridItem(main, "home_work") != null
                && gridItem(main, "home_work").findViewById(R.id.item_tec_unread_msg_number).getVisibility() == View.VISIBLE);
        assertEquals("3", ((TextView) gridItem(main, "home_work").findViewById(R.id.item_tec_unread_msg_number)).getText().toString());
        List<String> texts = texts(main.findViewById(R.id.main_fv));
        assertTrue(texts.containsAll(Arrays.asList("首页", "工单", "添加工单", "仓库", "入库", "采购订单", "费用分摊", "帮助")));
        assertEquals(View.GONE, gridItem(main, "home_sign").findViewById(R.id.item_tec_unread_msg_number).getVisibility());

        clickCell(main, "home_work");
        next(main, WorkListActivity.class);
        clickCell(main, "home_work_add");
        Intent add = next(main, WorkAddActivity.class);
        assertEquals("添加工单", add.getStringExtra("title"));
        assertEquals("config_work_add_bottom", add.getStringExtra("config_bottom_id"));
    }

    private static void assertShown(MainActivity main, int tab, Class<? extends Fragment> type) {
        assertTrue(main.findViewById(tab).isSelected());
        int shown = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_fv && !f.isHidden()) {
                shown++;
                assertEquals(type, f.getClass());
            }
        }
        assertEquals(1, shown);
    }
}
