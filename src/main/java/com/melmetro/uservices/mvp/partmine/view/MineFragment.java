/*
 * Renders the "mine" profile tab. Cached user info from SoftApplication fills the header as soon
 * as the view exists; the presenter then loads page data, and showMinePage overwrites the header
 * and decides which rows are shown. The fragment registers on EventBus in onCreate and unregisters
 * in onDestroy. Its subscriber edits the last shown page data and renders it again. onClick sends
 * the toolbar title and the menu rows to presenter methods or to other screens.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.mvp.partmine.presenter.MinePresenter;
import com.melmetro.uservices.mvp.login.model.UserInfo;
import com.melmetro.uservices.mvp.partmine.model.MinePageDataModel;
import com.melmetro.uservices.mvp.partmine.view.callback.MinePageView;
import com.melmetro.uservices.mvp.partsign.view.SignActivity;
import com.melmetro.uservices.mvp.spare.ui.SpareListActivity;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.PermissionHelper;
import com.melmetro.uservices.util.UiUtils;
import com.melmetro.uservices.weex.page.WeexActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseLazyFragment implements MinePageView {
    private TextView nameText;
    private TextView phoneText;
    private TextView longNamePhoneText;
    private TextView companyText;
    private ImageView iconView;
    /**
     * Package-visible because the location permission callback calls signInWithLocation on it; it
     * is built in onViewCreated and is null before then.
     */
    MinePresenter presenter;
    /**
     * Job title from the previous successful showMinePage. It starts at 0, so a first load with a
     * non-zero title posts CODE_36865.
     */
    private int jobTitle;
    /**
     * Last page data that was shown successfully. It stays null until a load succeeds, and the
     * event subscriber edits it in place.
     */
    private MinePageDataModel minePageData;
    /**
     * Set in showMinePage and sent to GroupActivity when the group row is clicked.
     */
    private String groupName;
    /**
     * Saved by initToolbar and read in onViewCreated and initStatusBarPadding, so initToolbar must
     * run before those.
     */
    private ToolbarHelper toolbarHelper;

    /**
     * On a grant it starts the presenter's location sign-in; on a denial it shows a toast.
     */
    PermissionHelper.LocationListener permissionCallback = new MineLocationPermissionCallback(this);

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        // The helper is kept before use so later lifecycle steps can reach the toolbar views.
        this.toolbarHelper = toolbarHelper;
        toolbarHelper.setTitle(getString(R.string.main_tabitem_mine));
        // Title clicks reach onClick, which passes them to UiUtils.onRapidClick.
        toolbarHelper.getToolbar().findViewById(R.id.toolbar_title).setOnClickListener(this);
        toolbarHelper.setBackIcon(-1);
        toolbarHelper.setRightTitle("打卡");
        toolbarHelper.setRightTitleLeftDrawable(mContext, R.mipmap.icon_sign_logo);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine_page_new;
    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, so the check guards against
        // a repeated registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: views must be bound before updateUserInfo writes to them, and the
        // presenter must exist before initData calls it.
        initViews();
        // 初始化状态栏
        initStatusBarPadding();
        presenter = new MinePresenter(this);
        // This runs after initToolbar and overrides the visibility of the right title set up
        // there.
        toolbarHelper.getRightTitleView().setVisibility(View.GONE);
        updateUserInfo();
        initData();
    }

    private void initStatusBarPadding() {
        // Top padding equal to the status bar height keeps the toolbar content below the status
        // bar.
        int height = UiUtils.getStatusBarHeight(mActivity);
        toolbarHelper.getToolbar().setPadding(0, height, 0, 0);
    }

    private void initViews() {
        // Uses getView(), so this must only run once the view has been created. The group row's
        // click listener is not set here; showMinePage sets it.
        nameText = (TextView) getView().findViewById(R.id.mine_name_tx);
        companyText = (TextView) getView().findViewById(R.id.mine_fragment_company);
        iconView = (ImageView) getView().findViewById(R.id.mine_fragment_icon);
        phoneText = (TextView) getView().findViewById(R.id.mine_phone_tx);
        longNamePhoneText = (TextView) getView().findViewById(R.id.mine_phone_tx2);
        getView().findViewById(R.id.mine_info_rv).setOnClickListener(this);
        getView().findViewById(R.id.mine_schedule_rv).setOnClickListener(this);
        getView().findViewById(R.id.mine_set_rv).setOnClickListener(this);
        getView().findViewById(R.id.mine_wallet_rv).setOnClickListener(this);
        getView().findViewById(R.id.mine_spare_manage_rv).setOnClickListener(this);
        getView().findViewById(R.id.mine_schedule_manage_rv).setOnClickListener(this);
        getView().findViewById(R.id.mine_schedule_rv).setOnClickListener(this);
        getView().findViewById(R.id.mine_goods_rv).setOnClickListener(this);
        getView().findViewById(R.id.mine_eval_rv).setOnClickListener(this);
        getView().findViewById(R.id.mine_sync_rv).setOnClickListener(this);
    }

    /**
     * Fills the header from the cached user. An empty name falls back to the mobile number. A name
     * longer than 6 characters swaps the phone text for the alternate phone view: a 7-character
     * name shows mine_phone_tx2 and hides mine_phone_tx, while a 6-character one keeps the
     * default.
     */
    private void updateUserInfo() {
        UserInfo userInfo = SoftApplication.instance.getUserInfo();
        if (TextUtils.isEmpty(userInfo.getName())) {
            nameText.setText(userInfo.getMobile());
        } else {
            nameText.setText(userInfo.getName());
        }
        if (!TextUtils.isEmpty(userInfo.getMobile())) {
            phoneText.setText(userInfo.getMobile());
            longNamePhoneText.setText(userInfo.getMobile());
        }
        if (!TextUtils.isEmpty(userInfo.getName()) && userInfo.getName().length() > 6) {
            longNamePhoneText.setVisibility(View.VISIBLE);
            phoneText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(userInfo.getCompany_name())) {
            companyText.setText(userInfo.getCompany_name());
        }
        if (!TextUtils.isEmpty(userInfo.getIcon())) {
            // The avatar is circle-cropped and shows the default head image while loading and on
            // error. The URL is normalized first.
            RequestOptions options = new RequestOptions().circleCrop()
                    .placeholder(R.mipmap.mine_fragment_head)
                    .error(R.mipmap.mine_fragment_head);
            RequestManager requestManager = Glide.with(this);
            String iconUrl = userInfo.getIcon();
            iconUrl = UiUtils.normalizeUrl(iconUrl);
            requestManager.load(iconUrl).apply(options).into(iconView);
        }
        // The optional rows start hidden here. Only the group row and the spare-management row
        // with its divider are turned back on, by showMinePage.
        getView().findViewById(R.id.mine_goods_rv).setVisibility(View.GONE);
        getView().findViewById(R.id.shop_line_lv).setVisibility(View.GONE);
        getView().findViewById(R.id.mine_schedule_rv).setVisibility(View.GONE);
        getView().findViewById(R.id.mine_wallet_rv).setVisibility(View.GONE);
        getView().findViewById(R.id.mine_spare_manage_rv).setVisibility(View.GONE);
        getView().findViewById(R.id.spare_manage_line_view).setVisibility(View.GONE);
        getView().findViewById(R.id.mine_schedule_manage_rv).setVisibility(View.GONE);
        getView().findViewById(R.id.mine_eval_rv).setVisibility(View.GONE);
        getView().findViewById(R.id.mine_group_rv).setVisibility(View.GONE);
        getView().findViewById(R.id.mine_sync_line_lv).setVisibility(View.GONE);
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        int transKey = msg.getKey();
        int intValue = msg.getIntValue();
        LogUtil.debug("MinePageFragment    eventBusTransMsg   transKey:" + transKey);
        if (transKey == RequestCodes.CODE_36869) {
            LogUtil.debug("MinePageFragment    MessageTypeID.JPUSH_IDENTIFY_MSG");
            if (minePageData != null) {
                minePageData.setAuth_status(intValue);
                if (getView() != null) {
                    showMinePage(true, minePageData);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.verbose("MinePageFragment onHiddenChanged       hidden:" + hidden);
    }

    private void initData() {
        // Needs the presenter created in onViewCreated.
        presenter.loadPageData(mContext);
    }

    @Override
    public void showMinePage(boolean isSuccess, MinePageDataModel minePageDataModel) {
        if (isSuccess && minePageDataModel != null) {
            minePageData = minePageDataModel;
            String name = minePageDataModel.getName();
            String mobile = minePageDataModel.getMobile();
            minePageDataModel.getWarehouse_status();
            if (TextUtils.isEmpty(name)) {
                nameText.setText(mobile);
            } else {
                nameText.setText(name);
            }
            if (!TextUtils.isEmpty(mobile)) {
                phoneText.setText(mobile);
                longNamePhoneText.setText(mobile);
            }
            LogUtil.warn("name_length:" + (name == null ? 0 : name.length()));
            if (!TextUtils.isEmpty(name) && name.length() > 6) {
                longNamePhoneText.setVisibility(View.VISIBLE);
                phoneText.setVisibility(View.GONE);
            }
            String company = minePageDataModel.getCompany();
            if (!TextUtils.isEmpty(company)) {
                companyText.setText(company);
            }
            String iconUrl = minePageDataModel.getIcon();
            if (!TextUtils.isEmpty(iconUrl)) {
                RequestOptions options = new RequestOptions().circleCrop()
                        .placeholder(R.mipmap.mine_fragment_head)
                        .error(R.mipmap.mine_fragment_head);
                RequestManager requestManager = Glide.with(this);
                iconUrl = UiUtils.normalizeUrl(iconUrl);
                requestManager.load(iconUrl).apply(options).into(iconView);
                SoftApplication.instance.getUserInfo().setIcon(iconUrl);
            }
            // An is_group of 1 shows the group row and routes its clicks here. Any other value
            // hides the row and removes its listener.
            int is_group = minePageDataModel.getIs_group();
            groupName = minePageDataModel.getGroup_name();
            if (is_group == 1) {
                getView().findViewById(R.id.mine_group_rv).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.mine_group_rv).setOnClickListener(this);
            } else {
                getView().findViewById(R.id.mine_group_rv).setVisibility(View.GONE);
                getView().findViewById(R.id.mine_group_rv).setOnClickListener(null);
            }

            // Posts CODE_36865 only when the title differs from the last one seen, such as 0 → 3
            // on the first load, and then stores it. Loading the same title again posts nothing.
            int job_title = minePageDataModel.getJob_title();
            if (jobTitle != job_title) {
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_36865));
            }
            jobTitle = job_title ;

            // 判断配件管理是否隐藏
            int spare_status = minePageDataModel.getSpare_status();
            // A spare_status of 2 hides the spare-management row and its divider; every other
            // value shows both.
            if (spare_status == 2){
                getView().findViewById(R.id.mine_spare_manage_rv).setVisibility(View.GONE);
                getView().findViewById(R.id.spare_manage_line_view).setVisibility(View.GONE);
            }else {
                getView().findViewById(R.id.mine_spare_manage_rv).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.spare_manage_line_view).setVisibility(View.VISIBLE);
            }


        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_title: {

                UiUtils.onRapidClick(mActivity);

                break;
            }
            case R.id.toolbar_right_title:{

                SignActivity.start(mContext,2,null);
                break;
            }
            case R.id.mine_info_rv:
                presenter.openSelfInfo(mContext);
                break;
            case R.id.mine_goods_rv: {
                // Both Weex rows pass a script URL and a title. The goods row uses
                // WeexActivity.goTo, and the evaluation row builds the intent with the "url" and
                // "title" extras directly.
                String url = "https://static.app.example/dist/page/goodlist.js";
                WeexActivity.goTo(mContext, url, "商品中心");
                break;
            }
            case R.id.mine_eval_rv: {
                String url = "https://static.app.example/dist/page/evaluate/ctm_evaluate.js";
                Intent intent_eval = new Intent(mContext, WeexActivity.class);
                intent_eval.putExtra("url", url);
                intent_eval.putExtra("title", "客户评价");
                startActivity(intent_eval);
                break;
            }
            case R.id.mine_group_rv: {
                // This row only gets a listener when showMinePage saw is_group 1, and groupName is
                // assigned in that same call, so it is set by the time of any click.
                Intent intent_group = new Intent(mContext, GroupActivity.class);
                intent_group.putExtra("group_name",groupName);
                startActivity(intent_group);
                break;
            }
            case R.id.mine_spare_manage_rv: {
                SpareListActivity.startWithSpare(mContext,null,false);
                break;
            }
            case R.id.mine_set_rv: {
                presenter.openAppSettings(mContext);
                break;
            }
            case R.id.mine_wallet_rv: {
                presenter.openWallet(mContext);
                break;
            }
            case R.id.mine_sync_rv: {
                SyncNetActivity.start(mContext);
                break;
            }
            case R.id.mine_schedule_rv: {
                Intent intent = new Intent(mContext, MineScheduleActivity.class);
                intent.putExtra("scheduleType", 1);
                startActivity(intent);
                break;
            }
            case R.id.mine_schedule_manage_rv: {
                Intent intent_manager = new Intent(mContext, ScheduleManagerActivity.class);
                startActivity(intent_manager);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the bus stops delivering to this fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
