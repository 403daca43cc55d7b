/*
 * Shrinks a bitmap by repeated halving until its width is at most 3000 pixels and writes it as a
 * JPEG through FileUtils. It then rewrites the file at a quality chosen from the size of the first
 * save, recycles the bitmap and asks the media scanner to index the result.
 * FileUtils.prepareOutput is called before every save.
 */
package com.melmetro.uservices.util;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.util.media.MediaFileUtils;

import java.io.File;

public class ImageCompressor {

    public static File compressAndSave(Bitmap b, String filename) {
        if (b != null) {
            int w = b.getWidth();
            int h = b.getHeight();
            LogUtil.info("width:" + w + "    height:" + h);
            while (true) {
                LogUtil.info("******while******");
                // Each pass samples by 2, so a width of 7000 becomes about 3500, then about 1750,
                // and the loop stops.
                if (w > 3000) {
                    LogUtil.info("******width>=800******");
                    b = ImageUtils.compressBySampleSize(b, 2, true);
                    // If sampling returns null, that null goes straight to saveJpeg and its result
                    // is returned without recycling or scanning.
                    if (b == null) {
                        FileUtils.prepareOutput();
                        return FileUtils.saveJpeg(b, filename, 100);
                    }
                    w = b.getWidth();
                    LogUtil.info("width:" + w);
                    continue;
                } else {
                    LogUtil.info("******width<800 breakn ******");
                    break;
                }
            }
            // Height is read again because sampling shrinks both dimensions.
            w = b.getWidth();
            h = b.getHeight();
            LogUtil.info("width1:" + w + "    height1:" + h);
            FileUtils.prepareOutput();
            File file = FileUtils.saveJpeg(b, filename, 100);
            long length = file.length();
            LogUtil.info("length:" + length);
            // Size bands are tested from the largest down. For example, a first save of 750000
            // bytes fails the 800000 test, passes the 700000 test and is rewritten at quality 90.
            // A file of 400000 bytes or less keeps the quality-100 save.
            if (length > 800000) {
                LogUtil.info("length>400000");
                FileUtils.prepareOutput();
                file = FileUtils.saveJpeg(b, filename, 85);
            } else if (length > 700000) {
                LogUtil.info("length>300000");
                FileUtils.prepareOutput();
                file = FileUtils.saveJpeg(b, filename, 90);
            } else if (length > 600000) {
                LogUtil.info("length>200000");
                FileUtils.prepareOutput();
                file = FileUtils.saveJpeg(b, filename, 95);
            } else if (length > 500000) {
                LogUtil.info("length>100000");
                FileUtils.prepareOutput();
                file = FileUtils.saveJpeg(b, filename, 96);

            } else if (length > 400000) {
                LogUtil.info("length>70000");
                FileUtils.prepareOutput();
                file = FileUtils.saveJpeg(b, filename, 95);
            }
            // When no sampling happened, this is the caller's own bitmap, so the caller must not
            // draw or reuse it after this returns.
            if (!b.isRecycled()) {
                b.recycle();
            }
            if (file != null) {
                MediaFileUtils.scanFile(SoftApplication.instance, file);
            }
            return file;
        } else {
            FileUtils.prepareOutput();
            return FileUtils.saveJpeg(b, filename, 100);
        }
    }
}
