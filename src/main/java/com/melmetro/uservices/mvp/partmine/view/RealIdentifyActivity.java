/*
 * Shows and submits a real-name identity form: company, name, sex, region, ID number and three
 * ID-card photos. onCreate registers on EventBus, binds views and asks RealIdentifyPresenter for
 * the stored record; its arrival or a status push runs initViewData, which fills the form, unlocks
 * it for status 0 or 2 and locks it for 1 or 3. Each picked photo is compressed and uploaded, and
 * uploadSlots routes the returned URL to the slot it was picked for. The pickers share
 * selectedIndexes and areaIndexes with this activity, and submitIdentify turns those indexes into
 * region ids for the presenter.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmetro.uservices.R;
import com.melmetro.uservices.popwindow.OptionAdapter;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.partmine.model.IndetifyInfoModel;
import com.melmetro.uservices.mvp.partmine.presenter.RealIdentifyPresenter;
import com.melmetro.uservices.mvp.partmine.view.callback.IdentifyView;
import com.melmetro.uservices.mvp.partworkbench.model.UpLoadImageModel;
import com.melmetro.uservices.workorder.presenter.ImageUploadPresenter;
import com.melmetro.uservices.mvp.partworkbench.view.callback.ImageUploadCallback;
import com.melmetro.uservices.picker.AddressMenuFragment;
import com.melmetro.uservices.picker.SexPickerFragment;
import com.melmetro.uservices.picker.bean.CityBean;
import com.melmetro.uservices.picker.bean.DistrictBean;
import com.melmetro.uservices.picker.bean.ProvinceBean;
import com.melmetro.uservices.util.AssetUtil;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.IdCardUtil;
import com.melmetro.uservices.util.ImageCompressor;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.PathUtil;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.util.photo.ActionSheetDialog;
import com.melmetro.uservices.util.media.MediaFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实名认证
 */
public class RealIdentifyActivity extends BaseActivity implements IdentifyView, ImageUploadCallback, TextWatcher {

    /**
     * Kept from initToolbar so initViewData can retitle the screen for each verification status.
     */
    private ToolbarHelper toolbarHelper;

    private TextView statusText;        // 认证状态
    private EditText companyEdit;       // 公司输入框
    private EditText nameEdit;          // 名字输入框
    private View sexLayout;             // 性别选择布局
    private TextView sexLabelText;
    TextView sexText;             // 性别
    private View cityLayout;             // 地址选择布局
    TextView cityText;            // 地址
    private EditText idCardEdit;        // 身份证输入框

    private ImageView frontImage;       // 证件正面
    private ImageView behindImage;      // 证件反面
    private ImageView holdImage;        // 证件手持
    private TextView commitButton;      // 提交全部按钮

    private View progressLayout;        // 进度布局
    private com.example.zhouwei.library.CustomPopWindow loadingDialog;

    /**
     * onClick sets exactly one of these three before opening the photo sheet; handlePickedImage
     * reads them to choose the preview and upload slot, falling back to the hold slot when neither
     * front nor behind is set.
     */
    private boolean isFrontPicking;     // 是否在正面选图
    private boolean isBehindPicking;    // 是否在背面选图
    private boolean isHoldPicking;      // 是否在手持选图

    private Map<String, String> extras;
    /**
     * Key "defaultSex" holds the sex picker position, 0 for male and 1 for female, i.e. the
     * record's sex code minus one. SexPickerFragment is given this map, and submitIdentify sends
     * the position plus one.
     */
    Map<String, Integer> selectedIndexes = new HashMap<>();
    /**
     * Keys provinceIndex, cityIndex and districIndext hold positions in provinces and its nested
     * city and district lists; the key strings must match exactly at every use.
     * AddressMenuFragment is given this map and selectAreaByName fills it from names.
     */
    Map<String, Integer> areaIndexes = new HashMap<>();

    private RealIdentifyPresenter infoPresenter;
    private ImageUploadPresenter uploadPresenter;
    private AddressMenuFragment cityPicker;

    /**
     * Set from upload responses, or from the stored record when its status is 2; submitIdentify
     * will not send until all three are non-empty.
     */
    private String identityFrontUrl;        // 身份证正面图片路径
    private String identityBehindUrl;       // 身份证背面图片路径
    private String identityHoldUrl;         // 身份证手持图片路径
    /**
     * Keyed by the compressed file's absolute path; onImageUploaded looks up the response's local
     * URL here to find which photo slot the upload belongs to.
     */
    private Map<String, ImageView> uploadSlots = new HashMap<>(); // 上传中的文件 -> 所属证件图

    private IndetifyInfoModel identifyInfo;

    /**
     * Updated by initViewData before it sets the company text, so afterTextChanged asks for
     * company suggestions only while the record's status allows editing.
     */
    private boolean isEditable; // 输入内容是否可修改
    /**
     * When true, afterTextChanged skips one company lookup and then clears the flag.
     */
    private boolean isSelCompanyItem; // 是否选了公司列表词条

    /**
     * Replaced, not extended, by each non-empty company list callback.
     */
    private List<String> companyNames; // 公司列表
    private OptionAdapter presenter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_real_identify;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        this.toolbarHelper = toolbarHelper;
    }

    /**
     * 接收到分发到事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void eventBusTransMsg(EventMessage msg) {

        // Runs on the main thread because a matching message redraws views; the int value carries
        // the new status code, which initViewData's switch expects as 0 to 3.
        int transKey = msg.getKey();
        int i_value = msg.getIntValue();

        LogUtil.info("RealIdentifyActivity    eventBusTransMsg   transKey:" + transKey);

        // A push notification of a status change overwrites the local status and redraws. If
        // identifyInfo has not been loaded yet, the pending load supplies the current status.
        if (transKey == RequestCodes.CODE_36869) { // 实名认证通知
            LogUtil.info("RealIdentifyActivity    MessageTypeID.JPUSH_IDENTIFY_MSG    i_value:" + i_value);
            if (identifyInfo != null) {
                identifyInfo.setStatus(i_value);
            }
            initViewData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData because it creates infoPresenter. initViewData does
        // nothing here unless identifyInfo is already set; otherwise the form is filled when
        // showIdentifyInfo delivers the record.
        initEventBus();
        initView();
        initData();
        initViewData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initEventBus() {
        // EventBus rejects registering the same subscriber twice, so the check makes repeated
        // calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Redraws every field from identifyInfo and does nothing while it is null. A status outside 0
     * to 3 skips the title and editability switch but still fills the fields, and
     * updateButtonsByStatus then leaves the views as they were.
     */
    private void initViewData() {
        if (identifyInfo != null) {
            int status = identifyInfo.getStatus();
            switch (status) {
                case 0: // 未认证
                    isEditable = true;
                    toolbarHelper.setTitle(getString(R.string.main_fragment_real_identify));
                    statusText.setText(getString(R.string.real_identify_uncheck_tip));
                    break;

                case 1: // 审核中
                    isEditable = false;
                    toolbarHelper.setTitle(getString(R.string.main_fragment_info_check));
                    statusText.setText(getString(R.string.real_identify_checking_tip));
                    break;

                case 2: // 审核不通过
                    isEditable = true;
                    toolbarHelper.setTitle(getString(R.string.main_fragment_info_identify_fail));
                    statusText.setText(getString(R.string.real_identify_checked_fail));
                    break;

                case 3: // 已认证
                    isEditable = false;
                    toolbarHelper.setTitle(getString(R.string.main_fragment_info_identifyed));
                    statusText.setText(getString(R.string.real_identify_checked_tip));
                    break;
            }
            companyEdit.setText(identifyInfo.getCompany());
            nameEdit.setText(identifyInfo.getName());

            int sex = identifyInfo.getSex();
            // Converts the record's sex code to a picker position: 1 becomes 0 and 2 becomes 1;
            // any other code also sets no sex text.
            selectedIndexes.put("defaultSex", sex - 1);
            switch (sex) {
                case 1:
                    sexText.setText(getString(R.string.real_identify_sex_male));
                    break;

                case 2:
                    sexText.setText(getString(R.string.real_identify_sex_female));
                    break;
            }
            String province = identifyInfo.getProvince();
            String city = identifyInfo.getCity();
            String district = identifyInfo.getDistrict();
            // Only city and district are shown; a null from the record is concatenated as the text
            // "null".
            cityText.setText(city + " " + district);
            // Besides restoring the picker positions from the stored names, selectAreaByName loads
            // the provinces list that submitIdentify indexes into.
            if (status == 2) {    // 审核失败时回填省市县选择位置
                selectAreaByName(province, city, district);
            }

            idCardEdit.setText(identifyInfo.getIdentity_card());
            String identity_front = identifyInfo.getIdentity_front();
            if (!TextUtils.isEmpty(identity_front)) {
                Glide.with(mContext).load(identity_front).into(frontImage);
            }
            String identity_behind = identifyInfo.getIdentity_behind();
            if (!TextUtils.isEmpty(identity_behind)) {
                Glide.with(mContext).load(identity_behind).into(behindImage);
            }
            String identity_hold = identifyInfo.getIdentity_hold();
            if (!TextUtils.isEmpty(identity_hold)) {
                Glide.with(mContext).load(identity_hold).into(holdImage);
            }
            // Only a rejected record seeds the photo URLs, so resubmitting keeps stored photos the
            // user does not replace; for status 0 all three must be uploaded in this session
            // before submitIdentify passes.
            if (status == 2) {
                identityFrontUrl = identity_front;
                identityBehindUrl = identity_behind;
                identityHoldUrl = identity_hold;
            }

            updateButtonsByStatus(status);
        }
    }

    /**
     * Status 0 or 2 enables the text fields, attaches the picker and photo click handlers and
     * shows the commit button; 1 or 3 disables the fields, detaches those handlers and hides the
     * button. Any other value changes nothing. The commit button's own listener stays attached, so
     * hiding it is what stops a submit.
     */
    public void updateButtonsByStatus(int status) {
        switch (status) {
            case 0:
            case 2:   // 非审核中、审核完成时才允许修改
                companyEdit.setFocusableInTouchMode(true);
                companyEdit.setEnabled(true);
                nameEdit.setFocusableInTouchMode(true);
                nameEdit.setEnabled(true);
                sexLayout.setOnClickListener(this);
                cityLayout.setOnClickListener(this);
                idCardEdit.setFocusableInTouchMode(true);
                idCardEdit.setEnabled(true);
                frontImage.setOnClickListener(this);
                behindImage.setOnClickListener(this);
                holdImage.setOnClickListener(this);
                commitButton.setVisibility(View.VISIBLE);
                break;

            case 1:
            case 3:   // 未认证、审核不通过才允许修改
                companyEdit.setFocusableInTouchMode(false);
                companyEdit.setEnabled(false);
                nameEdit.setFocusableInTouchMode(false);
                nameEdit.setEnabled(false);
                sexLayout.setOnClickListener(null);
                cityLayout.setOnClickListener(null);
                idCardEdit.setFocusableInTouchMode(false);
                idCardEdit.setEnabled(false);
                frontImage.setOnClickListener(null);
                behindImage.setOnClickListener(null);
                holdImage.setOnClickListener(null);
                commitButton.setVisibility(View.GONE);
                break;
        }
    }

    private void initData() {
        // The presenter answers through showIdentifyInfo.
        infoPresenter.loadIdentifyInfo(mContext);
    }

    private void initView() {
        statusText = (TextView) this.findViewById(R.id.real_identify_status);
        companyEdit = (EditText) this.findViewById(R.id.real_identify_company);
        nameEdit = (EditText) this.findViewById(R.id.real_identify_name);
        sexLayout = this.findViewById(R.id.real_identify_sex_layout);
        sexLabelText = (TextView) this.findViewById(R.id.real_identify_tv_sex);
        sexText = (TextView) this.findViewById(R.id.real_identify_sex);
        cityLayout = this.findViewById(R.id.real_identify_city_layout);
        cityText = (TextView) this.findViewById(R.id.real_identify_city);
        idCardEdit = (EditText) this.findViewById(R.id.real_identify_idcard);
        frontImage = (ImageView) this.findViewById(R.id.real_identify_papers_front);
        behindImage = (ImageView) this.findViewById(R.id.real_identify_papers_behind);
        holdImage = (ImageView) this.findViewById(R.id.real_identify_papers_hold);
        commitButton = (TextView) this.findViewById(R.id.real_identify_commit);
        progressLayout = this.findViewById(R.id.real_identify_progress_layout);


        // setOnClickListener marks the view clickable even with a null listener, so the progress
        // overlay consumes taps itself.
        progressLayout.setOnClickListener(null);

        // Attached unconditionally here; updateButtonsByStatus later keeps or removes them
        // according to the loaded status.
        sexLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        frontImage.setOnClickListener(this);
        behindImage.setOnClickListener(this);
        holdImage.setOnClickListener(this);
        commitButton.setOnClickListener(this);

        sexLabelText.setText(Html.fromHtml(getString(R.string.real_identify_sex) + "&#12288&#12288"));

        extras = new HashMap<>();
        infoPresenter = new RealIdentifyPresenter(this);
        uploadPresenter = new ImageUploadPresenter(this);
        // Seed every key so the maps can be unboxed in submitIdentify and read by the pickers
        // before any choice is made; a missing key would unbox null and throw
        // NullPointerException.
        selectedIndexes.put("defaultSex", 0);
        areaIndexes.put("provinceIndex", 0);
        areaIndexes.put("cityIndex", 0);
        areaIndexes.put("districIndext", 0);

        // Removed again in onDestroy.
        companyEdit.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.real_identify_sex_layout:
                showSexMenu();
                break;

            case R.id.real_identify_city_layout:
                showCityMenu();
                break;

            // Exactly one picking flag is set. handlePickedImage reads these flags later to decide
            // which slot shows the picked image and receives its upload's result.
            case R.id.real_identify_papers_front:
                isFrontPicking = true;
                isBehindPicking = false;
                isHoldPicking = false;
                new ActionSheetDialog(this, ActionSheetDialog.DialogStyle.NO_TITLE).show();
                break;

            case R.id.real_identify_papers_behind:
                isBehindPicking = true;
                isFrontPicking = false;
                isHoldPicking = false;
                new ActionSheetDialog(this, ActionSheetDialog.DialogStyle.NO_TITLE).show();
                break;

            case R.id.real_identify_papers_hold:
                isHoldPicking = true;
                isFrontPicking = false;
                isBehindPicking = false;
                new ActionSheetDialog(this, ActionSheetDialog.DialogStyle.NO_TITLE).show();
                break;

            case R.id.real_identify_progress_layout:
                LogUtil.verbose("real_identify_progress_layout");
                break;

            case R.id.real_identify_commit:
                submitIdentify();
                break;
        }
    }

    /**
     * 显示性别选择菜单
     */
    private void showSexMenu() {
        // List order defines the positions: male is 0 and female is 1, matching the sex code minus
        // one kept under defaultSex.
        ArrayList<String> menuItemList = new ArrayList<>();
        menuItemList.add(getString(R.string.real_identify_sex_male));
        menuItemList.add(getString(R.string.real_identify_sex_female));
        SexPickerFragment bottomMenuFragment = new SexPickerFragment();
        bottomMenuFragment.setContext(mContext);
        bottomMenuFragment.setSexMap(selectedIndexes);
        bottomMenuFragment.setMenuItems(menuItemList);
        bottomMenuFragment.setOnSexSelectListener(new SexSelectListener(this));
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }

    /**
     * 显示地址选择菜单
     */
    private void showCityMenu() {
        // Created once and reused, so this setup runs only on the first opening.
        if (cityPicker == null) {
            cityPicker = new AddressMenuFragment();
            cityPicker.setContext(mContext);
            cityPicker.setAddressIndexes(areaIndexes);
            cityPicker.setOnSelectListener(new AddressSelectListener(this));
        }
        // The picker opens only while isConfirmed is false, and setConfirmed runs before show, so
        // a second tap while the flag is still set does nothing.
        boolean clickFlag = cityPicker.isConfirmed();
        LogUtil.verbose("clickFlag:" + clickFlag);
        if (!clickFlag) {
            cityPicker.setConfirmed();
            cityPicker.show(getFragmentManager(), "BottomMenuFragment");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.verbose("onActivityResult");
        // Cancelled results are ignored. A camera result reads the Uri kept in
        // MediaFileUtils.imageUri, while a gallery result takes it from the returned Intent.
        switch (requestCode) {
            case 5001: // 拍照
                if (resultCode == RESULT_OK) {
                    Uri imageUri = MediaFileUtils.imageUri;
                    handlePickedImage(imageUri, true);
                }
                break;

            case 5002: // 相册
                if (resultCode == RESULT_OK) {
                    Uri imageUri = data.getData();
                    handlePickedImage(imageUri, false);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 处理拍照、相册选择的图片
     *
     * @param imageUri 图片路径
     */
    private void handlePickedImage(Uri imageUri, boolean isCamear) {
        // Resolves the Uri to a file path, decodes it and writes a compressed copy. The preview
        // shows the original Uri, while the compressed file is what gets uploaded and recorded in
        // uploadSlots.
        String imagePath = PathUtil.getPathFromUri(mContext, imageUri);
        Bitmap orgBitmap = MediaFileUtils.loadBitmap(imagePath);

        File compressFile = ImageCompressor.compressAndSave(orgBitmap, imagePath);
        if (compressFile != null) {
            LogUtil.verbose("compressFile.length():" + compressFile.length());
        }
        if (isFrontPicking) {
            Glide.with(mContext).load(imageUri).into(frontImage);
        } else if (isBehindPicking) {
            Glide.with(mContext).load(imageUri).into(behindImage);
        } else {
            Glide.with(mContext).load(imageUri).into(holdImage);
        }
        // The slot is chosen with the same precedence as the preview, front then behind else hold,
        // and keyed by the compressed file's path for onImageUploaded.
        uploadSlots.put(compressFile.getAbsolutePath(), isFrontPicking ? frontImage : isBehindPicking ? behindImage : holdImage);
        uploadPresenter.uploadImageFile(mContext, compressFile, "");
    }

    /**
     * 提交全部信息
     */
    private void submitIdentify() {
        // Checks run in order: every field and all three photo URLs non-empty, then the ID number
        // format, and only then are area indexes mapped to ids. The presenter reports back through
        // showIdentifySubmitResult.
        final String et_company = companyEdit.getText().toString().trim();
        final String et_name = nameEdit.getText().toString().trim();
        final String et_city = cityText.getText().toString().trim();
        final String et_idcard = idCardEdit.getText().toString().trim();
        // Picker position plus one gives the sex code, e.g. position 1 sends "2"; the result is
        // always a digit string, so its emptiness test never blocks submission.
        final String defaultSex = "" + (selectedIndexes.get("defaultSex") + 1);

        if (TextUtils.isEmpty(et_company) || TextUtils.isEmpty(et_name) || TextUtils.isEmpty(defaultSex) || TextUtils.isEmpty(et_city) || TextUtils.isEmpty(et_idcard)
                || areaIndexes == null || TextUtils.isEmpty(identityBehindUrl) || TextUtils.isEmpty(identityFrontUrl) || TextUtils.isEmpty(identityHoldUrl)) {
            ToastUtils.showToast(mContext, "请填写完整信息");
            return;
        }

        boolean isIdcard = IdCardUtil.isIdCard(et_idcard);
        if (!isIdcard) {
            ToastUtils.showToast(mContext, "身份证格式不正确");
            return;
        }

        // Each index must lie inside provinces and its nested lists, and provinces must already be
        // loaded; e.g. provinceIndex 2, cityIndex 0, districIndext 5 takes the sixth district of
        // the first city of the third province.
        int provinceIndex = areaIndexes.get("provinceIndex");
        int cityIndex = areaIndexes.get("cityIndex");
        int districIndext = areaIndexes.get("districIndext");
        ProvinceBean provinceBean = provinces.get(provinceIndex);
        CityBean cityBean = provinceBean.getCities().get(cityIndex);
        DistrictBean districtBean = cityBean.getDistricts().get(districIndext);

        infoPresenter.submitRealIdentify(progressLayout, mContext, et_company, et_name, defaultSex, provinceBean.getId(), cityBean.getId(), districtBean.getId(),
                et_idcard, identityFrontUrl, identityBehindUrl, identityHoldUrl);
    }

    /**
     * 显示身份信息
     */
    @Override
    public void showIdentifyInfo(boolean isSuccess, IndetifyInfoModel indetifyInfoModel) {
        // On failure the form keeps whatever it showed before.
        if (isSuccess) {
            identifyInfo = indetifyInfoModel;
            LogUtil.debug("indetifyInfoModel:" + indetifyInfoModel.toString());
            initViewData();
        }
    }

    /**
     * 提交认证结果回调
     */
    @Override
    public void showIdentifySubmitResult(boolean isSuccess) {
        if (isSuccess) {
            // The button is hidden at once, before the reload returns and initViewData redraws the
            // form for the new status.
            commitButton.setVisibility(View.GONE);
            infoPresenter.loadIdentifyInfo(mContext);   // 更新身份信息
            SoftApplication.instance.getUserInfo().setAudit_status(1); // 审核中
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_36865)); // 通知认证状态更新
        }
    }

    /**
     * 公司列表回调
     */
    @Override
    public void showIdentifyImages(boolean isSuccess, List<String> companies) {
        // A null or empty list returns without touching companyNames; otherwise the list is
        // replaced, and left empty when isSuccess is false.
        if (companies == null || companies.size() == 0) {
            if (loadingDialog != null) {
                LogUtil.verbose("companies.size():" + companies.size());
                loadingDialog.dissmiss();
                LogUtil.verbose("companies.size():" + companies.size());
            }
            return;
        }
        companyNames = new ArrayList<>();
        if (isSuccess) {
            companyNames.addAll(companies);
        }

        LogUtil.verbose("companys:" + companies.toString());

    }

    /**
     * Parses CityAddress.json from assets on every call and keeps the result in provinces for
     * submitIdentify. It then searches provinces, then cities of the match, then districts of the
     * matched city, writing the index of each exact name match. A name that matches nothing leaves
     * its key's earlier value: a found province with an unknown city updates provinceIndex only.
     */
    public void selectAreaByName(String provinceName, String cityName, String districtName) {
        String jsonDataFromAssetsName = AssetUtil.readAsset(mContext, "CityAddress.json");
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // The type token carries the full generic type, which Gson needs to build ProvinceBean
        // elements from the erased List type.
        List<ProvinceBean> provinces = gson.fromJson(jsonDataFromAssetsName, new ProvinceListTypeToken(this).getType());
        this.provinces = provinces;
        for (int i = 0; i < provinces.size(); i++) {
            ProvinceBean provinceBean = provinces.get(i);
            String province = provinceBean.getName();
            // A null name from the record matches nothing, since equals is called on the bean's
            // name.
            if (province.equals(provinceName)) {
                areaIndexes.put("provinceIndex", i);
                List<CityBean> cityBeans = provinceBean.getCities();
                for (int j = 0; j < cityBeans.size(); j++) {
                    CityBean cityBean = cityBeans.get(j);
                    String city = cityBean.getName();
                    if (city.equals(cityName)) {
                        areaIndexes.put("cityIndex", j);
                        List<DistrictBean> districtBeans = cityBean.getDistricts();
                        for (int k = 0; k < districtBeans.size(); k++) {
                            DistrictBean districtBean = districtBeans.get(k);
                            String district = districtBean.getName();
                            if (district.equals(districtName)) {
                                areaIndexes.put("districIndext", k);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Filled by selectAreaByName; submitIdentify indexes it with the values in areaIndexes.
     */
    List<ProvinceBean> provinces;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initEventBus.
        EventBus.getDefault().unregister(this);
        companyEdit.removeTextChangedListener(this);
    }

    @Override
    public void onImageUploaded(boolean isSuccess, UpLoadImageModel upLoadImageModel) {
        // The slot is the one the uploaded file was picked for, even if the user has started
        // another pick before this upload returns.
        ImageView slot = upLoadImageModel == null ? null : uploadSlots.get(upLoadImageModel.getLocalUrl());
        // A null model, or a local path not in uploadSlots, gives a null slot; on success a null
        // model records nothing, and otherwise a null slot falls to the hold branch.
        if (isSuccess) {
            if (upLoadImageModel != null) {
                String filePath = upLoadImageModel.getUrl();
                if (slot == frontImage) {
                    identityFrontUrl = filePath;
                } else if (slot == behindImage) {
                    identityBehindUrl = filePath;
                } else {
                    identityHoldUrl = filePath;
                }
            }
        } else {
            // Restores the slot's placeholder; the URL stored for that slot is left unchanged.
            ToastUtils.showToast(mContext, "上传图片失败，请重新选择图片", 1);
            if (slot == frontImage) {
                Glide.with(mContext).load(R.mipmap.id_card_front).into(frontImage);
            } else if (slot == behindImage) {
                Glide.with(mContext).load(R.mipmap.id_card_behind).into(behindImage);
            } else {
                Glide.with(mContext).load(R.mipmap.id_card_hold).into(holdImage);
            }
        }
    }

    @Override
    public void onImageUploadedWithFlags(boolean isSuccess, UpLoadImageModel upLoadImageModel, boolean isService, boolean islocal, boolean isFinish) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Requests company suggestions for input of two or more characters while editable and
        // while no selection is pending; e.g. "A" sends nothing and "AB" sends a lookup. setText
        // in initViewData also triggers this, after isEditable matches the new status, so a locked
        // record sends no lookup.
        String input = s.toString();
        int length = input.length();
        LogUtil.verbose("isSelCompanyItem:" + isSelCompanyItem);
        LogUtil.verbose("isEditable:" + isEditable);
        if (length > 1 && !isSelCompanyItem && isEditable) {
            infoPresenter.loadCompanyList(mContext, input);
        }

        if (isSelCompanyItem) {
            isSelCompanyItem = false;
        }
    }
}
