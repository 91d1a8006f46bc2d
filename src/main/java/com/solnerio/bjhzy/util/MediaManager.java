/*
 * Wraps one MediaPlayer shared by the whole process through a holder-class singleton. playSound
 * resets the player, loads a file path, prepares it synchronously and starts playback. pause and
 * resume use isPause so that resume only restarts playback this class paused. After release nulls
 * the player, isPlaying and playSound each create a fresh one.
 */
package com.solnerio.bjhzy.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.blankj.utilcode.util.LogUtils;

public class MediaManager {

    private MediaPlayer mMediaPlayer;
    private boolean isPause;
    private Context mContext;

    private MediaManager() {
        initMedia();
    }

    /**
     * The JVM initializes this holder lazily and thread-safely, so only one MediaManager is ever
     * built.
     */
    private static class MediaManagerHolder {
        static MediaManager INSTANCE = new MediaManager();
    }

    private void initMedia() {
        mMediaPlayer = new MediaPlayer();
    }


    private  static MediaManager mInstance = MediaManagerHolder.INSTANCE;

    public static MediaManager getInstance(Context context) {
        return mInstance;
    }

    public boolean isPlaying() {
        if (mMediaPlayer==null){
            mMediaPlayer = new MediaPlayer();
        }
        return mMediaPlayer.isPlaying();
    }

    public void playSound(String filePath, final MediaPlayer.OnCompletionListener listener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mMediaPlayer.reset();
                    return false;
                }
            });
        }else {
            // reset returns a reused player to the idle state, which setDataSource requires;
            // otherwise it throws IllegalStateException.
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(listener);
            LogUtils.e("音频路径",filePath);
            mMediaPlayer.setDataSource(filePath);
            // prepare blocks the calling thread until the file is loaded.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure is reported through the same completion listener, so callers handle
            // success and error in one path.
            listener.onCompletion(mMediaPlayer);
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            isPause = true;
        }
    }

    /**
     * 播放
     */
    public void resume() {
        if (mMediaPlayer != null && isPause) {
            mMediaPlayer.start();
            isPause = false;
        }
    }

    /**
     * 释放
     */
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // Nulling the field makes later calls build a new player instead of touching the
            // released one.
            mMediaPlayer = null;
        }
    }
}
