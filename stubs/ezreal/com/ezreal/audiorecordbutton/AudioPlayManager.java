// Stand-in for the ezreal audiorecordbutton library (not served by any registry): only the members this app calls,
// written from the app's callers.
package com.ezreal.audiorecordbutton;

import android.content.Context;
import android.media.MediaPlayer;

/** Plays one audio file at a time. */
public class AudioPlayManager {

    public interface OnPlayAudioListener {
        void onPlay();

        void onComplete();

        void onError(String error);
    }

    private static MediaPlayer sPlayer;
    private static boolean sPaused;

    /** Stops what plays and plays the file at path; listener hears when it starts, ends or fails. */
    public static void playAudio(Context context, String path, final OnPlayAudioListener listener) {
        release();
        sPlayer = new MediaPlayer();
        sPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onComplete();
            }
        });
        sPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                release();
                listener.onError("播放失败");
                return true;
            }
        });
        try {
            sPlayer.setDataSource(path);
            sPlayer.prepare();
            sPlayer.start();
            listener.onPlay();
        } catch (Exception e) {
            release();
            listener.onError("播放失败");
        }
    }

    public static void pause() {
        if (sPlayer != null && sPlayer.isPlaying()) {
            sPlayer.pause();
            sPaused = true;
        }
    }

    /** Goes on with what pause() stopped. */
    public static void resume() {
        if (sPlayer != null && sPaused) {
            sPaused = false;
            sPlayer.start();
        }
    }

    public static void release() {
        if (sPlayer != null) {
            sPlayer.release();
            sPlayer = null;
        }
        sPaused = false;
    }
}
