package com.melmetro.uservices.finance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.melmetro.uservices.AppTest;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.customer.ui.CustomerInfoActivity;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Drives the app's config-driven (BFM) forms and the bill lists, reviewer and conclusion screens they open. */
abstract class FinanceTest extends AppTest {

    /** Taps the chooser row named by its config keyName and picks the item from the list it opens. */
    static void choose(View root, String keyName, String item) throws Exception {
        // The latest dialog is taken as the chooser's list, so nothing else may open a dialog
        // between the tap and the pick.
        formRow(root, keyName).findViewById(R.id.bgm_value_tx).performClick();
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView(), item);
    }

    /** The bill module's type dictionary (its type_list answer), ids as strings as the app reads them. */
    void seedTypes(String module) {
        // putAll merges into the module's type object, leaving keys not named here as they were.
        // 材料费's id '6' is the product_id the tests expect on lines.
        server.object(module, "type").putAll(JSON.parseObject("{costType:[{id:'1', name:'维修费'}, {id:'2', name:'上门费'}],"
                + " incomeMethod:[{id:'1', name:'转账'}], incomeType:[{id:'1', name:'预收'}],"
                + " costItem:[{id:'5', name:'上门费'}, {id:'6', name:'材料费'}]}"));
    }

    /** Lets the main looper's clock run on, so views requested to lay out (new list rows) do. */
    static void settle() {
        // Runs the main-looper tasks due within the next 100 ms of the shadow clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The bill list's rows, once it shows its one stored bill. */
    static RecyclerView rows(Activity list) throws Exception {
        RecyclerView rows = list.findViewById(R.id.bfm_rv);
        // Passes only at exactly one row. A list holding more bills never passes, so two seeded
        // bills must be narrowed with searchBill.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // An adapter count alone does not lay children out. Without this, getChildAt(0) below can
        // be null.
        settle();
        return rows;
    }

    /** Taps the list's one bill and waits for its detail to show the text. */
    <T extends Activity> T openBill(Activity list, Class<T> detail, String text) throws Exception {
        clickRow(rows(list).getChildAt(0));
        T info = startNext(list, detail);
        // Waiting for the text makes sure the detail has loaded before its buttons are used.
        waitShown(() -> info.findViewById(R.id.viewpager), text);
        return info;
    }

    /** Opens the list's search screen from its toolbar, searches the keyword and opens the one bill found. */
    <T extends Activity> T searchBill(Activity list, Class<? extends Activity> search, String keyword, Class<T> detail,
                                      String text) throws Exception {
        // toolbar_right_icon opens the search. toolbar_right_icon_2 is the add button used
        // elsewhere.
        list.findViewById(R.id.toolbar_right_icon).performClick();
        Activity screen = startNext(list, search);
        type(screen, R.id.search_et, keyword);
        screen.findViewById(R.id.seacher_tx).performClick();
        // The search results are held to the same one-row rule as the list.
        return openBill(screen, detail, text);
    }

    /** Opens the contract from the home grid's 合同 list and the form its bottom-bar button (behind 更多) starts. */
    <T extends Activity> T formFromContract(String theme, String button, Class<T> form) throws Exception {
        CustomerInfoActivity contract = openContract(theme);
        clickMore(contract, button);
        T add = startNext(contract, form);
        waitForLoading();
        // Lets the loaded form lay out its rows, so later fillKey and find calls see them.
        settle();
        return add;
    }

    /** Taps the detail's bottom-bar button, sends the remark from the conclusion screen it opens, waits for the state in the title. */
    void concludeAs(Activity info, String button, String remark, String state) throws Exception {
        clickBottom(info, button);
        conclude(info, remark);
        // Waits for the new state to reach the toolbar title, not just for the screen to close.
        waitShown(() -> info.findViewById(R.id.my_toolbar), state);
    }
}
