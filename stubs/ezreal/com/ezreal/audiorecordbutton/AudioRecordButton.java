// Stand-in for the ezreal audiorecordbutton library (not served by any registry): only the members this app calls,
// written from the app's callers.
package com.ezreal.audiorecordbutton;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import java.io.File;

/**
 * Hold to talk: pressing starts recording an AMR file in the folder given to init(), releasing ends it and hands
 * the file and its length (ms) to the listener. Releasing after sliding up off the button, or a recording shorter
 * than a second, throws the file away.
 */
public class AudioRecordButton extends Button {

    public interface OnRecordingListener {
        void recordFinish(String audioFilePath, long recordTime);

        void recordError(String message);
    }

    private static final long MIN_TIME = 1000;

    private String audioDir;
    private OnRecordingListener listener;
    private MediaRecorder recorder;
    private File audioFile;
    private long startTime;

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    /** Folder the recordings go to. */
    public void init(String audioDir) {
        this.audioDir = audioDir;
    }

    public void setRecordingListener(OnRecordingListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (recorder != null) {
                    setText(event.getY() < 0 ? "松开手指，取消发送" : "松开 结束");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stop(event.getActionMasked() == MotionEvent.ACTION_UP && event.getY() >= 0);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void start() {
        File dir = new File(audioDir);
        dir.mkdirs();
        audioFile = new File(dir, System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(audioFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            startTime = SystemClock.elapsedRealtime();
            setText("松开 结束");
        } catch (Exception e) {
            recorder.release();
            recorder = null;
            audioFile.delete();
            if (listener != null) {
                listener.recordError(String.valueOf(e.getMessage()));
            }
        }
    }

    /** Ends the recording; keep: hand it to the listener (if long enough) rather than throw it away. */
    private void stop(boolean keep) {
        if (recorder == null) return;
        long time = SystemClock.elapsedRealtime() - startTime;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            keep = false;
        }
        recorder.release();
        recorder = null;
        setText("按住 说话");
        if (!keep) {
            audioFile.delete();
        } else if (time < MIN_TIME) {
            audioFile.delete();
            if (listener != null) {
                listener.recordError("录音时间太短");
            }
        } else if (listener != null) {
            listener.recordFinish(audioFile.getAbsolutePath(), time);
        }
    }
}
