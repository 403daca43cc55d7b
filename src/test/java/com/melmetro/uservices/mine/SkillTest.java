package com.melmetro.uservices.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.partmine.view.IdentifyInfoActivity;
import com.melmetro.uservices.mvp.partmine.view.MineSkillActivity;

import org.junit.Test;

/** The skill screen, from the identity screen's skill row, lists the services with their skills; ticking skills of a service saves them. */
public class SkillTest extends MineTest {

    /**
     * Every skill belongs to service s1. class_id is the number that ends up in the saved list.
     */
    private static JSONObject skill(int id, String name, boolean checked) {
        return new JSONObject().fluentPut("service_id", "s1").fluentPut("class_id", id).fluentPut("class_name", name)
                .fluentPut("checked", checked);
    }

    @Test
    public void tickedSkillsOfAServiceAreSaved() throws Exception {
        // Kept in a local so the test can watch the same server record change. Its content holds
        // one ticked skill, 安装.
        JSONObject service = new JSONObject().fluentPut("service_id", "s1").fluentPut("service_name", "空调维修")
                .fluentPut("content", new JSONArray().fluentAdd(skill(1, "安装", true)));
        server.records("technician", "skill").add(service);
        server.records("technician", "all_skill").add(skill(1, "安装", true));
        server.records("technician", "all_skill").add(skill(2, "清洗", false));
        IdentifyInfoActivity info = identity();
        info.findViewById(R.id.main_fragment_mine_skill_layout).performClick();
        MineSkillActivity skills = startNext(info, MineSkillActivity.class);
        RecyclerView list = skills.findViewById(R.id.mine_skill_recyclerview);
        // Two rows: the service's group row, then its one skill row.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("空调维修", ((TextView) row(list, 0).findViewById(R.id.item_mineskill_group_name)).getText().toString());
        assertEquals("安装", ((TextView) row(list, 1).findViewById(R.id.item_mineskill_name)).getText().toString());

        row(list, 0).performClick();
        // Menu item 1 is the second all_skill entry, 清洗 (id 2), added to the already ticked 安装 (id
        // 1).
        pickInMenu(bottomMenu(skills), 1);
        // The save writes class_id into this same object, so the test waits for the key to appear.
        waitFor(() -> service.containsKey("class_id"));
        assertEquals("[1, 2]", service.getString("class_id"));

        skills.finish();
        // Finishing the screen sets result code 101.
        assertEquals(101, shadowOf(skills).getResultCode());
    }
}
