/*
 * Shows a swipeable full-screen gallery of images passed in as a JSON list of strings, opening at
 * a given index, and lets the user save the current remote image. start() packs the list and index
 * into the intent; onCreate decodes them, sets an "n/total" title and feeds ImagePagerAdapter. The
 * toolbar's right title calls confirmSaveImage, whose dialog leads to loadImageForSave. That
 * method checks permission and storage before Glide decodes a bitmap into a BitmapTarget, and
 * saveBitmap writes a PNG that it registers with the media scanner. Each page prefers a locally
 * cached copy over the network URL.
 */
package com.melmetro.uservices.mvp.partworkbench.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.database.ImageModelManager;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.util.UiUtils;
import com.melmetro.uservices.util.media.MediaFileUtils;
import com.melmetro.uservices.viewmodule.model.BFMFileModel;
import com.melmetro.uservices.widget.PhotoViewPager;
import com.melmetro.uservices.widget.PinchImageView;

import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 图片查看大图
 */

public class LookPhotoActivity extends BaseActivity {

    /**
     * Stays null when the intent has no usable list, and the save click checks for that.
     */
    private PhotoViewPager viewPager;

    /**
     * Total number of pages, fixed when the screen is created.
     */
    int imageCount;

    private List<String> imageUrls;

    /**
     * The url extra must be a JSON array of strings, not a single URL; postion is the zero-based
     * page to open.
     */
    public static void start(Context context,String url,int postion){
        Intent starter = new Intent(context, LookPhotoActivity.class);
        starter.putExtra("url",url);
        starter.putExtra("postion",postion);
        context.startActivity(starter);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_look_photo;
    }

    /**
     * Set in initToolbar; onCreate uses it right after super.onCreate, so it depends on the base
     * class having called initToolbar by then.
     */
    ToolbarHelper toolbarHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String url = getIntent().getStringExtra("url");
        int postion = getIntent().getIntExtra("postion",0);

        // An empty or undecodable extra leaves the screen with no title count and no pager
        // adapter.
        if (TextUtils.isEmpty(url))return;


        imageUrls = new Gson().fromJson(url,new StringListTypeToken(this).getType());
        if (null == imageUrls)return;

        imageCount = imageUrls.size();
        // The title is one-based: postion 0 with five images gives "1/5".
        toolbarHelper.setTitle((postion + 1) + "/" +imageCount);
        viewPager = findViewById(R.id.vpger);

        viewPager.setAdapter(new ImagePagerAdapter(imageUrls));
        viewPager.setCurrentItem(postion);
        viewPager.addOnPageChangeListener(new PhotoPageChangeListener(this));

    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        this.toolbarHelper = toolbarHelper;
        this.toolbarHelper.setRightTitle("保存");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()){

            case R.id.toolbar_right_title :

                if (viewPager ==null)return;

                if(this.imageUrls == null || this.imageUrls.size() == 0)return;

                // Saves whichever page the pager shows now, so pager indices must match list
                // indices.
                confirmSaveImage(this.imageUrls.get(viewPager.getCurrentItem()));

                break;
        }
    }

    final void confirmSaveImage(String path){

        // Only paths starting with http or HTTP can be saved; local files are refused.
        if (!path.startsWith("http") && !path.startsWith("HTTP")){
            ToastUtils.showToast(mContext,"不支持保存本地图片！");
            return;
        }

        // A file type code of 0 from BFMFileModel is refused.
        if (BFMFileModel.getFileType(path) == 0){
            ToastUtils.showToast(mContext,"不支持保存此类型文件！");
            return;
        }

        // Nothing downloads until the user confirms; the positive button passes path to
        // SaveImageConfirmListener and the negative one goes to DialogDismissListener.
        new MaterialDialog.Builder(this)

                .content((CharSequence) "保存图片")
                .positiveText("保存")
                .onPositive(new SaveImageConfirmListener(this,path))
                .negativeText("取消")
                .onNegative(new DialogDismissListener(this))
                .show();
    }

    final void loadImageForSave(String path){

        if (TextUtils.isEmpty(path)){
            ToastUtils.showToast(this,"图片路径出错了！");
            return;
        }

        // Without the write permission, it requests it with code 1 and returns, so the user must
        // tap save again after granting.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            ToastUtils.showToast(this,"请授权存储权限后重试！");
            return;
        }

        // External storage must be mounted, or there is nowhere to write the file.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //检测sd卡是否存在
            ToastUtils.showToast(this,"您的存储设备有问题，请检查后重试！");
            return;
        }

        // Glide is asked for a Bitmap rather than a Drawable so the result can be compressed to
        // PNG.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
        UiUtils.normalizeUrl(path);
        requestBuilder.load(path)
                .into(new BitmapTarget(this));
    }

    /**
     * Writes bit as a PNG in a uservice folder under the external storage root, named by the
     * current local time; any exception is shown in a toast with its text.
     */
    public void saveBitmap(Bitmap bit) {
        try {
            String fname;
            String driPath = Environment.getExternalStorageDirectory().getCanonicalPath();//获取到存储卡的路径

            // The pattern has one-second resolution, so two saves within the same second map to
            // the same file name.
            SimpleDateFormat timeFormatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
            long time = System.currentTimeMillis();
            fname = timeFormatter.format(new Date(time));
            fname = driPath  + "/uservice/" + fname + ".png";
            File file = new File(fname);
            // The file goes to the media scanner only when compression succeeds.
            boolean b = MediaFileUtils.compressToFile(bit,file, Bitmap.CompressFormat.PNG);
            if (b){
                MediaFileUtils.scanFile(SoftApplication.instance,file);
                ToastUtils.showToast(this,"保存成功！");
            }else {
                ToastUtils.showToast(this,"保存失败！");
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(this,"出错了！"+e);
        }
    }

    /**
     * Builds one zoomable page per list entry; activity keeps the outer instance for use by the
     * page listeners.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        final LookPhotoActivity activity = LookPhotoActivity.this;
        private List<String> imageList;

        public ImagePagerAdapter(List<String> imageList) {
            this.imageList = imageList;
        }

        @Override
        public int getCount() {
            // Relies on a non-null list, which onCreate checks before building the adapter.
            return imageList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // Inflated with no parent; it is added to the container by hand below.
            View view = View.inflate(LookPhotoActivity.this, R.layout.item_pic, null);

            PinchImageView imgPic = view.findViewById(R.id.imgv);
            // CENTER_INSIDE scales the image down to fit whole and never enlarges it.
            imgPic.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            //保存到数据库的是Url，但是如果是已经下载到本地了，显示本地的，如果没有，就显示网络上的
            String url = imageList.get(position) == null ? "" : imageList.get(position);
            // Remote URLs are looked up in the image cache for a downloaded copy; any other string
            // is used as a local path itself, and a null entry has already become "".
            String localNetPath = "";
            if (url.startsWith("http") || url.startsWith("HTTP")){
                //查询一下本地路径
                localNetPath = ImageModelManager.getInstance().findLocalPath(url);
            }else {
                localNetPath = url;
            }

            File localfile = null;
            // A non-empty path is used as a file even if the file no longer exists; only an empty
            // lookup result falls back to the URL.
            if (!TextUtils.isEmpty(localNetPath))
                localfile = new File(localNetPath);

            Object source = url;
            if (null == localfile){
                UiUtils.normalizeUrl(url);
                source = url;
            }else {
                source = localfile;
            }

            // Glide takes either the File or the URL string, depending on which source was picked
            // above.
            RequestManager requestManager = Glide.with(LookPhotoActivity.this);
            requestManager.load(source).into(imgPic);

            // A tap goes to FinishClickListener; a long press goes to ItemLongClickListener with
            // the page's original url, not the resolved local path.
            imgPic.setOnClickListener(new FinishClickListener(this));
            imgPic.setOnLongClickListener(new ItemLongClickListener(this,url));

            // PagerAdapter needs the page added here and returned as the key that isViewFromObject
            // compares.
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key returned by instantiateItem is the page view itself, so it can be removed
            // directly.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
