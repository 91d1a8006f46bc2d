/* Replacement of the linchaolong ImagePicker library's crop screen (no registry serves it): the
   builder of its options, and the crop the screen makes when its default area is accepted (the
   largest centred area of the aspect ratio, scaled to the requested size, written to the output Uri
   in the format of its file name, handed back as a path Uri as ImagePicker does). */
package com.linchaolong.android.imagepicker.cropper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class CropImage {

    public static final int PICK_IMAGE_CHOOSER_REQUEST_CODE = 200;
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri source) {
        return new ActivityBuilder(source);
    }

    public static final class ActivityBuilder {
        private final Uri mSource;
        private Uri mOutputUri;
        private int mAspectX;
        private int mAspectY;
        private int mRequestedWidth;
        private int mRequestedHeight;
        private int mQuality = 90;
        private boolean mMultiTouch;
        private CropImageView.Guidelines mGuidelines = CropImageView.Guidelines.ON_TOUCH;
        private CropImageView.CropShape mCropShape = CropImageView.CropShape.RECTANGLE;

        ActivityBuilder(Uri source) {
            mSource = source;
        }

        public ActivityBuilder setMultiTouchEnabled(boolean multiTouchEnabled) {
            mMultiTouch = multiTouchEnabled;
            return this;
        }

        public ActivityBuilder setOutputUri(Uri outputUri) {
            mOutputUri = outputUri;
            return this;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            mGuidelines = guidelines;
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            mCropShape = cropShape;
            return this;
        }

        public ActivityBuilder setRequestedSize(int width, int height) {
            mRequestedWidth = width;
            mRequestedHeight = height;
            return this;
        }

        public ActivityBuilder setOutputCompressQuality(int quality) {
            mQuality = quality;
            return this;
        }

        public ActivityBuilder setAspectRatio(int x, int y) {
            mAspectX = x;
            mAspectY = y;
            return this;
        }

        /** Crops the source as the screen does when accepted; the Uri written, or null if it fails. */
        public Uri crop() {
            Bitmap src = BitmapFactory.decodeFile(mSource.getPath());
            if (src == null) {
                return null;
            }
            int w = src.getWidth();
            int h = src.getHeight();
            if (mAspectX > 0 && mAspectY > 0) {
                if (w * mAspectY > h * mAspectX) {
                    w = h * mAspectX / mAspectY;
                } else {
                    h = w * mAspectY / mAspectX;
                }
            }
            Bitmap out = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
            if (mRequestedWidth > 0 && mRequestedHeight > 0) {
                out = Bitmap.createScaledBitmap(out, mRequestedWidth, mRequestedHeight, true);
            }
            File file = new File(mOutputUri != null ? mOutputUri.getPath() : mSource.getPath() + "_crop.jpg");
            file.getParentFile().mkdirs();
            Bitmap.CompressFormat format = file.getName().toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            try (FileOutputStream stream = new FileOutputStream(file)) {
                out.compress(format, mQuality, stream);
            } catch (IOException e) {
                return null;
            }
            return Uri.parse(file.getPath());
        }
    }
}
