package com.melmetro.uservices.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.partmine.view.MeInfoActivity;
import com.melmetro.uservices.mvp.partmine.view.SelfInfoActivity;

import org.junit.Test;

/** Personal info, from the Mine page's row, opens the account form, filled from the server and saved back to it. */
public class ProfileTest extends MineTest {

    @Test
    public void accountFormShowsServerDetailAndSavesEditsThatPersonalInfoShows() throws Exception {
        View mine = openTab(R.id.main_tab_mine, 3);
        mine.findViewById(R.id.mine_info_rv).performClick();
        SelfInfoActivity self = startNext((Activity) mine.getContext(), SelfInfoActivity.class);
        self.findViewById(R.id.self_account_rv).performClick();
        MeInfoActivity me = startNext(self, MeInfoActivity.class);
        RecyclerView form = me.findViewById(R.id.bfm_rv);
        // The form has two rows, and row 1 holds the name.
        waitFor(() -> form.getAdapter().getItemCount() == 2);
        EditText name = row(form, 1).findViewById(R.id.bgm_value_edtx);
        assertEquals("演示技师", name.getText().toString());

        // An empty name blocks the save with a toast and leaves the form open.
        name.setText("");
        me.findViewById(R.id.toolbar_right_title).performClick();
        waitForToast("姓名不能为空!");
        name.setText("王师傅");
        me.findViewById(R.id.toolbar_right_title).performClick();
        waitForToast("保存成功！");
        // A successful save closes the form, and the 个人信息 screen shows the new name at once.
        assertTrue(me.isFinishing());
        assertEquals("王师傅", ((TextView) self.findViewById(R.id.self_name_tx)).getText().toString());
        View next = mine(); // the next login
        // The server kept the name, because a new login reads it back; contentEquals is used since
        // getText is a CharSequence.
        waitFor(() -> "王师傅".contentEquals(((TextView) next.findViewById(R.id.mine_name_tx)).getText()));
    }
}
