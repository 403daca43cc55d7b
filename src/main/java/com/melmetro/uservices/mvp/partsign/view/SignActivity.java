/*
 * Photo sign-in screen. It collects a location, an optional work order, a sign type picked from a
 * grid and photos from an embedded CameraFragment, then submits them as a SignReqModel through
 * SignPresenter. onCreate adds the camera fragment, binds the views, builds the presenter, asks
 * for a location and loads the sign types, in that order. A location arrives through showLocation
 * or a 1001 activity result, and a work order through a 1003 result; both only update fields that
 * are read at submit time. A successful sign result uploads the fragment's images tagged with the
 * work number and closes the screen.
 */
package com.melmetro.uservices.mvp.partsign.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.db.model.ImageModelEx;
import com.melmetro.uservices.partsign.adapter.GridSpaceDecoration;
import com.melmetro.uservices.partsign.adapter.SignTypeAdapter;
import com.melmetro.uservices.partsign.presenter.SignPresenter;
import com.melmetro.uservices.partsign.presenter.SignPresenterImpl;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.partsign.model.SignInfoModel;
import com.melmetro.uservices.mvp.partsign.model.SignTypeModel;
import com.melmetro.uservices.mvp.partsign.model.req.SignReqModel;
import com.melmetro.uservices.mvp.partworkbench.model.SignMapModel;
import com.melmetro.uservices.mvp.work.ui.WorkSeacherActivity;
import com.melmetro.uservices.util.LocationHelper;
import com.melmetro.uservices.util.PermissionHelper;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.camera.CameraFragment;
import com.melmetro.uservices.weex.page.WeexActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍照打卡
 */
public class SignActivity extends BaseActivity implements SignView{

    private TextView workInfoText;
    
    private ImageView addImageView;
    
    private ImageView rightImageView;
     

    private View orderView;

    private EditText remarkEdit;

    private TextView submitText;

    TextView locationText;
    TextView addressText;
    TextView timeText;
    ProgressBar progressBar;


    private LinearLayoutManager layoutManager;

    private RecyclerView typeRecycler;
    SignTypeAdapter typeAdapter;

    private PermissionHelper locationHelper;
    /**
     * Both stay 0.0 until a location arrives; onClick treats a zero in either one as no location
     * yet and refuses to submit.
     */
    double latitude, longitude;


    /**
     * Read from the "type" extra with 0 as the default, and a 0 blocks submission.
     */
    private int signType;
    /**
     * Starts from the "work_no" extra and is overwritten by any 1003 result, even with null; it is
     * sent as the request's work number and used to tag the uploaded images.
     */
    private String workNo;
    private CameraFragment cameraFragment;
    SignPresenter presenter;
    /**
     * address and buildingName hold what showLocation last accepted, and they are only added to
     * the request when non-empty.
     */
    private String address;
    private String buildingName;

    /**
     * Starts empty so getCheckedCid returns -1 before the types load; showSignTypes replaces it
     * with the loaded list.
     */
    private List<SignTypeModel> signTypes = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_sign;
    }

    @Override
    protected void initToolbar(ToolbarHelper mToolbarHelper) {
        mToolbarHelper.setTitle("拍照打卡"); // 设置标题
        mToolbarHelper.setRightTitle("打卡记录");// 设置头右边名称，默认显示
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment gets a "type" of 2 in its arguments and is attached to R.id.imgs_lv before
        // the rest of the setup, since showLocation and submit both call into it.
        cameraFragment = new CameraFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        cameraFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.imgs_lv,cameraFragment)
                .commit();
        // initViewData has to run before loadSignTypes, which uses the presenter created there.
        initView();
        initViewData();
        requestLocation();
        loadSignTypes();
    }

    private void initView() {
        rightImageView = (ImageView)findViewById(R.id.sign_add_work_right_imgv);
        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        addImageView = (ImageView)findViewById(R.id.sign_add_work_imgv);
        workInfoText = (TextView) findViewById(R.id.sign_work_info_tx);
        orderView = findViewById(R.id.sign_order_rv);
        submitText = (TextView) findViewById(R.id.sign_submit);
        remarkEdit = (EditText) findViewById(R.id.sign_remark_edt);
        locationText = (TextView) findViewById(R.id.sign_loction_tx);
        timeText = (TextView) findViewById(R.id.sign_time_tx);
        addressText = (TextView) findViewById(R.id.sign_address_tx);
        typeRecycler = (RecyclerView) findViewById(R.id.sign_type_rv);

        // Clicks on the location text, the submit button and the order row all go to onClick.
        locationText.setOnClickListener(this);

        submitText.setOnClickListener(this);
        orderView.setOnClickListener(this);
    }
    /**
     * 初始化View数据
     */
    private void initViewData(){
        // Missing extras give 0 and null.
        signType = getIntent().getIntExtra("type", 0);
        workNo = getIntent().getStringExtra("work_no");
        presenter = new SignPresenterImpl(this);

        typeAdapter = new SignTypeAdapter(this);
        typeAdapter.setOnItemClickListener(new SignTypeSelectHandler(this));

        timeText.setText(com.cjt2325.cameralibrary.c.f_2.a("yyyy年MM月dd日 HH:mm"));
        // Four-column vertical grid for the sign types.
        layoutManager = new GridLayoutManager(this, 4, OrientationHelper.VERTICAL, false);
        typeRecycler.setLayoutManager(layoutManager);
        typeRecycler.setAdapter(typeAdapter);
        typeRecycler.setNestedScrollingEnabled(false);
        typeRecycler.addItemDecoration(new GridSpaceDecoration(20, 4));
    }

    /**
     * Checks every entry whose cid matches and unchecks the rest; for example, types with cids 1,
     * 2 and 3 and a cid of 2 leave only the second one checked. A cid that is not in the list
     * unchecks everything, and getCheckedCid then returns -1.
     */
    final void checkType(int cid){
        for(int i = 0;i < signTypes.size();i++){
            if(signTypes.get(i).getCid() == cid){
                signTypes.get(i).setCheck(true);
            }else{
                signTypes.get(i).setCheck(false);
            }
        }
    }
    /**
     * Returns the cid of the first checked type, or -1 when the list is null, empty or has nothing
     * checked.
     */
    private int getCheckedCid(){
        if(signTypes == null){
            return -1;
        }
        for(int i = 0; i < signTypes.size();i++){
            if(signTypes.get(i).isCheck()){
                return signTypes.get(i).getCid();
            }
        }
        return -1;
    }
    private void loadSignTypes(){
        presenter.loadSignTypes(this);
    }
    /**
     * The PermissionHelper is created once and reused, so a later tap on the location text only
     * sends the request again; onRequestPermissionsResult relies on it being non-null.
     */
    private void requestLocation() {
        if(locationHelper == null ){
            locationHelper = new PermissionHelper();
            locationHelper.init(mActivity,null);
        }
        LocationHelper.requestLocationPermission(locationHelper,locationListener);
    }

    /**
     * A field initializer, so the listener exists before onCreate calls requestLocation.
     */
    PermissionHelper.LocationListener locationListener = new PermissionHandler( this);

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The right toolbar title opens the sign history page in WeexActivity with a title extra.
        if(v.getId() == R.id.toolbar_right_title){
            Intent signIntent = new Intent(mContext, WeexActivity.class);
            signIntent.putExtra("url", "http://scripts.example/dist/page/sign/signhistory.js");
            signIntent.putExtra("title", "打卡记录");
            startActivity(signIntent);

        }else if(v.getId() == R.id.sign_loction_tx){
            requestLocation();

        }else if(v.getId() == R.id.sign_order_rv){
            Intent intent = new Intent(this, WorkSeacherActivity.class);
            // Passes status 9999, and a goType of 1 for users whose type is not 2; the chosen
            // order comes back as a 1003 result.
            intent.putExtra("status", 9999);
            if(SoftApplication.instance.getUserInfo().getType() != 2){
                intent.putExtra("goType", 1);
            }
            startActivityForResult(intent, 1003);

        }else if(v.getId() == R.id.sign_submit){
            // The checks run in this order and each one returns early with a toast, so no request
            // is built without both coordinates and a non-zero sign type.
            if(latitude == 0 || longitude == 0){
                ToastUtils.showToast(this, "未获取到位置信息，请重试！");
                return;
            }
            if(signType == 0){
                ToastUtils.showToast(this, "打卡类型错误！");
                return;
            }
            SignReqModel reqModel = new SignReqModel()
                    .setType(signType)
                    .setLat(latitude)
                    .setLon(longitude)
                    .setRemark(remarkEdit.getText().toString().trim());
            // The category is sent as the cid in decimal text, for example cid 3 becomes "3"; with
            // nothing checked it stays null.
            if(getCheckedCid() != -1){
                reqModel.setCategory(getCheckedCid() + "");
            }
            if(!TextUtils.isEmpty(workNo)){
                reqModel.setWork_no(workNo);
            }
            // When the fragment reports that its images are not all ready, the request goes
            // through a confirmation dialog instead; address and building name are only attached
            // on the direct path below.
            if(!cameraFragment.isAllImagesReady()){
                reqModel.setPic_urls(cameraFragment.getSelectedImagePaths());
                confirmSign(reqModel);
            }else{
                reqModel.setPic_urls(cameraFragment.getSelectedImagePaths());
                if (!TextUtils.isEmpty(address)){
                    reqModel.setAddress(address);
                }
                if (!TextUtils.isEmpty(buildingName)){
                    reqModel.setBuildingName(buildingName);
                }
                presenter.signIn(this,reqModel);
            }
        }
    }

    /**
     * On confirmation, SignConfirmListener receives this same request object.
     */
    private void confirmSign(SignReqModel reqModel){
        new MaterialDialog.Builder(this)
                .content((CharSequence) getString(R.string.sync_tips))
                .positiveText(getString(R.string.sync_bt_ok))
                .onPositive(new SignConfirmListener(this, reqModel))
                .show();
    }

    /**
     * Extra keys "type" and "work_no". initViewData reads both.
     */
    public static void start(Context context, int type, String work_no) {
        Intent intent = new Intent(context, SignActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("work_no",work_no);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a 1003 result, workNo takes whatever the result holds even when the title is empty;
        // the title text and the hidden add icon only change when a title is present.
        if (requestCode == 1003 && data != null) {
            String title = data.getStringExtra("title");
            workNo = data.getStringExtra("workNo");
            if (!TextUtils.isEmpty(title)) {
                workInfoText.setText(title);
                addImageView.setVisibility(View.GONE);

            }
        
        } else if(requestCode == 1001 && data != null && !TextUtils.isEmpty(data.getStringExtra("data"))){
            // For a 1001 result, the "data" extra is JSON parsed with fastjson into a
            // SignMapModel. The coordinates and address come from it, and showLocation stores its
            // title as the building name; a null parse result leaves everything unchanged.
            SignMapModel model = com.alibaba.fastjson.JSON.parseObject(data.getStringExtra("data"), SignMapModel.class);
            if(model == null){
                return;
            }

            latitude = model.getLat();
            longitude = model.getLon();
            address = model.getDesc();
            showLocation(model.getDesc(),model.getTitle());
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // locationHelper was created by requestLocation during onCreate, so it is non-null here.
        locationHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, locationListener);
    }

    @Override
    public void onSignResult(boolean isSuccess, String msg) {
        // Only success is handled: the images are uploaded with ImageModelEx(workNo, 1) and the
        // screen finishes. On failure msg is not shown here and the screen stays open.
        if (isSuccess) {
            if(cameraFragment != null){
                cameraFragment.uploadModels(new ImageModelEx(workNo, 1));
            }
            finish();
        }
    }

    @Override
    public void onSignInfoLoaded(List<SignInfoModel> models) {

    }

    @Override
    public void showSignTypes(List<SignTypeModel> models) {
        // A null list keeps the previous types. Otherwise signTypes is replaced first and then
        // handed to the adapter, so checkType and getCheckedCid work on the list that was loaded.
        if(models == null){
            return;
        }
        signTypes = models;
        typeAdapter.setData(signTypes);
        typeAdapter.notifyDataSetChanged();
    }

    /**
     * 显示地址
     */
    @Override
    public void showLocation(String address, String buildingName) {
        // An empty or null address only shows the failure text and relabels the location button;
        // this method then leaves the stored address and building name as they were.
        if(TextUtils.isEmpty(address)){
            timeText.setText(com.cjt2325.cameralibrary.c.f_2.a("yyyy年MM月dd日 HH:mm"));
            addressText.setText("地址获取失败，请重试！");
            locationText.setText("重新定位");
            progressBar.setVisibility(View.GONE);
            return;
        }
        this.address = address;
        this.buildingName = buildingName;
        if (!TextUtils.isEmpty(buildingName)){
            // The camera path joins the building and the address with a full-width comma, so
            // "Hall" and "Main St" give "Hall，Main St"; without a building name the address alone
            // is used.
            cameraFragment.setCameraPath(buildingName + "，" + address);
        }else {
            cameraFragment.setCameraPath(address);
        }
        timeText.setText(com.cjt2325.cameralibrary.c.f_2.a("yyyy年MM月dd日 HH:mm"));
        // When adjustment is off, the click listener is cleared so a listener set by an earlier
        // styled display is removed.
        if (AppConstants.ADDRESS_ADJUST_ENABLED){
            showAddressWithStyle(address,buildingName);
        }else{
            addressText.setOnClickListener(null);
            addressText.setText(address);
        }
        addressText.setMovementMethod(LinkMovementMethod.getInstance());
        locationText.setText("重新定位");
        progressBar.setVisibility(View.GONE);

    }

    private void showAddressWithStyle(String address , String buildingName){
        // The text is the building name plus a comma, then the address, then a fixed
        // five-character suffix made of a space and four characters. The bold span covers only the
        // building prefix, so "Hall，" spans 0 to 5. The colour span covers the last 4 characters,
        // so the suffix word is coloured but its leading space is not.
        String titleStr = "";
        if (!TextUtils.isEmpty(buildingName)){
            titleStr = buildingName + "，";
        }
        SpannableString spannableString = new SpannableString(titleStr + address + " 地址微调");
        if (!TextUtils.isEmpty(titleStr)){
            StyleSpan span = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(span,0, titleStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF2693FF"));
        spannableString.setSpan(colorSpan, spannableString.length() - 4, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        addressText.setText(spannableString);
        // Tapping the styled address runs MapOpenClickListener with this activity.
        addressText.setOnClickListener(new MapOpenClickListener(this));
    }
}
