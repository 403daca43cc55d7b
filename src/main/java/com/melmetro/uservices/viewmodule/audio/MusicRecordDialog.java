/*
 * Records audio to an MP3 file, plays it back with a moving waveform, and hands the chosen
 * recording to the rest of the app through EventBus. onViewCreated reads the arguments and routes
 * every button to onClick, which switches on the view id. Recording needs initMp3Recorder before
 * startRecording, and playback needs initPcmRecorder before playFile. The recording and
 * hasPlayableFile flags decide what the shared buttons do on the next tap. stopAll halts the
 * recorder, player, waveform and timer on close, on choose and in onPause.
 */
package com.melmetro.uservices.viewmodule.audio;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.player.audio.PcmRecorder;
import com.recorder.mp3.Mp3Recorder;
import com.shuyu.waveview.AudioWaveView;
import com.melmetro.uservices.R;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.util.UiUtils;
import com.melmetro.uservices.util.media.MediaFileUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;

public class MusicRecordDialog extends DialogFragment implements View.OnClickListener {


    AudioWaveView waveView;
    TextView playText;
    TextView startText;
    TextView chooseText;
    private TextView toggleText;
    private ImageView closeImage;
    private Chronometer recordTimer;

    /**
     * True between a successful startRecording and the next stopRecording; while set, both start
     * labels act as stop.
     */
    private boolean recording;
    /**
     * Target file of the current recorder, created in initMp3Recorder; it is preferred over
     * filePath for playback and must exist before choosing.
     */
    private File recordFile;
    private Mp3Recorder mp3Recorder;
    private PcmRecorder pcmRecorder;
    private String markId;
    private String filePath;

    int maxSize;

    /**
     * 播放状态
     */
    boolean hasPlayableFile;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_record_music, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            markId = getArguments().getString("mark_id");
            filePath = getArguments().getString("path");
            maxSize = getArguments().getInt("maxSize",10);
        }
        // Drops the dialog's title bar and makes its window background transparent, so only the
        // inflated layout is drawn.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        toggleText = getView().findViewById(R.id.record_start1_tx);
        recordTimer = getView().findViewById(R.id.chronometer);
        waveView = getView().findViewById(R.id.audioWave);
        playText = getView().findViewById(R.id.record_play_tx);
        startText = getView().findViewById(R.id.record_start_tx);
        chooseText = getView().findViewById(R.id.record_choose_tx);
        closeImage= getView().findViewById(R.id.record_close_imgv);
        playText.setOnClickListener(this);
        chooseText.setOnClickListener(this);
        startText.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        toggleText.setOnClickListener(this);
        recordTimer.setOnChronometerTickListener(new RecordTickListener(this));
    }


    /**
     * 初始化播放器
     */
    private void initPcmRecorder() {
        // Any earlier player is stopped and released before it is replaced, so the old instance is
        // not left running.
        if (pcmRecorder != null) {
            pcmRecorder.stop();
            pcmRecorder.release();
            pcmRecorder = null;
        }
        pcmRecorder = new PcmRecorder();
        pcmRecorder.setListener(new PlayerCallback(this));
    }

    private void playFile(String fileName) {
        try {
            pcmRecorder.release();
            int baseLine = UiUtils.getScreenWidth(getContext()) / 1;
            pcmRecorder.setDataList(waveView.getRecList(), baseLine);
            waveView.setBaseRecorder(pcmRecorder);
            pcmRecorder.setFilePath(fileName);
            pcmRecorder.play();
            waveView.startView();
            // While set, the play button stops playback instead of starting it; after an
            // IOException the flag is left as it was.
            hasPlayableFile = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * 初始化录音器
     */
    private void initMp3Recorder() {
        // A new .mp3 file is created each time this runs. Because onClick calls this only while
        // mp3Recorder is null, a re-recording after a stop goes to the same recorder and file.
        recordFile = MediaFileUtils.createFile(getContext(),"MP3",".mp3");
        mp3Recorder =  new Mp3Recorder(recordFile);
        mp3Recorder.setListener(new Mp3RecorderListener(this));
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        try {
            int baseLine = UiUtils.getScreenWidth(getContext()) / 1;
            mp3Recorder.setDataList(waveView.getRecList(), baseLine);
            mp3Recorder.start();
            waveView.startView();
            // Setting the base to the current elapsed time makes the chronometer count from zero
            // for each take.
            recordTimer.setBase(SystemClock.elapsedRealtime());
            recordTimer.start();
            recording = true;
            toggleText.setText("停止录制");
            toggleText.setVisibility(View.VISIBLE);
            startText.setVisibility(View.GONE);
            playText.setVisibility(View.GONE);
            chooseText.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(getContext(),"录音出现异常");
        }
    }


    final void stopRecording() {
        // The recorder is touched only while it reports recording, but the flag and buttons are
        // reset in every case, so calling this when idle just shows the after-recording layout.
        if (mp3Recorder != null && mp3Recorder.isRecording()) {
            mp3Recorder.setPause(true);
            mp3Recorder.stop();
            waveView.stopView();
            recordTimer.stop();
        }
        recording = false;
        startText.setText("重新录制");
        startText.setVisibility(View.VISIBLE);
        toggleText.setVisibility(View.GONE);
        playText.setVisibility(View.VISIBLE);
        chooseText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.record_close_imgv:
                stopAll();
                dismiss();
                break;
            case R.id.record_play_tx:
                if (hasPlayableFile) {
                    pcmRecorder.stop();
                    waveView.stopView();
                } else {
                    if (pcmRecorder==null){
                        initPcmRecorder();
                    }
                    // A fresh recording takes priority over the path passed in the arguments; with
                    // neither, the tap is ignored without a message.
                    if (recordFile != null) {
                        playFile(recordFile.getAbsolutePath());
                    } else if (!TextUtils.isEmpty(filePath)) {
                        playFile(filePath);
                    } else {
                        return;
                    }
                }
                break;
            case R.id.record_start_tx:
            case R.id.record_start1_tx:
                // Both start labels share this branch: a tap stops an active recording, otherwise
                // it starts one, creating the recorder on first use.
                if (recording) {
                    stopRecording();
                } else {
                    if (mp3Recorder == null) {
                        initMp3Recorder();
                    }
                    startRecording();
                }

                break;
            case R.id.record_choose_tx:
                if (recordFile == null) {
                    ToastUtils.showToast(getContext(), "请先录音！");
                    return;
                }
                // Posts the request code, the mark id from the arguments and the recorded file,
                // then stops everything and closes the dialog.
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190724, markId, recordFile.getAbsoluteFile()));
                stopAll();
                dismiss();

                break;
        }
    }


    /**
     * Each part is null-checked because this can run from onPause or from close before the
     * recorders were ever created.
     */
    private void stopAll() {
        if (mp3Recorder != null) {
            mp3Recorder.stop();
        }
        if (pcmRecorder != null) {
            pcmRecorder.stop();
        }
        if (waveView != null) {
            waveView.stopView();
        }
        if (recordTimer != null) {
            recordTimer.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops recording and playback whenever the dialog leaves the foreground.
        stopAll();
    }
}
