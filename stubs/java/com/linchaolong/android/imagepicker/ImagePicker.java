/* Replacement of the linchaolong ImagePicker library (chooser of camera/album, then an optional crop
   screen; no registry serves it), with the members this app calls. Picking is a device action: the
   picked image is the file the run or test names in the system property bjhzy.pick (the first path
   when several are named; none named cancels). Its Uri comes back through the activity's
   onActivityResult, which hands it to onActivityResult here as in the library (as a path Uri, which
   ImageView and the app read as the file; a file: Uri goes through ContentResolver, which Robolectric
   cannot open on this JDK without extra JVM flags). The crop screen's
   default choice is taken: the largest centred area of the set aspect ratio, scaled to the requested
   size, written to the output Uri. */
package com.linchaolong.android.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.linchaolong.android.imagepicker.cropper.CropImage;

import java.lang.reflect.Method;

public class ImagePicker {

    public abstract static class Callback {
        public abstract void onPickImage(Uri imageUri);

        public void onCropImage(Uri imageUri) {
        }

        public void cropConfig(CropImage.ActivityBuilder builder) {
        }
    }

    private CharSequence mTitle;
    private boolean mCropImage;
    private Callback mCallback;

    public void setTitle(CharSequence title) {
        // The title is kept but never shown, since no chooser dialog opens here; the library shows
        // it on its camera/album chooser.
        mTitle = title;
    }

    public void setCropImage(boolean cropImage) {
        mCropImage = cropImage;
    }

    public void startChooser(Activity activity, Callback callback) {
        mCallback = callback;
        String named = System.getProperty("bjhzy.pick", "").split(",")[0].trim();
        Intent data = named.isEmpty() ? null : new Intent().setData(Uri.parse(named));
        post(activity, CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE, data);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mCallback == null || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE) {
            Uri picked = data.getData();
            mCallback.onPickImage(picked);
            if (mCropImage) {
                CropImage.ActivityBuilder builder = CropImage.activity(picked);
                mCallback.cropConfig(builder);
                Uri cropped = builder.crop();
                post(activity, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, cropped == null ? null : new Intent().setData(cropped));
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            mCallback.onCropImage(data.getData());
        }
    }

    /** The result of the started screen reaches the activity later, as from the system. */
    private static void post(final Activity activity, final int requestCode, final Intent data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, requestCode, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
