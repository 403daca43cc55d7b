package com.melmetro.uservices.depot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.depot.ui.DepotAddActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotDenyActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotGoodAddActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotInfoActivity;
import com.melmetro.uservices.mvp.partmine.view.SpareApplyListActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A depot document's detail from its list (tabs from the record, buttons from its state) and its audit actions. */
public class DepotInfoTest extends DepotTest {

    private JSONObject seedDoc() {
        // Status 1 (待审核) is the awaiting-review state: the detail offers 驳回 and 审结 but not 提交审核.
        return seed("depot-in-warehouse", "", "{uuid:'in-2', nu:'RK0002', theme:'轴承入库', status:1, status_desc:'待审核',"
                + " hasResponse:2, product_list:[{product_name:'深沟轴承', num:3, storage_room:'一号库'}]}");
    }

    /** Taps the home grid's cell, then the document's row in the list. */
    private DepotInfoActivity open(String cell, String nu, String theme) throws Exception {
        // Waiting for the theme makes sure the detail has loaded the record before any caller
        // checks its buttons.
        DepotInfoActivity info = openRow(cell, nu, DepotInfoActivity.class);
        waitShows(info, theme);
        return info;
    }

    @Test
    public void closingDocumentIsAuditedAndReloaded() throws Exception {
        // The seeded object is the server's live record, so the audit's changes can be read from
        // it afterwards.
        JSONObject doc = seedDoc();
        DepotInfoActivity info = open("home_depot_in", "RK0002", "轴承入库");
        assertTrue(shows(info, "待审核"));
        assertTrue(shows(info, "驳回"));
        assertFalse(shows(info, "提交审核"));

        click(info, "审结");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否要审结该单？", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The status text changes only once the detail reloads from the server, so this waits
        // rather than checks once.
        waitShows(info, "已审结");
        assertEquals("已审结", doc.getString("status_desc"));
        assertFalse(shows(info, "驳回"));
    }

    @Test
    public void denyingNeedsReasonAndRefusesTheDocument() throws Exception {
        JSONObject doc = seedDoc();
        DepotInfoActivity info = open("home_depot_in", "RK0002", "轴承入库");
        // Switching to the 产品 tab makes its list the shown pager page, because findText skips
        // every other page.
        click(info, "产品");
        waitShows(info, "深沟轴承");

        click(info, "驳回");
        // Type 0 is the refusal form; the same form opened from a transfer's 终止 carries type 6.
        Intent deny = next(info);
        assertEquals(0, deny.getIntExtra("type", -1));
        DepotDenyActivity form = start(DepotDenyActivity.class, deny);
        // An empty remark is refused with a toast, and the form stays open.
        form.findViewById(R.id.deny_submit_tx).performClick();
        waitForToast("请填写原因！");

        type(form, R.id.deny_remark_et, "数量不符");
        form.findViewById(R.id.deny_submit_tx).performClick();
        // Submission is asynchronous, so the record is read only after the form has finished.
        waitFor(form::isFinishing);
        assertEquals("数量不符", doc.getString("audit_remark"));
        assertEquals("已拒绝", doc.getString("status_desc"));
        waitForToast("提交成功！");
    }

    /**
     * Makes a document from the home grid's cell (its theme and one catalogue product, in the room holding it), sends it
     * with 提交审核 to the reviewer picked among the company's people (the logged-in 演示技师 or 仓库主管), and shows the
     * detail it opens.
     */
    private DepotInfoActivity sentForReview(String cell, String reviewer) throws Exception {
        // The class and spare records fill the product picker. The two assign_history people are
        // the reviewers offered.
        seed("spare", "class", "{class_id:'7', class_name:'轴承类'}");
        seed("spare", "spare_apply", "{id:'501', class_id:'7', name:'滚针轴承', prod_no:'ZC-501'}");
        seed("work-order", "assign_history", "{id:1, name:'演示技师'}");
        seed("work-order", "assign_history", "{id:7, name:'仓库主管'}");
        // 一号库 holds product 501, so the room picker lists it for this product.
        seedRooms();
        DepotAddActivity add = addFromList(cell, DepotAddActivity.class);
        waitShows(add, "主题");
        // The first edit text in the base form is the theme.
        edits(add.findViewById(R.id.contract_base_fv)).get(0).setText("轴承单");
        click(add, "添加");
        SpareApplyListActivity picker = startNext(add, SpareApplyListActivity.class);
        waitShows(picker, "滚针轴承");
        click(picker, "滚针轴承");
        waitShows(add, "编号：ZC-501");
        click(add, "编号：ZC-501");
        DepotGoodAddActivity form = startNext(add, DepotGoodAddActivity.class);
        click(roomPicker(form, "库房", "一号库"), "一号库");
        clickBottom(form, "确定");
        waitShows(add, "库房：一号库");
        click(add, "提交审核");
        pickReviewer(add, reviewer);
        waitFor(add::isFinishing);
        // Submitting finishes the add screen and opens the new document's detail.
        DepotInfoActivity info = startNext(add, DepotInfoActivity.class);
        waitShows(info, "待审核");
        return info;
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void documentSentToTheReaderForReviewOffersItsReview() throws Exception {
        // The reviewer is the logged-in user, so the detail offers the review actions and not 作废.
        DepotInfoActivity info = sentForReview("home_depot_in", "演示技师");
        waitShows(info, "驳回");
        assertTrue(shows(info, "审结"));
        assertFalse(shows(info, "作废"));
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void documentAwaitingAnotherReviewerIsVoidedBySender() throws Exception {
        // The reviewer is someone else, so the sender gets 作废 and no 驳回.
        DepotInfoActivity info = sentForReview("home_depot_out", "仓库主管");
        waitShows(info, "作废");
        assertFalse(shows(info, "驳回"));
        giveReason(info, "作废", "重复开单");
        waitShows(info, "已作废");
        assertNull(find(info.findViewById(R.id.bottom_lv), "作废"));
    }

    @Test
    public void auditedTransferOffersTheFollowUpsItsStateAllows() throws Exception {
        // Each button flag works as 1 shows, 0 hides. Here 出库 and 终止 show, and 入库 and 作废 do not.
        seed("depot-allocation", "", "{uuid:'t-1', nu:'DB0001', theme:'一号库调二号库', status:2, status_desc:'已审结',"
                + " depot_out_button:1, depot_in_button:0, depot_transfer_stop:1, depot_transfer_invalid:0}");
        DepotInfoActivity info = open("home_depot_transfer", "DB0001", "一号库调二号库");
        waitShows(info, "审结并完成");
        assertTrue(shows(info, "终止"));
        assertNull(find(info, "入库"));
        assertNull(find(info, "作废"));
        assertNull(find(info, "审结"));

        clickBottom(info, "终止");
        // 终止 opens the same reason form as 驳回, with type 6 instead of 0.
        assertEquals(6, next(info, DepotDenyActivity.class).getIntExtra("type", -1));
        clickBottom(info, "出库");
        Intent out = next(info, DepotAddActivity.class);
        // The transfer's uuid travels with the out form, which stores it as relation_uuid.
        assertEquals(0, out.getIntExtra("type", -1));
        assertEquals("t-1", out.getStringExtra("uuid"));
    }
}
