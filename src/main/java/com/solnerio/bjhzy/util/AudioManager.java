/*
 * Records MP3 audio through one shared Mp3Recorder held by a singleton, writing each take to a new
 * time-stamped file. startRecord prepares the file and starts recording. The recorder callback
 * updates a voice level and reports elapsed seconds and the duration limit to the single
 * registered listener. release stops and resets the recorder, and cancel also clears the stored
 * path.
 */
package com.solnerio.bjhzy.util;

import com.blankj.utilcode.util.FileUtils;
import com.czt.mp3recorder.Mp3Recorder;

import java.io.File;

public class AudioManager {

    private static AudioManager mInstance = AudioManagerHolder.INSTANCE;
    private static class AudioManagerHolder{
        static AudioManager INSTANCE=new AudioManager();
    }
    private Mp3Recorder mMediaRecorder;
    private String mCurrentFilePath;
    private IAudioStateListener mListener;
    private int mLevel=0;

    public static final int mMaxRecordTime=60;


    private AudioManager() {
        mMediaRecorder=new Mp3Recorder();
        mMediaRecorder.setMaxDuration(mMaxRecordTime);

        mMediaRecorder.setCallback(new Mp3Recorder.Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onRecording(double mills, double trebleRatio) {
                // The cast binds before the division: a ratio of 57.3 becomes 57, then 57 / 10 - 1
                // = 4.
                mLevel = (int)trebleRatio / 10 - 1;
                if (mListener!=null){
                    // The same order applies here: 2500.7 ms becomes 2500, then 2500 / 1000 = 2
                    // seconds.
                    mListener.onRecordTime((int)mills/1000);
                }
            }

            @Override
            public void onStop(int duration) {

            }

            @Override
            public void onReset() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onMaxDurationReached() {
                // The listener runs before release, and release leaves mCurrentFilePath set, so
                // the listener can still read the finished file's path.
                if (mListener!=null) mListener.onMaxDurationReached();
                release();
            }
        });


    }



    public static AudioManager getInstance(){
        return mInstance;
    }

    public void setListener(IAudioStateListener listener){
        this.mListener=listener;
    }


    public void startRecord(){
        //设置音频保存路径
        mCurrentFilePath=Constants.AUDIO_DIR+System.currentTimeMillis()+".mp3";
        FileUtils.createOrExistsDir(Constants.AUDIO_DIR);
        // Any file already at this path is deleted and an empty one is created before the recorder
        // writes to it.
        FileUtils.createFileByDeleteOldFile(new File(mCurrentFilePath));
        mMediaRecorder.setOutputFile(mCurrentFilePath);
        mMediaRecorder.start();
        if (mListener!=null) mListener.onRecordStart();
    }

    public String getCurrentFilePath() {
        return mCurrentFilePath;
    }

    public void release(){
        if (mMediaRecorder==null) return;
        mMediaRecorder.stop(2);
        mMediaRecorder.reset();
    }

    public void cancel(){
        release();
        if (mCurrentFilePath!=null){
            // After cancel, getCurrentFilePath returns null until the next startRecord.
            mCurrentFilePath=null;
        }
    }


    /**
     * 语音等级
     * @return
     */
    public int getVoiceLevel() {
        return mLevel;
    }

    public interface IAudioStateListener{
        void onRecordStart();
        void onRecordTime(int seconds);
        void onMaxDurationReached();
    }

}
