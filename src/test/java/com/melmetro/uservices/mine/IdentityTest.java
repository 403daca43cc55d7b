package com.melmetro.uservices.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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
 * real-name form (上海市 黄浦区) is corrected and sent again with its region codes and shows under review; the city
 * picker offers the whole country.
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
    public void rejectedRealNameIsCorrectedAndSentAgainUnderReview() throws Exception {
        JSONObject stored = server.object("technician", "real_name").fluentPut("status", 2).fluentPut("company", "演示公司")
                .fluentPut("name", "王五").fluentPut("sex", 1).fluentPut("province", "上海市").fluentPut("city", "上海市")
                .fluentPut("district", "黄浦区").fluentPut("identity_card", "110101199003071234")
                .fluentPut("identity_front", server.url() + "f.jpg").fluentPut("identity_behind", server.url() + "b.jpg")
                .fluentPut("identity_hold", server.url() + "h.jpg");
        RealIdentifyActivity real = realName();
        TextView status = real.findViewById(R.id.real_identify_status);
        waitFor(() -> real.getString(R.string.real_identify_checked_fail).equals(status.getText().toString()));
        assertEquals("上海市 黄浦区", ((TextView) real.findViewById(R.id.real_identify_city)).getText().toString());

        real.findViewById(R.id.real_identify_commit).performClick();
        waitForToast("身份证格式不正确");
        type(real, R.id.real_identify_idcard, "110101199003071233");
        real.findViewById(R.id.real_identify_commit).performClick();
        waitForToast("成功");
        assertEquals("110101199003071233", stored.getString("identity_card"));
        assertEquals("310000", stored.getString("province_code"));
        assertEquals("310101", stored.getString("district_code"));
        assertEquals("1", stored.getString("sex"));
        assertEquals(1, SoftApplication.instance.getUserInfo().getAudit_status());
        waitFor(() -> real.getString(R.string.real_identify_checking_tip).equals(status.getText().toString()));
        assertEquals("上海市 黄浦区", ((TextView) real.findViewById(R.id.real_identify_city)).getText().toString());
    }

    @Test
    public void realNameCityPickerOffersCitiesOutsideBeijing() throws Exception {
        RealIdentifyActivity real = realName();
        real.findViewById(R.id.real_identify_city_layout).performClick();
        View picker = bottomMenu(real);
        turn(picker.findViewById(R.id.bottom_menu_wheelview_province), 8);
        picker.findViewById(R.id.bottom_menu_tv_confirm).performClick();
        assertEquals("上海市 上海市 黄浦区", ((TextView) real.findViewById(R.id.real_identify_city)).getText().toString());
    }

    /** The 实名认证 form, from the identity screen's row. */
    private RealIdentifyActivity realName() throws Exception {
        IdentifyInfoActivity info = identity();
        info.findViewById(R.id.main_fragment_real_identify_layout).performClick();
        return startNext(info, RealIdentifyActivity.class);
    }

    /** A finger turning the wheel on by the rows (it shows seven). */
    private static void turn(View wheel, int rows) {
        wheel.measure(0, 0);
        float row = wheel.getMeasuredHeight() / 7f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, rows * row + 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
