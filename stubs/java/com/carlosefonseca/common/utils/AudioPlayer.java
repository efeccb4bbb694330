/* Replacement of the personal utility library's AudioPlayer, which can't be had: one MediaPlayer, its state posted on EventBus. */
package com.carlosefonseca.common.utils;

import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;

import de.greenrobot.event.EventBus;

public final class AudioPlayer {
    private static final String TAG = CodeUtils.getTag(AudioPlayer.class);
    private static MediaPlayer sPlayer;
    private static File sFile;

    private AudioPlayer() {
    }

    public static void playOrResumeFile(File file) {
        try {
            if (sPlayer == null || !file.equals(sFile)) {
                stop();
                sPlayer = new MediaPlayer();
                sPlayer.setDataSource(file.getAbsolutePath());
                sPlayer.prepare();
                sPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stop();
                    }
                });
                sFile = file;
            }
            sPlayer.start();
            EventBus.getDefault().post(new AudioPlayerNotification(AudioPlayerNotification.Status.PLAY));
        } catch (IOException e) {
            Log.e(TAG, "Can't play " + file, e);
            stop();
        }
    }

    public static void stop() {
        if (sPlayer != null) sPlayer.release();
        sPlayer = null;
        sFile = null;
        EventBus.getDefault().post(new AudioPlayerNotification(AudioPlayerNotification.Status.STOP));
    }

    public static class AudioPlayerNotification {
        public enum Status {
            PLAY, PAUSE, STOP
        }

        public final Status status;

        AudioPlayerNotification(Status status) {
            this.status = status;
        }

        public static void unregister(Object subscriber) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
