package com.melmetro.uservices.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.database.ImageModelManager;
import com.melmetro.uservices.db.model.ImageModel;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.mvp.partmine.view.SyncFragment;
import com.melmetro.uservices.mvp.partmine.view.SyncImageFragment;
import com.melmetro.uservices.mvp.partmine.view.SyncNetActivity;
import com.melmetro.uservices.mvp.partmine.view.SyncWorkActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * Past work orders are downloaded into the local store (the Mine tab's title tapped five times fast opens the test
 * menu, whose 同步历史工单记录 opens the screen); pending requests and images, kept by the menu's 手动上传 strategy,
 * are listed and sent from the Mine tab's 同步 row.
 */
public class SyncTest extends MineTest {

    /** The test menu the Mine tab's title opens when tapped five times fast. */
    private static MaterialDialog testMenu(View mine) {
        // Five taps in a row with no clock advance between them, so they count as fast.
        for (int tap = 0; tap < 5; tap++) {
            mine.findViewById(R.id.toolbar_title).performClick();
        }
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Logs in, opens the Mine tab and picks the test menu's 上传策略 手动上传: pending requests and files wait to be sent. */
    private View mineWithManualUploads() throws Exception {
        View mine = mine();
        row(testMenu(mine).getRecyclerView(), 5).performClick();
        // The strategy dialog replaces the menu as the latest dialog, so it is fetched again.
        row(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView(), 0).performClick();
        return mine;
    }

    @Test
    public void allPastWorkOrdersAreDownloadedIntoTheLocalStore() throws Exception {
        // Two orders are seeded so that the record reads 同步条数：2条.
        seed("work-order", "", "{uuid:'w1', theme:'空调维修'}");
        seed("work-order", "", "{uuid:'w2', theme:'热水器安装'}");
        View mine = mine();
        row(testMenu(mine).getRecyclerView(), 7).performClick();
        SyncWorkActivity sync = startNext((Activity) mine.getContext(), SyncWorkActivity.class);
        clickBottom(sync, "同步数据");
        MaterialDialog range = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Picks row 5 of the range dialog. The record it makes reads 数据内容：全部.
        row(range.getRecyclerView(), 5).performClick();

        RecyclerView records = sync.findViewById(R.id.sync_rv);
        // One row per sync run, not one per order.
        waitFor(() -> records.getAdapter().getItemCount() == 1);
        assertEquals(2, WorkDbHelper.getWorkCount());
        assertEquals("同步条数：2条 成功", ((TextView) row(records, 0).findViewById(R.id.sync_work_tx_0)).getText().toString());
        assertEquals("数据内容：全部", ((TextView) row(records, 0).findViewById(R.id.sync_work_tx_1)).getText().toString());
    }

    /**
     * Returns null when no attached fragment has that type. Callers dereference the result at
     * once, so a missing tab fails with a NullPointerException.
     */
    private static <T extends Fragment> View tab(SyncNetActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    @Test
    public void pendingRequestIsListedAndSentFromItsTab() throws Exception {
        // Status '1' here. Sending the begin-service request must turn it into '2'.
        seed("work-order", "", "{uuid:'w1', status:'1'}");
        View mine = mineWithManualUploads();
        // Written straight into the pending-request store. Under 手动上传 it waits there until sent
        // from the list.
        WorkDbHelper.saveNetReq(new DBNetReqModel().setUrlPath("work-order/begin-service").setUuid("w1")
                .setDesc("开始服务").setTime(System.currentTimeMillis()).setNetJsonReq("{\"uuid\":\"w1\"}"));
        SyncNetActivity sync = fromRow(mine, R.id.mine_sync_rv, SyncNetActivity.class);
        ((ViewPager) sync.findViewById(R.id.viewpager)).setCurrentItem(1);
        View requests = tab(sync, SyncFragment.class);
        RecyclerView list = requests.findViewById(R.id.sync_rv);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("开始服务", ((TextView) row.findViewById(R.id.sync_text)).getText().toString());

        // Sending the only request empties the list: the empty view shows and the list is hidden.
        row.findViewById(R.id.sync_txt).performClick();
        waitFor(() -> requests.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("2", server.records("work-order", "").getJSONObject(0).getString("status"));
        // The sent request must also be gone from the local store.
        assertTrue(WorkDbHelper.queryNetReqModels("").isEmpty());
    }

    @Test
    public void pendingVideoIsListedAndUploadedFromItsTab() throws Exception {
        View mine = mineWithManualUploads();
        // The upload needs the network.
        goOnline();
        File video = File.createTempFile("clip", ".mp4");
        // A real three-byte file at the path the model points to.
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        ImageModel model = new ImageModel("v1", video.getAbsolutePath());
        model.setFileType(1);
        model.setNetPath("pending/v1.mp4");
        // If a model with id v1 is already stored, nothing is inserted.
        ImageModelManager.getInstance().insertIfAbsent(model);
        SyncNetActivity sync = fromRow(mine, R.id.mine_sync_rv, SyncNetActivity.class);
        View images = tab(sync, SyncImageFragment.class);
        RecyclerView list = images.findViewById(R.id.sync_rv);
        assertEquals(1, list.getAdapter().getItemCount());

        row(list, 0).findViewById(R.id.sync_txt).performClick();
        waitFor(() -> images.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        // After the upload its model is removed from the local store.
        assertNull(ImageModelManager.getInstance().findByImageId("v1"));
    }
}
