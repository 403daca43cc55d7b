/*
 * Shows the account's identity-verification state and skill count, and opens the matching screen
 * on tap. Each onResume asks the presenter to refresh, and the answer arrives in showCount.
 * showCount redraws both labels and copies the values into the shared user info. An EventBus
 * message can replace the verification status between refreshes. needsRefresh links
 * onActivityResult to showCount: a matching result makes the next successful count post one
 * follow-up event.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.mvp.partmine.presenter.IdentifyInfoPresenter;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.login.model.UserInfo;
import com.melmetro.uservices.mvp.partmine.view.callback.CountView;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IdentifyInfoActivity extends BaseActivity implements CountView {

    private View identifyLayout, skillLayout;
    private TextView identifyText, skillText;
    private IdentifyInfoPresenter presenter;

    private int identifyStatus = -1; //  0 未认证   1待审核   2审核失败   3已认证
    /**
     * Stays -1 until the first successful showCount. Any value of 0 or less shows the add-skill
     * prompt.
     */
    private int skillCount = -1;
    /**
     * Set by onActivityResult and cleared by showCount before it posts, so one result causes at
     * most one post.
     */
    private boolean needsRefresh;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_identify_info;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle(getString(R.string.main_fragment_identify_info));
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        int transKey = msg.getKey();
        int intValue = msg.getIntValue();
        LogUtil.info("IdentifyInfoActivity    eventBusTransMsg   transKey:" + transKey);
        // Only this key is handled. Its int value replaces the status, while skillCount keeps its
        // last value: before any showCount it is still -1, so the add-skill prompt is drawn.
        if (transKey == RequestCodes.CODE_36869) {
            LogUtil.info("IdentifyInfoActivity    MessageTypeID.JPUSH_IDENTIFY_MSG");
            identifyStatus = intValue;
            initViewData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers once here, and onDestroy unregisters. The isRegistered check prevents a second
        // register call.
        initEventBus();
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initViewData() {
        // Values outside 0 to 3, such as the starting -1, leave the label unchanged. Case 3
        // changes the text but not the colour, so the label keeps any colour an earlier case set.
        switch (identifyStatus) {
            case 0:
                identifyText.setTextColor(getResources().getColor(R.color.main_tx_sel_color));
                identifyText.setText(getString(R.string.main_fragment_info_identify));
                break;
            case 1:
                identifyText.setTextColor(getResources().getColor(R.color.item_workbench_list_state));
                identifyText.setText(getString(R.string.main_fragment_info_check));
                break;
            case 2:
                identifyText.setTextColor(getResources().getColor(R.color.main_tx_sel_color));
                identifyText.setText(getString(R.string.main_fragment_info_reidentify));
                break;
            case 3:
                identifyText.setText(getString(R.string.main_fragment_info_identifyed));
                break;
        }

        if (skillCount > 0) {
            skillText.setTextColor(getResources().getColor(R.color.main_fragment_real_identify));
            // The count is placed before the string, so 2 is drawn as "2" followed by that
            // string's text.
            skillText.setText(skillCount + getString(R.string.main_fragment_skill));
        } else {
            skillText.setTextColor(getResources().getColor(R.color.main_tx_sel_color));
            skillText.setText(getString(R.string.main_fragment_add_skill));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen comes back. The presenter was created in initView during
        // onCreate, which the lifecycle always runs before onResume.
        initData();
        LogUtil.debug("  onResume   ");
    }

    private void initData() {
        presenter.refresh(mContext);
    }

    private void initView() {
        identifyLayout = findViewById(R.id.main_fragment_real_identify_layout);
        skillLayout = findViewById(R.id.main_fragment_mine_skill_layout);
        identifyText = findViewById(R.id.main_fragment_real_identify);
        skillText = findViewById(R.id.main_fragment_mine_skill);
        // The activity itself is the click listener, so taps reach onClick below, which sends them
        // to the presenter by view id.
        identifyLayout.setOnClickListener(this);
        skillLayout.setOnClickListener(this);
        presenter = new IdentifyInfoPresenter(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.main_fragment_real_identify_layout:
                presenter.openRealIdentify(mContext);
                break;
            case R.id.main_fragment_mine_skill_layout:
                presenter.openSkills(mContext);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code together with result code 101 sets the flag. The event is not
        // posted here; it waits for the next successful showCount.
        if (requestCode == AppConstants.REQUEST_CODE_100 && resultCode == 101) {
            needsRefresh = true;
        }
    }

    @Override
    public void showCount(boolean isSuccess, int status, int skill_count) {
        LogUtil.debug("  onAuthInfoDataRest   status:" + status + " skill_count:" + skill_count);
        // A failed call changes nothing, including needsRefresh, so a waiting post holds until the
        // next success.
        if (isSuccess) {
            identifyStatus = status;
            skillCount = skill_count;
            initViewData();

            UserInfo userInfo = SoftApplication.instance.getUserInfo();

            // The skill status is stored as a flag: any positive count stores 1, and zero or less
            // stores 0. For example, 4 skills give 1.
            if (skill_count > 0 ){
                userInfo.setSkill_status(1);
            } else {
                userInfo.setSkill_status(0);
            }

            userInfo.setAudit_status(status);
            LogUtil.debug("isResume:"+needsRefresh);
            if (needsRefresh) {
                needsRefresh = false;
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_36865));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the register from onCreate so the destroyed activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }
}
