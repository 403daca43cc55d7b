package com.melmetro.uservices.depot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.depot.ui.DepotDenyActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 37: a depot document's detail (tabs from the record, buttons from its status) and its audit actions. */
public class DepotInfoTest extends DepotTest {

    private JSONObject seedDoc() {
        return seed("depot-in-warehouse", "", "{uuid:'in-2', nu:'RK0002', theme:'轴承入库', status:1, status_desc:'待审核',"
                + " hasResponse:2, product_list:[{product_name:'深沟轴承', num:3, storage_room:'一号库'}]}");
    }

    private DepotInfoActivity open() throws Exception {
        DepotInfoActivity info = startFrom(h -> DepotInfoActivity.goTo(h, "in-2", "config_depot_in_tab", "config_depot_in_info_bottom"), DepotInfoActivity.class);
        waitShows(info, "轴承入库");
        return info;
    }

    @Test
    public void closingDocumentIsAuditedAndReloaded() throws Exception {
        login();
        JSONObject doc = seedDoc();
        DepotInfoActivity info = open();
        assertTrue(shows(info, "待审核"));
        assertTrue(shows(info, "驳回"));
        assertFalse(shows(info, "提交审核"));

        click(info, "审结");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否要审结该单？", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        waitShows(info, "已审结");
        assertEquals("已审结", doc.getString("status_desc"));
        assertFalse(shows(info, "驳回"));
    }

    @Test
    public void denyingNeedsReasonAndStoresIt() throws Exception {
        login();
        JSONObject doc = seedDoc();
        DepotInfoActivity info = open();
        click(info, "产品");
        waitShows(info, "深沟轴承");

        click(info, "驳回");
        Intent deny = next(info);
        assertEquals(0, deny.getIntExtra("type", -1));
        DepotDenyActivity form = start(DepotDenyActivity.class, deny);
        form.findViewById(R.id.deny_submit_tx).performClick();
        waitForToast("请填写原因！");

        type(form, R.id.deny_remark_et, "数量不符");
        form.findViewById(R.id.deny_submit_tx).performClick();
        waitFor(form::isFinishing);
        assertEquals("数量不符", doc.getString("audit_remark"));
        waitForToast("提交成功！");
    }
}
