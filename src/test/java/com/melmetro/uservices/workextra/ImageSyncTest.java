package com.melmetro.uservices.workextra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.database.ImageModelManager;
import com.melmetro.uservices.db.model.ImageModel;
import com.melmetro.uservices.mvp.partworkbench.view.sign.SignCustomActivity;
import com.melmetro.uservices.mvp.partworkbench.model.UpLoadImageModel;
import com.melmetro.uservices.mvp.partworkbench.view.callback.ImageUploadCallback;
import com.melmetro.uservices.mvp.work.ui.AddChargeItemActivity;
import com.melmetro.uservices.mvp.work.ui.FinishActivity;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;
import com.melmetro.uservices.upload.ImageSyncManager;
import com.melmetro.uservices.viewmodule.camera.CameraFragment;
import com.melmetro.uservices.viewmodule.camera.SingleCameraFragment;
import com.melmetro.uservices.work.WorkTest;
import com.yalantis.ucrop.UCrop;
import com.melmetro.uservices.workorder.presenter.ImageUploadPresenter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import me.shaohui.advancedluban.OnCompressListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** Photos uploaded as they are taken (on an order's material or finish form), and the pending image/video rows synced later. */
public class ImageSyncTest extends WorkTest {

    @Before
    public void mobileDataOn() {
        goOnline();
    }

    @Test
    public void photoTakenOnChargeFormIsUploadedAndServed() throws Exception {
        seedOrder("{uuid:'w1', theme:'T1', progress_button:[{id:'addmaterials', title:'物料', icon:1}]}");
        WorkInfoActivity info = openOrder("w1", "待服务");
        click(info, "物料");
        AddChargeItemActivity charge = startNext(info, AddChargeItemActivity.class);
        CameraFragment camera = (CameraFragment) charge.getSupportFragmentManager().findFragmentById(R.id.imgs_lv);
        camera.onActivityResult(0, 1001, new Intent().putExtra("path", photo("p.jpg").getAbsolutePath()));
        waitFor(() -> camera.getSelectedImagePaths().get(0).startsWith(server.url().replace("/v24/", "/files/")));

        String url = camera.getSelectedImagePaths().get(0);
        assertTrue(camera.isAllImagesReady());
        byte[] served = read(url);
        assertEquals((byte) 0xFF, served[0]);
        assertEquals((byte) 0xD8, served[1]);
    }

    @Test
    public void finishFormPhotoSentWhileUploadingIsItsUploadUrl() throws Exception {
        // The domain's finish form asks for one photo, as a backend's config may.
        seed("index", "dynaaction_form", "{config_id:'config_work_finish_info', config_type:0, domain_id:'d1',"
                + " data:[{type:1012, keyName:'scene_img', keyValue:'现场照片', data_opt:{key:'scene_img'}}]}");
        seedOrder("{uuid:'w1', theme:'T1', status:'2', status_name:'服务中', isSign:1}");
        WorkInfoActivity detail = openOrder("w1", "服务中");
        clickBottom(detail, "完成服务");
        FinishActivity finish = startNext(detail, FinishActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the photo row fills its fragment 300 ms on
        SingleCameraFragment camera = (SingleCameraFragment) finish.getSupportFragmentManager().getFragments().get(0);
        clickBottom(finish, "提交"); // the cropped photo comes back and is submitted before its upload answers
        camera.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(photo("s.jpg"))));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_text).performClick();
        String sent = JSON.parseObject(next(finish, SignCustomActivity.class).getStringExtra("json")).getString("scene_img");
        assertTrue(sent, sent.startsWith("http"));
    }

    @Test
    public void pendingImageAndVideoAreSyncedAndLeaveTheQueue() throws Exception {
        login();
        File video = new File(SoftApplication.instance.getFilesDir(), "v.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ImageModelManager images = ImageModelManager.getInstance();
        images.insertIfAbsent(new ImageModel().setImageId("i1").setFileType(0).setType(2)
                .setLocalPath(photo("i1.jpg").getAbsolutePath()).setNetPath("http://images.example/uploads/work_img/i1.jpg"));
        images.insertIfAbsent(new ImageModel().setImageId("v1").setFileType(1).setType(2)
                .setLocalPath(video.getAbsolutePath()).setNetPath("http://images.example/uploads/work_img/v1.mp4"));
        images.insertIfAbsent(new ImageModel().setImageId("gone").setFileType(0).setType(2)
                .setLocalPath(new File(video.getParent(), "gone.jpg").getAbsolutePath()).setNetPath("http://images.example/uploads/work_img/gone.jpg"));

        ImageSyncManager.syncAll();
        waitFor(() -> images.findByImageId("i1") == null && images.findByImageId("v1") == null);
        List<ImageModel> left = images.listByFileType(0);
        assertEquals(1, left.size());
        assertEquals("gone", left.get(0).getImageId());
        assertEquals(2, left.get(0).getType());
        assertNotNull(images.findByImageId("gone"));
    }

    /** A photo the phone can't compress (Robolectric decodes any file, so the compressor's listener is told directly). */
    @Test
    public void photoThatCannotBeCompressedIsReportedAsNotUploaded() throws Exception {
        UpLoadImageModel[] failed = new UpLoadImageModel[1];
        ImageUploadCallback view = new ImageUploadCallback() {
            public void onImageUploadedWithFlags(boolean ok, UpLoadImageModel m, boolean a, boolean b, boolean c) { }
            public void onImageUploaded(boolean ok, UpLoadImageModel m) { failed[0] = ok ? null : m; }
        };
        Constructor<?> listener = Class.forName("com.melmetro.uservices.workorder.presenter.LubanCompressListener")
                .getDeclaredConstructor(ImageUploadPresenter.class, String.class, Context.class, int.class);
        listener.setAccessible(true);
        ((OnCompressListener) listener.newInstance(new ImageUploadPresenter(view), "p1", SoftApplication.instance, 0))
                .onError(new IOException("not an image"));
        assertNotNull("no upload result", failed[0]);
        assertEquals("p1", failed[0].getpId());
    }

    private static File photo(String name) throws Exception {
        File file = new File(SoftApplication.instance.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
