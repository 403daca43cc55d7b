package com.melmetro.uservices.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.melmetro.uservices.mvp.partmine.view.SelfInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The identity screen, from the Mine tab's 个人信息 row and its 实名认证 row, shows the audit state of the technician's
 * real-name form and its skill count: a new technician's is unverified and opens the empty form; a rejected form (上海市
 * 黄浦区) is corrected and sent again with its region codes and shows under review there and on the identity screen; the
 * city picker offers the whole country.
 */
public class IdentityTest extends MineTest {

    @Test
    public void newTechnicianIsUnverifiedAndOpensRealNameFormAndSkills() throws Exception {
        IdentifyInfoActivity info = identity();
        TextView identify = info.findViewById(R.id.main_fragment_real_identify);
        waitFor(() -> info.getString(R.string.main_fragment_info_identify).equals(identify.getText().toString()));
        assertEquals(info.getString(R.string.main_fragment_add_skill),
                ((TextView) info.findViewById(R.id.main_fragment_mine_skill)).getText().toString());

        info.findViewById(R.id.main_fragment_real_identify_layout).performClick();
        RealIdentifyActivity real = startNext(info, RealIdentifyActivity.class);
        TextView title = real.findViewById(R.id.toolbar_title);
        waitFor(() -> real.getString(R.string.main_fragment_real_identify).equals(title.getText().toString()));
        assertEquals(real.getString(R.string.real_identify_uncheck_tip),
                ((TextView) real.findViewById(R.id.real_identify_status)).getText().toString());
        info.findViewById(R.id.main_fragment_mine_skill_layout).performClick();
        ShadowActivity.IntentForResult skill = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MineSkillActivity.class.getName(), skill.intent.getComponent().getClassName());
        assertEquals(100, skill.requestCode);
    }

    @Test
    public void rejectedRealNameIsCorrectedAndSentAgainUnderReview() throws Exception {
        JSONObject stored = rejected();
        seed("technician", "skill", "{service_id:'s1', service_name:'空调维修',"
                + " content:[{class_id:1, class_name:'安装'}, {class_id:2, class_name:'清洗'}]}");
        SelfInfoActivity self = fromRow(mine(), R.id.mine_info_rv, SelfInfoActivity.class);
        IdentifyInfoActivity info = identity(self);
        TextView identify = info.findViewById(R.id.main_fragment_real_identify);
        waitFor(() -> info.getString(R.string.main_fragment_info_reidentify).equals(identify.getText().toString()));
        assertEquals("2" + info.getString(R.string.main_fragment_skill),
                ((TextView) info.findViewById(R.id.main_fragment_mine_skill)).getText().toString());
        info.findViewById(R.id.main_fragment_real_identify_layout).performClick();
        RealIdentifyActivity real = startNext(info, RealIdentifyActivity.class);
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

        IdentifyInfoActivity again = identity(self);
        TextView now = again.findViewById(R.id.main_fragment_real_identify);
        waitFor(() -> again.getString(R.string.main_fragment_info_check).equals(now.getText().toString()));
    }

    @Test
    public void photoUploadedAfterAnotherSlotIsTappedGoesToItsOwnSlot() throws Exception {
        goOnline();
        JSONObject stored = rejected();
        RealIdentifyActivity real = realName();
        waitShown(real, real.getString(R.string.real_identify_checked_fail));
        real.findViewById(R.id.real_identify_papers_front).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        File photo = File.createTempFile("front", ".png", real.getCacheDir());
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(real).receiveResult(next(real), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The back photo's slot is tapped before the upload answers (the app logs the answer).
        real.findViewById(R.id.real_identify_papers_behind).performClick();
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(photo.getName())));
        type(real, R.id.real_identify_idcard, "110101199003071233");
        real.findViewById(R.id.real_identify_commit).performClick();
        waitForToast("成功");
        assertTrue(stored.getString("identity_front").endsWith(photo.getName()));
        assertEquals(server.url() + "b.jpg", stored.getString("identity_behind"));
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

    /** A rejected real-name form (上海市 黄浦区, an id card number failing its check digit), as the server holds it. */
    private JSONObject rejected() {
        return server.object("technician", "real_name").fluentPut("status", 2).fluentPut("company", "演示公司")
                .fluentPut("name", "王五").fluentPut("sex", 1).fluentPut("province", "上海市").fluentPut("city", "上海市")
                .fluentPut("district", "黄浦区").fluentPut("identity_card", "110101199003071234")
                .fluentPut("identity_front", server.url() + "f.jpg").fluentPut("identity_behind", server.url() + "b.jpg")
                .fluentPut("identity_hold", server.url() + "h.jpg");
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
