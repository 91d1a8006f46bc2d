/* Replacement of the donkingliang ImageSelector library (album and camera picker; no registry serves
   it), with the members this app calls. Picking is a device action: the files the user picks are the
   ones the run or test names in the system property bjhzy.pick (paths, comma separated); they come
   back to the activity's onActivityResult under SELECT_RESULT, at most the count the builder allows.
   With none named the pick is cancelled. */
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class ImageSelector {

    public static final String SELECT_RESULT = "select_result";

    public static ImageSelectorBuilder builder() {
        return new ImageSelectorBuilder();
    }

    public static class ImageSelectorBuilder {
        private boolean mUseCamera = true;
        private boolean mSingle;
        private int mMaxSelectCount;
        private boolean mCanPreview = true;

        public ImageSelectorBuilder useCamera(boolean useCamera) {
            mUseCamera = useCamera;
            return this;
        }

        public ImageSelectorBuilder setSingle(boolean single) {
            mSingle = single;
            return this;
        }

        /** 0 or less: no limit. */
        public ImageSelectorBuilder setMaxSelectCount(int maxSelectCount) {
            mMaxSelectCount = maxSelectCount;
            return this;
        }

        public ImageSelectorBuilder canPreview(boolean canPreview) {
            mCanPreview = canPreview;
            return this;
        }

        /**
         * useCamera and canPreview are stored but have no effect here; the real picker opens its
         * own album screen with a camera entry and preview, while this stub takes the paths from
         * bjhzy.pick.
         */
        public void start(final Activity activity, final int requestCode) {
            final ArrayList<String> picked = new ArrayList<>();
            String named = System.getProperty("bjhzy.pick", "");
            int max = mSingle ? 1 : mMaxSelectCount;
            for (String path : named.split(",")) {
                if (!path.trim().isEmpty() && (max <= 0 || picked.size() < max)) {
                    picked.add(path.trim());
                }
            }
            // the picker's screen answers later, as a started activity would
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Intent data = new Intent().putStringArrayListExtra(SELECT_RESULT, picked);
                    deliver(activity, requestCode, picked.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                            picked.isEmpty() ? null : data);
                }
            });
        }
    }

    /** Hands a result to the activity as the system does when a started activity finishes. */
    static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
