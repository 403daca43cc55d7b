package com.melmetro.uservices.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.partmine.view.MineWalletActivity;
import com.melmetro.uservices.mvp.partmine.view.MineWalletDetailListActivity;

import org.junit.Test;

/**
 * The wallet, from the Mine tab's 我的钱包 row, shows the server's income and statements; the account list shows what
 * is still to come. The Mine page keeps that row hidden (no page data shows it), so the test taps the hidden row.
 */
public class WalletTest extends MineTest {

    @Test
    public void walletShowsIncomeAndOpensStatementAndAccount() throws Exception {
        // Amounts are strings. The total must read ￥120.5元.
        server.object("technician", "wallet").fluentPut("total_amount", "120.5").fluentPut("checklists", new JSONArray()
                .fluentAdd(new JSONObject().fluentPut("id", "c1").fluentPut("cost_time", "2019年7月").fluentPut("amount", "120.5")
                        .fluentPut("work_num", "3").fluentPut("start_time", "07-01").fluentPut("end_time", "07-31")));
        // One record still to come, listed in the account screen.
        seed("technician", "wait_cost", "{process_time:'2019-08-01', service_content:'空调安装', work_no:'W1', order_no:'O1'}");
        MineWalletActivity wallet = fromRow(mine(), R.id.mine_wallet_rv, MineWalletActivity.class);
        TextView total = wallet.findViewById(R.id.mine_wallet_total_incom);
        // The wallet loads asynchronously, and the row checks below depend on that load, so the
        // test waits on the total's text.
        waitFor(() -> "￥120.5元".equals(total.getText().toString()));
        RecyclerView list = wallet.findViewById(R.id.mine_wallet_incom_rv);
        View row = row(list, 0);
        // Built from work_num, start_time and end_time: 3, 07-01 and 07-31 give 含3个工单
        // (07-01至07-31).
        assertEquals("含3个工单 (07-01至07-31)", ((TextView) row.findViewById(R.id.item_minewallet_time)).getText().toString());
        assertEquals(View.GONE, wallet.findViewById(R.id.empty_view).getVisibility());

        row.performClick();
        // The statement screen gets the checklist's id c1 and isDetail true.
        Intent statement = next(wallet, MineWalletDetailListActivity.class);
        assertEquals("c1", statement.getStringExtra("id"));
        assertTrue(statement.getBooleanExtra("isDetail", false));

        wallet.findViewById(R.id.mine_wallet_account_layout).performClick();
        // Any screen is accepted here. The account list is then started from this intent, so it
        // receives isAccount.
        Intent account = next(wallet);
        assertTrue(account.getBooleanExtra("isAccount", false));
        MineWalletDetailListActivity pending = start(MineWalletDetailListActivity.class, account);
        RecyclerView pendingList = pending.findViewById(R.id.mine_wallet_detail_recyclerview);
        waitFor(() -> pendingList.getAdapter().getItemCount() == 1);
        // The pending row shows service_content in its item_minewallet_time view.
        assertEquals("空调安装", ((TextView) row(pendingList, 0).findViewById(R.id.item_minewallet_time)).getText().toString());
        assertEquals(View.GONE, pending.findViewById(R.id.empty_view).getVisibility());
    }
}
