package com.melmetro.uservices.purchase;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.AppTest;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.depot.ui.DepotListActivity;
import com.melmetro.uservices.mvp.partmine.view.SpareApplyListActivity;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrderGoodAddActivity;

import org.robolectric.shadows.ShadowDialog;

/**
 * Purchase lists show one tab (a list fragment) per status; forms take products from the app's product picker,
 * numbers through their chooser rows' dialogs and reviewers from the organization picker.
 */
abstract class PurchaseTest extends AppTest {
    /** The list screen openRow last opened. */
    FragmentActivity list;

    /** The view of the list fragment of the type shown for the tab, or null before it is made. */
    static View page(FragmentActivity list, Class<? extends Fragment> type, int tab) {
        return page(list.getSupportFragmentManager(), type, tab);
    }

    /** Looks in the manager and in its fragments' own (child) managers, where a pager inside a fragment keeps its pages. */
    private static View page(FragmentManager fm, Class<? extends Fragment> type, int tab) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getArguments().getInt("position") == tab) return f.getView();
            View child = f.getHost() == null ? null : page(f.getChildFragmentManager(), type, tab);
            if (child != null) return child;
        }
        return null;
    }

    /** The products the backend holds for the product picker: 空调滤网 (1350 a piece) and 压缩机 (800). */
    void seedProducts() {
        seed("spare", "class", "{class_id:'7', class_name:'空调配件'}");
        seed("spare", "spare_apply", "{id:'p-1', class_id:'7', name:'空调滤网', prod_no:'LW-1', unit:'片', market_value:'1350'}");
        seed("spare", "spare_apply", "{id:'p-2', class_id:'7', name:'压缩机', prod_no:'YS-2', unit:'台', market_value:'800'}");
    }

    /** Taps the form's 添加 and picks the product in the product picker it opens. */
    <T extends Activity> T addProduct(Activity form, String product, Class<T> editor) throws Exception {
        click(form, "添加");
        click(root(startNext(form, SpareApplyListActivity.class)), product);
        return startNext(form, editor);
    }

    /** Adds two 空调滤网 (seedProducts) to a new order's form and submits it: the form closes. */
    void submitTwoFilters(Activity add) throws Exception {
        PurchaseOrderGoodAddActivity line = addProduct(add, "空调滤网", PurchaseOrderGoodAddActivity.class);
        enter(line, "采购数量", "2");
        click(line, "保存");
        waitShown(add, "空调滤网");
        click(add, "提交");
        waitFor(add::isFinishing);
    }

    /** Names a new return and sends it to the reviewer with 提交审核: the form closes. */
    void sendForReview(Activity add, String theme, String reviewer) throws Exception {
        fill(add, "退货主题", theme);
        click(add, "提交审核");
        pickReviewer(add, reviewer);
        waitFor(add::isFinishing);
    }

    /** Taps the value of the form's chooser row with the title, types the number into the dialog it opens and confirms. */
    static void enter(Activity form, String label, String number) {
        ((View) title(form, label).getParent()).findViewById(R.id.bgm_value_tx).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(number);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Taps the product form's 库房 row and picks the room in the store-room picker it opens. */
    void pickRoom(Activity form, String room) throws Exception {
        ((View) title(form, "库房").getParent()).findViewById(R.id.bgm_value_tx).performClick();
        DepotListActivity rooms = startNext(form, DepotListActivity.class);
        click(rooms, room);
        waitShown(form, room);
    }

    /** Opens the list from the home grid's cell, taps the row showing the text and shows the detail it opens. */
    <T extends Activity> T openRow(String cell, Class<? extends FragmentActivity> screen, String text, Class<T> detail)
            throws Exception {
        list = openCell(cell, screen);
        return openNext(text, detail);
    }

    /** Taps the row showing the text in the list openRow opened and shows the detail it opens. */
    <T extends Activity> T openNext(String text, Class<T> detail) throws Exception {
        clickRow(waitShown(list, text));
        T info = startNext(list, detail);
        waitShown(info, text);
        return info;
    }

    /** Opens the detail's tab with the title (its pager page). */
    static void showTab(Activity detail, String tab) throws Exception {
        click(detail.findViewById(R.id.magic_tab), tab);
    }

    /** Opens the detail's 产品 tab, waits for the product's row and taps it; returns the product screen it opens. */
    <T extends Activity> T openProduct(Activity detail, String product, Class<T> screen) throws Exception {
        showTab(detail, "产品");
        clickRow(waitShown(detail, product));
        return startNext(detail, screen);
    }
}
