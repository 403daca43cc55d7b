package com.melmetro.uservices.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.melmetro.uservices.AppTest;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.mainpage.model.HomeModel;
import com.melmetro.uservices.mvp.mainpage.view.MainActivity;
import com.melmetro.uservices.mvp.mainpage.view.MessageFragment;
import com.melmetro.uservices.mvp.mainpage.view.NewHomeFragment;
import com.melmetro.uservices.mvp.partmine.view.MineFragment;
import com.melmetro.uservices.mvp.work.ui.WorkAddActivity;
import com.melmetro.uservices.mvp.work.ui.WorkHomeFramgent;
import com.melmetro.uservices.mvp.work.ui.WorkListActivity;

import org.junit.Test;

import java.util.ArrayList;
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

    /** The home grid's shown cell for the menu id, found through the section grids' adapters. */
    static View gridItem(MainActivity main, String id) {
        int i = gridIds(main).indexOf(id);
        return i < 0 ? null : cells(main).get(i);
    }

    /** The menu ids of the home grid's shown cells, section by section. */
    static List<String> gridIds(MainActivity main) {
        List<String> ids = new ArrayList<>();
        for (View cell : cells(main)) {
            GridView grid = (GridView) cell.getParent();
            ids.add(((HomeModel) grid.getAdapter().getItem(grid.indexOfChild(cell))).getId());
        }
        return ids;
    }

    private static List<View> cells(MainActivity main) {
        List<View> cells = new ArrayList<>();
        RecyclerView sections = main.findViewById(R.id.main_fv).findViewById(R.id.home_rv);
        for (int s = 0; s < sections.getChildCount(); s++) {
            GridView grid = sections.getChildAt(s).findViewById(R.id.home_rv);
            for (int i = 0; i < grid.getChildCount() && i < grid.getAdapter().getCount(); i++) {
                cells.add(grid.getChildAt(i));
            }
        }
        return cells;
    }

    static void clickCell(MainActivity main, String id) {
        View cell = gridItem(main, id);
        GridView grid = (GridView) cell.getParent();
        grid.performItemClick(cell, grid.indexOfChild(cell), 0);
    }
}
