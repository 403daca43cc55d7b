package com.melmetro.uservices.mvp.partworkbench.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.util.PathUtil;
import com.melmetro.uservices.util.StringCallback;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.util.media.MediaFileUtils;

/**
 * Code scanning: the QR code is read from a picture, taken with the system camera or, once
 * AppConstants.scanFromAlbum is on, picked from the album. The code goes back both ways the
 * callers listen: to the callback set with setScanCallback (scan fields of the forms) and as
 * result 101 with "scan_code" (login server dialog and Weex pages, request code 100).
 */
public class ScanActivity extends BaseActivity {

    private static StringCallback scanCallback;

    public static void setScanCallback(StringCallback callback) {
        scanCallback = callback;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.include_toolbar;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbar) {
        toolbar.setTitle("扫一扫");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        if (AppConstants.scanFromAlbum) {
            startActivityForResult(MediaFileUtils.pickIntent("image/*", 1), 5002);
        } else {
            startActivityForResult(MediaFileUtils.captureIntent(this, MediaStore.ACTION_IMAGE_CAPTURE, "IMAGE", ".jpg"), 5005);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        String path = requestCode == 5002 ? PathUtil.getPathFromUri(this, data.getData())
                : MediaFileUtils.cameraFile.getAbsolutePath();
        String code = decode(MediaFileUtils.loadBitmap(path));
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(mContext, "未识别到内容");
            finish();
            return;
        }
        onScanned(code);
    }

    /** The text of the QR code in the picture; null when there is no picture or no code in it. */
    private static String decode(Bitmap picture) {
        if (picture == null) return null;
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    private void onScanned(String code) {
        if (scanCallback != null) {
            scanCallback.onResult(code);
            scanCallback = null;
        }
        Intent data = new Intent();
        data.putExtra("scan_code", code);
        data.putExtra("index", getIntent().getIntExtra("index", -1));
        setResult(101, data);
        finish();
    }
}
