package com.melmetro.uservices.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.AppTest;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.mainpage.view.MainActivity;
import com.melmetro.uservices.mvp.mainpage.view.MessageFragment;
import com.melmetro.uservices.mvp.mainpage.view.NewHomeFragment;
import com.melmetro.uservices.mvp.partmine.view.MineFragment;
import com.melmetro.uservices.mvp.partsign.view.SignActivity;
import com.melmetro.uservices.mvp.work.ui.WorkAddActivity;
import com.melmetro.uservices.mvp.work.ui.WorkHomeFramgent;
import com.melmetro.uservices.mvp.work.ui.WorkListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/** The main page: its four tabs, the home grid from config_home_menu with badges and routes, and a clock-in from its 打卡 cell. */
public class MainPageTest extends AppTest {

    @Test
    public void quickMenuFlagPicksTabAndTabsSwitchFragments() throws Exception {
        // quick_menu_flag 1 opens the page on the work tab instead of home.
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
        // The count is a string in the answer and is shown as it is on the home_work cell's badge.
        server.object("index", "unread_count").put("home_work", "3");
        MainActivity main = start(MainActivity.class, login());
        // The grid fills only after the menu and counts are answered. The cell and its badge may
        // appear at different times, so both are waited for.
        waitFor(() -> gridItem(main, "home_work") != null
                && gridItem(main, "home_work").findViewById(R.id.item_tec_unread_msg_number).getVisibility() == View.VISIBLE);
        assertEquals("3", ((TextView) gridItem(main, "home_work").findViewById(R.id.item_tec_unread_msg_number)).getText().toString());
        List<String> texts = texts(main.findViewById(R.id.main_fv));
        assertTrue(texts.containsAll(Arrays.asList("首页", "工单", "添加工单", "仓库", "入库", "采购订单", "费用分摊", "帮助")));
        // A cell with no count keeps its badge hidden.
        assertEquals(View.GONE, gridItem(main, "home_sign").findViewById(R.id.item_tec_unread_msg_number).getVisibility());

        clickCell(main, "home_work");
        next(main, WorkListActivity.class);
        // The add cell passes its title and the bottom bar's config id to the screen it opens.
        clickCell(main, "home_work_add");
        Intent add = next(main, WorkAddActivity.class);
        assertEquals("添加工单", add.getStringExtra("title"));
        assertEquals("config_work_add_bottom", add.getStringExtra("config_bottom_id"));
    }

    @Test
    public void mainPageAndMineTabReadTheirAnswersOnAFreshServer() throws Exception {
        MainActivity main = main();
        waitFor(() -> gridItem(main, "home_work") != null);
        main.findViewById(R.id.main_tab_mine).performClick();
        // The Mine tab's fragment is added under the tag "3".
        View mine = main.getSupportFragmentManager().findFragmentByTag("3").getView();
        // No page data stored for the account: the Mine page's answer shows every row its switches don't hide.
        waitFor(() -> mine.findViewById(R.id.mine_spare_manage_rv).getVisibility() == View.VISIBLE);
        // The app logs this when an answer (the home grid's badge counts) isn't in the shape it reads.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertNotEquals("参数返回出错了！", log.msg);
        }
    }

    @Test
    public void signCellClocksInWithoutAnOrder() throws Exception {
        server.object("sign-in", "address").fluentPut("address", "X路1号");
        // The clock-in's stored latitude comes from this position.
        placeDevice(30.5, 114.3);
        SignActivity sign = openCell("home_sign", SignActivity.class);
        waitShown(sign, "X路1号");
        type(sign, R.id.sign_remark_edt, "到岗");
        sign.findViewById(R.id.sign_submit).performClick();
        waitForToast("打卡成功!");
        JSONObject stored = server.records("sign-in", "index").getJSONObject(0);
        // Compared within 0.0001, since the coordinate goes through JSON as a double.
        assertEquals(30.5, stored.getDoubleValue("lat"), 0.0001);
        assertEquals("到岗", stored.getString("remark"));
    }

    /**
     * The tab is selected, and exactly one fragment in main_fv is visible, of the given type.
     */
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
