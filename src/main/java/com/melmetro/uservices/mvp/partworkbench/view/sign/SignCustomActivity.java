package com.melmetro.uservices.mvp.partworkbench.view.sign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.partworkbench.model.UpLoadImageModel;
import com.melmetro.uservices.mvp.partworkbench.view.callback.ImageUploadCallback;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.workorder.presenter.ImageUploadPresenter;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Customer signature for finishing a work order (FinishActivity hands over the filled form): the
 * drawn signature is uploaded, its url goes in as signature_url, and the order is completed.
 */
public class SignCustomActivity extends BaseActivity implements ImageUploadCallback, RequestQueue.DataCallback {

    private JSONObject json;
    private boolean finishWork;
    private SignPadView padView;

    public static void goTo(Context context, String json, boolean finish) {
        Intent intent = new Intent(context, SignCustomActivity.class);
        intent.putExtra("json", json);
        intent.putExtra("finish", finish);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_sign_custom;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbar) {
        toolbar.setTitle("客户签名");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        json = JSON.parseObject(getIntent().getStringExtra("json"));
        finishWork = getIntent().getBooleanExtra("finish", false);
        padView = new SignPadView(this);
        ((FrameLayout) findViewById(R.id.sign_pad_fv)).addView(padView);
        findViewById(R.id.sign_clear_tx).setOnClickListener(this);
        findViewById(R.id.sign_submit_tx).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sign_clear_tx) {
            padView.clear();
        } else if (v.getId() == R.id.sign_submit_tx) {
            uploadSignature();
        } else {
            super.onClick(v);
        }
    }

    private void uploadSignature() {
        if (padView.isEmpty()) {
            ToastUtils.showToast(mContext, "请客户签名！");
            return;
        }
        File file = new File(getCacheDir(), "sign_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            padView.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            ToastUtils.showToast(mContext, "签名保存失败！");
            return;
        }
        new ImageUploadPresenter(this).uploadImageFile(mContext, file, "");
    }

    @Override
    public void onImageUploaded(boolean success, UpLoadImageModel model) {
        if (!success || model == null) {
            ToastUtils.showToast(mContext, "签名上传失败，请重试！");
            return;
        }
        json.put("signature_url", model.getUrl());
        RequestQueue.sendRequestWithCallback(mContext, new DBNetReqModel().setUrlPath("work-order/complete-service"), json, this);
    }

    @Override
    public void onImageUploadedWithFlags(boolean success, UpLoadImageModel model, boolean isOpenDoor, boolean isCompleteWork, boolean isStartWork) {
        onImageUploaded(success, model);
    }

    /**
     * Same events as FinishActivity's own submit.
     */
    @Override
    public void onResult(boolean success, Object result) {
        if (!success) {
            ToastUtils.showToast(mContext, String.valueOf(result));
            return;
        }
        if (finishWork) {
            EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190104));
        }
        EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190108));
        EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190106, 1));
        ToastUtils.showToast(mContext, "提交成功！");
        finish();
    }

    /**
     * Finger-drawn strokes kept in a bitmap the size of the view.
     */
    static class SignPadView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private Bitmap bitmap;
        private boolean empty = true;

        SignPadView(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6f);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            bitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, null);
            }
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    path.lineTo(event.getX(), event.getY());
                    empty = false;
                    break;
                case MotionEvent.ACTION_UP:
                    if (bitmap != null) {
                        new Canvas(bitmap).drawPath(path, paint);
                    }
                    path.reset();
                    break;
            }
            invalidate();
            return true;
        }

        boolean isEmpty() {
            return empty;
        }

        Bitmap getBitmap() {
            return bitmap;
        }

        void clear() {
            path.reset();
            if (bitmap != null) {
                bitmap.eraseColor(Color.WHITE);
            }
            empty = true;
            invalidate();
        }
    }
}
