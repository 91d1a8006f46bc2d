/* Stand-in for the Mp3Recorder library (native encoder and microphone cannot run here): it records
   nothing, leaves an empty output file and reports start, stop and reset to the callback. */
package com.czt.mp3recorder;

import java.io.File;
import java.io.IOException;

public class Mp3Recorder {

    private int mMaxDuration;
    private String mOutputFile;
    private Callback mCallback;

    public Mp3Recorder setMaxDuration(int seconds) {
        mMaxDuration = seconds;
        return this;
    }

    public Mp3Recorder setOutputFile(String path) {
        mOutputFile = path;
        return this;
    }

    public Mp3Recorder setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    /** Creates the (empty) output file and reports the start. */
    public void start() {
        if (mOutputFile != null) {
            File file = new File(mOutputFile);
            try {
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
            } catch (IOException e) {
                throw new IllegalStateException("Cannot create " + mOutputFile, e);
            }
        }
        if (mCallback != null) {
            mCallback.onStart();
        }
    }

    public void stop(int action) {
        if (mCallback != null) {
            mCallback.onStop(action);
        }
    }

    public void reset() {
        if (mCallback != null) {
            mCallback.onReset();
        }
    }

    public interface Callback {
        void onStart();

        void onPause();

        void onResume();

        void onReset();

        void onRecording(double mills, double trebleRatio);

        void onStop(int action);

        void onMaxDurationReached();
    }
}
