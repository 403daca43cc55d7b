package com.melmetro.uservices.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.mvp.partmine.view.IdentifyInfoActivity;
import com.melmetro.uservices.mvp.partmine.view.MineSkillActivity;
import com.melmetro.uservices.mvp.partmine.view.RealIdentifyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/**
 * The identity screen, from the Mine tab's 个人信息 row and its 实名认证 row, shows the server's audit state; a rejected
 * real-name form is corrected and sent again.
 */
public class IdentityTest extends MineTest {

    @Test
    public void identityScreenShowsAuditStateAndOpensRealNameAndSkills() throws Exception {
        server.object("technician", "auth").fluentPut("auth_status", 3).fluentPut("skill_count", 2);
        IdentifyInfoActivity info = identity();
        TextView skills = info.findViewById(R.id.main_fragment_mine_skill);
        waitFor(() -> skills.getText().toString().startsWith("2"));
        assertEquals(info.getString(R.string.main_fragment_info_identifyed),
                ((TextView) info.findViewById(R.id.main_fragment_real_identify)).getText().toString());
        assertEquals(3, SoftApplication.instance.getUserInfo().getAudit_status());

        info.findViewById(R.id.main_fragment_real_identify_layout).performClick();
        next(info, RealIdentifyActivity.class);
        info.findViewById(R.id.main_fragment_mine_skill_layout).performClick();
        ShadowActivity.IntentForResult skill = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MineSkillActivity.class.getName(), skill.intent.getComponent().getClassName());
        assertEquals(100, skill.requestCode);
    }

    @Test
    public void rejectedRealNameIsCorrectedAndSentAgain() throws Exception {
        JSONObject stored = server.object("technician", "real_name").fluentPut("status", 2).fluentPut("company", "演示公司")
                .fluentPut("name", "王五").fluentPut("sex", 1).fluentPut("province", "北京市").fluentPut("city", "北京市")
                .fluentPut("district", "西城区").fluentPut("identity_card", "110101199003071234")
                .fluentPut("identity_front", server.url() + "f.jpg").fluentPut("identity_behind", server.url() + "b.jpg")
                .fluentPut("identity_hold", server.url() + "h.jpg");
        IdentifyInfoActivity info = identity();
        info.findViewById(R.id.main_fragment_real_identify_layout).performClick();
        RealIdentifyActivity real = startNext(info, RealIdentifyActivity.class);
        TextView status = real.findViewById(R.id.real_identify_status);
        waitFor(() -> real.getString(R.string.real_identify_checked_fail).equals(status.getText().toString()));
        assertEquals("北京市 西城区", ((TextView) real.findViewById(R.id.real_identify_city)).getText().toString());

        real.findViewById(R.id.real_identify_commit).performClick();
        waitForToast("身份证格式不正确");
        type(real, R.id.real_identify_idcard, "110101199003071233");
        real.findViewById(R.id.real_identify_commit).performClick();
        waitForToast("成功");
        assertEquals("110101199003071233", stored.getString("identity_card"));
        assertEquals("110000", stored.getString("province"));
        assertEquals("110102", stored.getString("district"));
        assertEquals("1", stored.getString("sex"));
        assertEquals(1, SoftApplication.instance.getUserInfo().getAudit_status());
    }
}
