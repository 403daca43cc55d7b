package com.melmetro.uservices.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melmetro.uservices.AppTest;
import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.mvp.login.view.LoginActivity;
import com.melmetro.uservices.mvp.mainpage.view.MainActivity;
import com.melmetro.uservices.mvp.partworkbench.view.ScanActivity;
import com.melmetro.uservices.util.media.MediaFileUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The scan screen reads the QR code from a picture (the camera's, or the album's when that is switched on) and
 * hands its text back to the login screen's server dialog; a picture without a code is told. The pictures have real
 * pixels: Robolectric's bitmaps keep them through the PNG file (compress, decode). Not in native graphics mode: a
 * class of its own would get a second sandbox in the suite's JVM, where ObjectBox's JNI library, which the app opens
 * at start, is already bound to the first one.
 */
public class ScanTest extends AppTest {

    /**
     * scanFromAlbum is static, so it is reset or later tests would open the album instead of the
     * camera.
     */
    @After
    public void cameraAgain() {
        AppConstants.scanFromAlbum = false;
    }

    @Test
    public void serverAddressIsScannedFromThePhotoAndTheLoginUsesIt() throws Exception {
        // Unreachable, so the login below only succeeds with the scanned address.
        AppConstants.baseUrl = "http://127.0.0.1:1/v24/";
        LoginActivity login = start(LoginActivity.class);
        ScanActivity scan = openScan(login);
        Intent camera = next(scan);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes the photo into the file behind the request's output uri (the app keeps it as cameraFile).
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The uri's file is cameraFile, so writing the picture there stands in for the camera's
        // photo.
        assertEquals(MediaFileUtils.cameraFile.getName(), output.getLastPathSegment());
        save(picture(server.url()), MediaFileUtils.cameraFile);
        // No data comes back with the result; the screen reads the photo from the file.
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, null);
        // The scan screen's result goes to the login screen by hand, with the request intent it
        // was started with.
        shadowOf(login).receiveResult(scan.getIntent(), shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(server.url(), dialog.getInputEditText().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        waitForToast("设置成功！" + server.url());
        assertEquals(MainActivity.class.getName(), login().getComponent().getClassName());
    }

    @Test
    public void albumPictureIsReadAndOneWithoutCodeIsTold() throws Exception {
        AppConstants.scanFromAlbum = true;
        LoginActivity login = start(LoginActivity.class);
        ScanActivity scan = openScan(login);
        Intent album = next(scan);
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // A picture with no code is told in a toast and ends the screen with RESULT_CANCELED.
        shadowOf(scan).receiveResult(album, Activity.RESULT_OK, new Intent().setData(saved(picture(null))));
        waitForToast("未识别到内容");
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());

        // A new scan screen from the same login, since the first one finished.
        scan = openScan(login);
        album = next(scan);
        shadowOf(scan).receiveResult(album, Activity.RESULT_OK, new Intent().setData(saved(picture(server.url()))));
        // A read code comes back with result code 101 and its text in scan_code.
        assertEquals(101, shadowOf(scan).getResultCode());
        assertEquals(server.url(), shadowOf(scan).getResultIntent().getStringExtra("scan_code"));
    }

    /** Opens the server dialog (five taps on the logo), taps 扫码 and starts the scan screen it asks for. */
    private ScanActivity openScan(LoginActivity login) throws Exception {
        for (int i = 0; i < 5; i++) {
            login.findViewById(R.id.login_image).performClick();
        }
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        return startNext(login, ScanActivity.class);
    }

    /** A white picture, holding the text as a QR code when there is one. */
    private static Bitmap picture(String text) throws Exception {
        // The code is encoded at the bitmap's own 300 by 300, so each matrix cell is one pixel.
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // A new bitmap is transparent; white gives the code its light modules and margin.
        picture.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    if (code.get(x, y)) picture.setPixel(x, y, Color.BLACK);
                }
            }
        }
        return picture;
    }

    /** The picture saved as a file of the album; its Uri. */
    private static Uri saved(Bitmap picture) throws Exception {
        // A new file name per call in the cache dir, so two pictures never share a file.
        File file = File.createTempFile("album", ".png", SoftApplication.instance.getCacheDir());
        save(picture, file);
        return Uri.fromFile(file);
    }

    private static void save(Bitmap picture, File file) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the code's pixels survive the file; the quality 100 does not
            // apply to PNG.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
