/*
 * Animates a voice-message icon by cycling three drawables on the main thread. startAudioAnim
 * picks the left or right set and posts mNextFrame. That runnable draws the current frame,
 * advances the index and re-posts itself every FRAME_TIME. stopAnimTimer removes the pending
 * runnable and leaves the view on its last frame. Only one view animates at a time, because each
 * start first stops the previous one.
 */
package com.garsavex.sweetdew.chatmodule.handler;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.garsavex.sweetdew.R;

/**
 * 语音播放时轮换声波图标：对方消息用左侧图标，自己的用右侧
 */
public class AudioPlayHandler {

    /**
     * Frame interval in milliseconds. With three frames, one full cycle takes 900 ms.
     */
    private static final long FRAME_TIME = 300;
    private static final int[] LEFT_FRAMES = {R.drawable.audio_left_1, R.drawable.audio_left_2, R.drawable.audio_left_3};
    private static final int[] RIGHT_FRAMES = {R.drawable.audio_right_1, R.drawable.audio_right_2, R.drawable.audio_right_3};

    /**
     * The handler is bound to the main looper, so frames are set on the UI thread even when start
     * is called from elsewhere.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageView mImageView;
    private int[] mFrames;
    private int mIndex;

    private final Runnable mNextFrame = new Runnable() {
        @Override
        public void run() {
            // Frames run 0, 1, 2, 0, … at 0, 300, 600, 900 ms after start, because the index wraps
            // modulo mFrames.length.
            mImageView.setImageResource(mFrames[mIndex]);
            mIndex = (mIndex + 1) % mFrames.length;
            // The runnable re-schedules itself, so the animation runs until removeCallbacks in
            // stopAnimTimer.
            mHandler.postDelayed(this, FRAME_TIME);
        }
    };

    public void startAudioAnim(ImageView imageView, boolean isLeft) {
        // Stopping first restores the previously animated view to its resting frame and drops any
        // pending frame before the new view is taken over.
        stopAnimTimer();
        mImageView = imageView;
        // mFrames is set here together with mImageView, so stopAnimTimer can read it whenever
        // mImageView is non-null.
        mFrames = isLeft ? LEFT_FRAMES : RIGHT_FRAMES;
        mIndex = 0;
        // The first frame is posted rather than set directly, so it also runs on the main looper.
        mHandler.post(mNextFrame);
    }

    /**
     * 停止轮换，图标恢复为静止时的最后一帧
     */
    public void stopAnimTimer() {
        // This removes the queued next frame. Any frame already drawn stays until the line below
        // replaces it.
        mHandler.removeCallbacks(mNextFrame);
        if (mImageView != null) {
            // Index length - 1 is the third drawable of the current set. The view is then
            // released, so a second stop call does nothing.
            mImageView.setImageResource(mFrames[mFrames.length - 1]);
            mImageView = null;
        }
    }
}
