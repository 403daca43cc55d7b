package com.melmetro.uservices.workextra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.mvp.partsign.view.SignActivity;
import com.melmetro.uservices.mvp.partworkbench.view.ScanActivity;
import com.melmetro.uservices.mvp.work.ui.WorkSeacherActivity;
import com.melmetro.uservices.weex.image.PicassoImageAdapter;
import com.melmetro.uservices.weex.page.WeexActivity;
import com.melmetro.uservices.work.WorkTest;
import com.taobao.weex.common.WXImageStrategy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Clock in, from the home grid's 打卡 cell, at the device's location (AMap is a plain stand-in over Android's location service), for an order; and its history (Weex) page: its scan, its images. */
public class SignInTest extends WorkTest {

    @Test
    public void clockInAtLocationForPickedOrder() throws Exception {
        seedOrder("{uuid:'w1', theme:'空调维修', server_type:'维修', product_title:'空调'}");
        seed("sign-in", "category", "{cid:1, name:'上班'}");
        server.object("sign-in", "address").fluentPut("address", "X路1号").fluentPut("buildingName", "A座");
        placeDevice(30.5, 114.3);

        SignActivity sign = openCell("home_sign", SignActivity.class);
        TextView address = sign.findViewById(R.id.sign_address_tx);
        waitFor(() -> address.getText().toString().contains("X路1号"));
        click(sign, "上班");

        sign.findViewById(R.id.sign_order_rv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(sign).getNextStartedActivityForResult();
        assertEquals(1003, pick.requestCode);
        WorkSeacherActivity search = start(WorkSeacherActivity.class, pick.intent);
        click(search, "空调维修");
        assertTrue(search.isFinishing());
        shadowOf(sign).receiveResult(pick.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("维修\t空调", ((TextView) sign.findViewById(R.id.sign_work_info_tx)).getText().toString());

        sign.findViewById(R.id.sign_submit).performClick();
        waitForToast("打卡成功!");
        waitFor(sign::isFinishing);
        JSONObject stored = server.records("sign-in", "index").getJSONObject(0);
        assertEquals("w1", stored.getString("uuid"));
        assertEquals("1", stored.getString("category"));
        assertEquals(30.5, stored.getDoubleValue("lat"), 0.0001);
        assertEquals("A座", stored.getString("buildingName"));
        assertEquals("X路1号", stored.getString("address"));
    }

    @Test
    public void orderPickerClosedBeforeItsOrdersCameLeavesThemUnstored() throws Exception {
        seedOrder("{uuid:'w1', theme:'空调维修'}");
        SignActivity sign = openCell("home_sign", SignActivity.class);
        sign.findViewById(R.id.sign_order_rv).performClick();
        Intent pick = shadowOf(sign).getNextStartedActivityForResult().intent;
        synchronized (server) { // the server answers only after the user has left the picker
            Robolectric.buildActivity(WorkSeacherActivity.class, pick).setup().pause().stop().destroy();
        }
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, WorkDbHelper.getWorkCount("1", -1));
    }

    @Test
    public void clockInNeedsALocationFixAndHistoryOpensItsPage() throws Exception {
        SignActivity sign = openCell("home_sign", SignActivity.class);
        sign.findViewById(R.id.sign_submit).performClick();
        waitForToast("未获取到位置信息，请重试！");
        assertFalse(sign.isFinishing());

        click(sign, "打卡记录");
        Intent history = next(sign, WeexActivity.class);
        assertTrue(history.getStringExtra("url").endsWith("/sign/signhistory.js"));
    }

    @Test
    public void historyPageThatCannotBeHadDropsItsLoadingDialog() throws Exception {
        // On Wi-Fi (the host's network has no type name, which the app reads); the page's host can't be reached.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) SoftApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        SignActivity sign = openCell("home_sign", SignActivity.class);
        click(sign, "打卡记录");
        startNext(sign, WeexActivity.class);
        waitForLoading();
    }

    @Test
    public void historyPageOpenedOfflineSaysSoAndDropsItsLoadingDialog() throws Exception {
        shadowOf((ConnectivityManager) SoftApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SignActivity sign = openCell("home_sign", SignActivity.class);
        click(sign, "打卡记录");
        startNext(sign, WeexActivity.class);
        waitForToast("无法连接网络！");
        waitForLoading();
    }

    @Test
    public void historyPagesScanOpensOnlyAPageOfItsOwnServer() throws Exception {
        SignActivity sign = openCell("home_sign", SignActivity.class);
        click(sign, "打卡记录");
        WeexActivity history = startNext(sign, WeexActivity.class);
        scan(history, "http://elsewhere.example/dist/page/evaluate/ctm_evaluate.js");
        assertNull(next(history));
        scan(history, "http://scripts.example/dist/page/evaluate/ctm_evaluate.js");
        assertEquals("http://scripts.example/dist/page/evaluate/ctm_evaluate.js", next(history, WeexActivity.class).getStringExtra("url"));
    }

    /** Five taps on the title open the page's menu; its 扫码 starts the scanner, which reads the code. */
    private static void scan(WeexActivity page, String code) throws Exception {
        for (int i = 0; i < 5; i++) page.findViewById(R.id.toolbar_title).performClick();
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        menu.setSelectedIndex(1);
        menu.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(page).receiveResult(next(page, ScanActivity.class), 101, new Intent().putExtra("scan_code", code));
    }

    @Test
    public void weexPagesImageWithAPlaceholderLoads() throws Exception {
        // No JS engine renders the page here, so its image is set as Weex does: from Weex's thread, with a placeholder.
        login();
        ImageView image = new ImageView(SoftApplication.instance);
        image.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
        WXImageStrategy strategy = new WXImageStrategy();
        strategy.placeHolder = "https://static.app.example/dist/img/default@2x.png";
        Thread weex = new Thread(() -> new PicassoImageAdapter().setImage("https://static.app.example/dist/img/sign.png", image, null, strategy));
        weex.start();
        weex.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(image.getDrawable());
    }
}
