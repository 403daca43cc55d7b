package com.melmetro.uservices.purchase;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.customer.ui.CustomerInfoActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotGoodAddActivity;
import com.melmetro.uservices.mvp.sale_return.ui.SaleReturnAddActivity;
import com.melmetro.uservices.mvp.sale_return.ui.SaleReturnAddEditActivity;
import com.melmetro.uservices.mvp.sale_return.ui.SaleReturnDepotAddActivity;
import com.melmetro.uservices.mvp.sale_return.ui.SaleReturnEditProductActivity;
import com.melmetro.uservices.mvp.sale_return.ui.SaleReturnInfoActivity;
import com.melmetro.uservices.mvp.sale_return.ui.SaleReturnListActivity;
import com.melmetro.uservices.mvp.sale_return.ui.SaleReturnListFragment;
import com.melmetro.uservices.mvp.sale_return.ui.SaleReturnProductInfoActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sales returns: made for a contract from its detail's 销售退货 button, taking its products (those marked for storage
 * on their edit screen go back into it; what earlier returns, a refused one not counted, left is offered and the most
 * taken), one sent for review approved from its detail, listed from the home grid, a return's detail with its products,
 * the actions its state offers (a pending one sent for review), and an approved return's marked products taken into the
 * depot (each into the room picked for it).
 */
public class SaleReturnTest extends PurchaseTest {

    private SaleReturnInfoActivity openReturn(String theme) throws Exception {
        return openRow("home_sell_sales_return", SaleReturnListActivity.class, theme, SaleReturnInfoActivity.class);
    }

    /** Logs in, opens the running contract 年度维保合同 (products two 滤芯 at 50, no discount, and a 水泵) and its 销售退货 form (behind 更多). */
    private SaleReturnAddActivity openReturnForm() throws Exception {
        seed("contract", "", "{uuid:'ct-1', theme:'年度维保合同', status:2, status_desc:'执行中', is_op:1, vjia:{},"
                + " product_info:[{product_id:'p-8', product_name:'滤芯', num:2, price:50, total_price:100}, {product_id:'p-9', product_name:'水泵', num:1}]}");
        CustomerInfoActivity contract = openContract("年度维保合同");
        clickMore(contract, "销售退货");
        return startNext(contract, SaleReturnAddActivity.class);
    }

    @Test
    public void returnForContractIsStoredAndOpened() throws Exception {
        SaleReturnAddActivity add = openReturnForm();
        waitShown(add, "水泵");
        waitShown(add, "年度维保合同");
        fill(add, "退货主题", "滤芯退货");
        click(add, "提交");
        confirm();

        waitFor(add::isFinishing);
        JSONObject stored = server.records("depot-sales-returns", "").getJSONObject(0);
        assertEquals("滤芯退货", stored.getString("theme"));
        assertEquals("ct-1", stored.getString("contract_uuid"));
        assertEquals(2, stored.getIntValue("submit_type"));
        // products go back into storage only when marked so on their edit screen
        assertEquals("0", stored.getJSONArray("productParams").getJSONObject(0).getString("is_in_storage"));
        assertEquals("p-9", stored.getJSONArray("productParams").getJSONObject(1).getString("product_id"));
        waitShown(startNext(add, SaleReturnInfoActivity.class), "审核通过");
    }

    @Test
    public void returnSentToTheReaderForReviewIsApprovedFromItsDetail() throws Exception {
        seed("work-order", "assign_history", "{id:1, name:'演示技师'}");
        SaleReturnAddActivity add = openReturnForm();
        waitShown(add, "水泵");
        sendForReview(add, "滤芯退货", "演示技师");
        SaleReturnInfoActivity info = startNext(add, SaleReturnInfoActivity.class);
        waitShown(info, "待审核");
        clickBottom(info, "审核通过");
        confirm();
        waitShown(() -> info.findViewById(R.id.bottom_lv), "入库");
        assertEquals("审核通过", server.records("depot-sales-returns", "").getJSONObject(0).getString("status_desc"));
    }

    @Test
    public void productMarkedOnItsEditScreenGoesBackIntoStorage() throws Exception {
        SaleReturnAddActivity add = openReturnForm();
        clickRow(waitShown(add, "滤芯"));
        SaleReturnAddEditActivity edit = startNext(add, SaleReturnAddEditActivity.class);
        click(edit, "否");
        RecyclerView choices = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        waitFor(() -> choices.getChildCount() == 2);
        choices.getChildAt(0).performClick();
        clickBottom(edit, "保存");
        assertTrue(edit.isFinishing());
        fill(add, "退货主题", "滤芯退货");
        clickBottom(add, "提交");
        confirm();

        waitFor(add::isFinishing);
        JSONObject product = server.records("depot-sales-returns", "").getJSONObject(0).getJSONArray("productParams").getJSONObject(0);
        assertEquals("p-8", product.getString("product_id"));
        assertEquals("1", product.getString("is_in_storage"));
    }

    @Test
    public void barOffersWhatTheReturnsStateAllowsAndSendsItForReview() throws Exception {
        seed("work-order", "assign_history", "{id:7, name:'销售主管'}");
        seed("depot-sales-returns", "", "{uuid:'sr-2', theme:'滤芯退货', status:'2', status_desc:'审核通过', hasResponse:0}");
        JSONObject pending = seed("depot-sales-returns", "", "{uuid:'sr-1', theme:'水泵退货', status:'1', status_desc:'待审核', hasResponse:0}");
        assertEquals(asList("入库"), offered(openReturn("滤芯退货")));

        SaleReturnInfoActivity info = openNext("水泵退货", SaleReturnInfoActivity.class);
        assertEquals(asList("审核通过", "提交审核", "拒绝", "作废"), offered(info));
        clickBottom(info, "提交审核");
        pickReviewer(info, "销售主管");
        waitFor(() -> pending.containsKey("audit_userid"));
        assertEquals(7, pending.getJSONArray("audit_userid").getIntValue(0));
    }

    @Test
    public void returnTakesAtMostWhatEarlierReturnsLeft() throws Exception {
        seed("depot-sales-returns", "", "{uuid:'sr-1', theme:'首批退货', contract_uuid:'ct-1', status:'2', status_desc:'审核通过',"
                + " productParams:[{product_id:'p-8', product_name:'滤芯', num:1}]}");
        SaleReturnAddActivity add = openReturnForm();
        clickRow(waitShown(add, "滤芯"));
        SaleReturnAddEditActivity edit = startNext(add, SaleReturnAddEditActivity.class);
        enter(edit, "退货数量", "2");
        waitForToast("不能输入超过可用数量！");
        enter(edit, "退货数量", "1");
        clickBottom(edit, "保存");
        fill(add, "退货主题", "滤芯退货");
        clickBottom(add, "提交");
        confirm();

        waitFor(add::isFinishing);
        JSONObject product = server.records("depot-sales-returns", "").getJSONObject(1).getJSONArray("productParams").getJSONObject(0);
        assertEquals(1, product.getDoubleValue("num"), 0);
        assertEquals(50, product.getDoubleValue("total_price"), 0); // a line without a discount is at its full price
    }

    @Test
    public void formOffersWhatTheReturnsStillStandingLeave() throws Exception {
        seed("work-order", "assign_history", "{id:1, name:'演示技师'}");
        seed("depot-sales-returns", "", "{uuid:'sr-1', theme:'首批退货', contract_uuid:'ct-1', status:'2', status_desc:'审核通过',"
                + " productParams:[{product_id:'p-8', product_name:'滤芯', num:1}]}");
        SaleReturnAddActivity add = openReturnForm();
        waitShown(add, "水泵");
        sendForReview(add, "滤芯退货", "演示技师");
        JSONObject product = server.records("depot-sales-returns", "").getJSONObject(1).getJSONArray("productParams").getJSONObject(0);
        assertEquals(1, product.getDoubleValue("num"), 0); // the one of the two 滤芯 left, as offered

        // refused, it no longer counts: the next return offers what the first left
        SaleReturnInfoActivity info = startNext(add, SaleReturnInfoActivity.class);
        clickBottom(info, "拒绝");
        conclude(info, "数量有误");
        waitShown(info, "已拒绝");
        CustomerInfoActivity contract = openContract("年度维保合同");
        clickMore(contract, "销售退货");
        add = startNext(contract, SaleReturnAddActivity.class);
        waitShown(add, "水泵");
        fill(add, "退货主题", "滤芯退货");
        clickBottom(add, "提交");
        confirm();
        waitFor(add::isFinishing);
        JSONObject stored = server.records("depot-sales-returns", "").getJSONObject(2);
        assertEquals(1, stored.getJSONArray("productParams").getJSONObject(0).getDoubleValue("num"), 0);
        assertEquals(1, stored.getJSONArray("productParams").getJSONObject(1).getDoubleValue("num"), 0);
    }

    @Test
    public void pendingReturnsProductWithoutDiscountKeepsFullPrice() throws Exception {
        JSONObject pending = seed("depot-sales-returns", "", "{uuid:'sr-1', theme:'水泵退货', status:'1', status_desc:'待审核',"
                + " productParams:[{uuid:'pl-1', product_id:'p-9', product_name:'水泵', num:2, available_num:2, price:50, total_price:100}]}");
        SaleReturnEditProductActivity edit = openProduct(openReturn("水泵退货"), "水泵", SaleReturnEditProductActivity.class);
        enter(edit, "退货数量", "1");
        clickBottom(edit, "保存");
        waitFor(edit::isFinishing);
        assertEquals(50, pending.getJSONArray("productParams").getJSONObject(0).getDoubleValue("total_price"), 0);
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void approvedReturnComesIntoTheRoomPickedForItsProduct() throws Exception {
        seed("depot-sales-returns", "", "{uuid:'sr-2', theme:'滤芯退货', status:'2', status_desc:'审核通过', hasResponse:0, productParams:["
                + "{product_id:'p-8', product_name:'滤芯', num:1, is_in_storage:'1'}, {product_id:'p-9', product_name:'水泵', num:1, is_in_storage:'0'}]}");
        seed("depot-leave-warehouse", "inventory", "{uuid:'room-1', name:'一号库', product_id:'p-8', available_num:5}");
        SaleReturnInfoActivity info = openReturn("滤芯退货");
        clickBottom(info, "入库");
        SaleReturnDepotAddActivity in = startNext(info, SaleReturnDepotAddActivity.class);
        click(in, "滤芯");
        DepotGoodAddActivity product = startNext(in, DepotGoodAddActivity.class);
        pickRoom(product, "一号库");
        clickBottom(product, "确定");
        waitShown(in, "库房：一号库");
        fill(in, "入库单主题", "滤芯退货入库");
        clickBottom(in, "提交");
        confirm();

        waitFor(in::isFinishing);
        JSONObject stored = server.records("depot-in-warehouse", "").getJSONObject(0);
        assertEquals("滤芯退货入库", stored.getString("theme"));
        assertEquals("sr-2", stored.getString("relation_uuid"));
        assertEquals("退货入库", stored.getString("depot_in_category"));
        assertEquals("p-8", stored.getJSONArray("productParams").getJSONObject(0).getString("product_id"));
        assertEquals("room-1", stored.getJSONArray("productParams").getJSONObject(0).getString("storage_room_uuid"));
        assertEquals(1, stored.getJSONArray("productParams").size());
    }

    @Test
    public void detailListsItsProductsWithTheirTotalAndOpensThem() throws Exception {
        seed("depot-sales-returns", "", "{uuid:'sr-2', theme:'滤芯退货', status:'2', status_desc:'审核通过', real_amount:'90',"
                + " productParams:[{product_id:'p-8', product_name:'滤芯', product_nu:'LX-8', num:1, total_price:90}]}");
        SaleReturnInfoActivity info = openReturn("滤芯退货");
        waitShown(openProduct(info, "滤芯", SaleReturnProductInfoActivity.class), "LX-8");
        assertEquals("¥90", ((TextView) info.findViewById(R.id.return_money_tx)).getText().toString());
    }

    @Test
    public void tabsListReturnsByStatusAndRowOpensDetail() throws Exception {
        seed("depot-sales-returns", "", "{uuid:'sr-1', theme:'待审销售退货', status:'1', status_desc:'待审核'}");
        seed("depot-sales-returns", "", "{uuid:'sr-2', theme:'已过销售退货', status:'2', status_desc:'审核通过'}");
        SaleReturnListActivity list = openCell("home_sell_sales_return", SaleReturnListActivity.class);
        click(list, "审核通过");
        waitShown(() -> page(list, SaleReturnListFragment.class, 2), "已过销售退货");
        View approved = page(list, SaleReturnListFragment.class, 2);
        assertNull(find(approved, "待审销售退货"));

        clickRow(find(approved, "已过销售退货"));
        Intent detail = next(list, SaleReturnInfoActivity.class);
        assertEquals("sr-2", detail.getStringExtra("uuid"));
    }
}
