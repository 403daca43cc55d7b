/*
 * Runs one compression pass when subscribed. It reads the source video's width, height and
 * bitrate, writes a new uniquely named mp4 with each value halved, deletes the source when asked
 * to, and emits the new file. Any exception, such as missing metadata, goes to onError.
 */
package com.melmetro.uservices.viewmodule.camera;

import android.media.MediaMetadataRetriever;
import android.support.v4.content.FileProvider;

import com.hw.videoprocessor.VideoProcessor;
import com.socks.library.KLog;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.database.ImageModelManager;
import com.melmetro.uservices.util.media.MediaFileUtils;

import io.reactivex.ObservableOnSubscribe;

import java.io.File;

class VideoCompressTask implements ObservableOnSubscribe<File> {
    private final ImagePickerFragment owner;
    private final File file;
    private final boolean deleteSource;

    VideoCompressTask(ImagePickerFragment owner, File file, boolean deleteSource) {
        this.owner = owner;
        this.file = file;
        this.deleteSource = deleteSource;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<File> emitter) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            // The source is read through its FileProvider URI, so it must sit where the provider
            // for MediaFileUtils.FILE_AUTHORITY exposes files; otherwise getUriForFile throws and
            // the error is emitted.
            retriever.setDataSource(owner.mContext, FileProvider.getUriForFile(owner.mContext, MediaFileUtils.FILE_AUTHORITY, file));
            // extractMetadata gives null for a missing key, and parseInt then throws.
            int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int bitrate = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));

            // Integer division: 1920x1080 at 8,000,000 bps becomes 960x540 at 4,000,000, or
            // 480x270 at 2,000,000 when maxFileBytes exceeds 20,971,520.
            int newW = width/2, newH = height/2, newBitrate=bitrate/2;
            if(owner.maxFileBytes>20*1024*1024){
                newW /= 2;newH /= 2;newBitrate /= 2;
            }
            File outFile = MediaFileUtils.createFile(owner.mContext, "VIDEO", ImageModelManager.generateUniqueSuffix()+".mp4");
            VideoProcessor.processor(SoftApplication.instance)
                    .input(file.getAbsolutePath())
                    .output(outFile.getAbsolutePath())
                    // 设置输出视频的宽高
                    .outHeight(newH)
                    .outWidth(newW)
                    .bitrate(newBitrate)
                    .progressListener(new CompressProgressListener(this))
                    .process();
            KLog.e("outFile:"+outFile);
            // The source is deleted only after processing returned without an exception.
            if(deleteSource) file.delete();
            emitter.onNext(outFile);
        } catch (Exception e) {
            emitter.onError(e);
        }
        // After onError the emitter is disposed and this onComplete is dropped, so the observer
        // closes its dialog in onError too.
        emitter.onComplete();
    }
}
