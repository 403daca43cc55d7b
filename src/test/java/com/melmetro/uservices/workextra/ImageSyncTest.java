package com.melmetro.uservices.workextra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;

import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.database.ImageModelManager;
import com.melmetro.uservices.db.model.ImageModel;
import com.melmetro.uservices.mvp.work.ui.AddChargeItemActivity;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;
import com.melmetro.uservices.upload.ImageSyncManager;
import com.melmetro.uservices.viewmodule.camera.CameraFragment;
import com.melmetro.uservices.work.WorkTest;

import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

/** Photos uploaded as they are taken (on an order's material form), and the pending image/video rows synced later. */
public class ImageSyncTest extends WorkTest {

    @Before
    public void mobileDataOn() {
        // Each test here starts online.
        goOnline();
    }

    @Test
    public void photoTakenOnChargeFormIsUploadedAndServed() throws Exception {
        seedOrder("{uuid:'w1', theme:'T1', progress_button:[{id:'addmaterials', title:'物料', icon:1}]}");
        WorkInfoActivity info = openOrder("w1", "待服务");
        click(info, "物料");
        AddChargeItemActivity charge = startNext(info, AddChargeItemActivity.class);
        // The photo grid is the camera fragment hosted in imgs_lv.
        CameraFragment camera = (CameraFragment) charge.getSupportFragmentManager().findFragmentById(R.id.imgs_lv);
        // Hands the fragment a photo path as the camera screen would return it, with result code
        // 1001.
        camera.onActivityResult(0, 1001, new Intent().putExtra("path", photo("p.jpg").getAbsolutePath()));
        // Once uploaded, the local path is replaced by the served URL: the server's API URL with
        // /v24/ turned into /files/.
        waitFor(() -> camera.getSelectedImagePaths().get(0).startsWith(server.url().replace("/v24/", "/files/")));

        String url = camera.getSelectedImagePaths().get(0);
        assertTrue(camera.isAllImagesReady());
        byte[] served = read(url);
        // A JPEG file starts with the bytes FF D8, so the download is the photo itself and not an
        // error page.
        assertEquals((byte) 0xFF, served[0]);
        assertEquals((byte) 0xD8, served[1]);
    }

    @Test
    public void pendingImageAndVideoAreSyncedAndLeaveTheQueue() throws Exception {
        login();
        File video = new File(SoftApplication.instance.getFilesDir(), "v.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ImageModelManager images = ImageModelManager.getInstance();
        // Three queued rows of type 2: an image (fileType 0), a video (fileType 1), and one whose
        // local file was never written.
        images.insertIfAbsent(new ImageModel().setImageId("i1").setFileType(0).setType(2)
                .setLocalPath(photo("i1.jpg").getAbsolutePath()).setNetPath("http://images.example/uploads/work_img/i1.jpg"));
        images.insertIfAbsent(new ImageModel().setImageId("v1").setFileType(1).setType(2)
                .setLocalPath(video.getAbsolutePath()).setNetPath("http://images.example/uploads/work_img/v1.mp4"));
        images.insertIfAbsent(new ImageModel().setImageId("gone").setFileType(0).setType(2)
                .setLocalPath(new File(video.getParent(), "gone.jpg").getAbsolutePath()).setNetPath("http://images.example/uploads/work_img/gone.jpg"));

        ImageSyncManager.syncAll();
        // Uploaded rows leave the queue; the wait ends only when both the image and the video are
        // gone.
        waitFor(() -> images.findByImageId("i1") == null && images.findByImageId("v1") == null);
        // The row with no local file stays queued, its type unchanged.
        List<ImageModel> left = images.listByFileType(0);
        assertEquals(1, left.size());
        assertEquals("gone", left.get(0).getImageId());
        assertEquals(2, left.get(0).getType());
        assertNotNull(images.findByImageId("gone"));
    }

    private static File photo(String name) throws Exception {
        File file = new File(SoftApplication.instance.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 × 30 bitmap written as JPEG at quality 90 into the app's files directory.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
