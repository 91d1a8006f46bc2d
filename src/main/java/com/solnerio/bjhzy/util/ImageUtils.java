package com.solnerio.bjhzy.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Glide wrappers for loading images, plus Uri to file path conversion. URLs are loaded as given:
 * callers prepend UrlUtils.getImgHeader() themselves when needed.
 */
public class ImageUtils {

    private ImageUtils() {
    }

    /** Glide for the context; an answer that comes after its screen closed loads on the app's. */
    private static RequestManager with(Context context) {
        // Glide.with on a destroyed Activity throws. The application context avoids that, but the
        // load then no longer stops with the screen.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return Glide.with(context.getApplicationContext());
        }
        return Glide.with(context);
    }

    /**
     * Loads a URL (or any Glide string model); placeholderRes is shown while loading and when the
     * load fails, e.g. for an empty url.
     */
    public static void loadImg(Context context, String url, ImageView imageView, int placeholderRes) {
        with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }

    /**
     * Loads a URL with its corners rounded by radius pixels.
     */
    public static void loadRoundCornerImg(Context context, String url, ImageView imageView, int radius) {
        with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                .into(imageView);
    }

    /**
     * Loads an image file from the local file system.
     */
    public static void loadLocalImg(Context context, String path, ImageView imageView, int placeholderRes) {
        with(context)
                .load(new File(path))
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }

    /**
     * file: (or scheme-less) Uris give their path, content: Uris the MediaStore DATA column;
     * anything else, or a failed query, gives null.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is taken as a plain path, e.g. "/sdcard/a.jpg".
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String data = null;
            // query may return null, for example when no provider answers; the result is then
            // null.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        // getColumnIndex gives -1 when the provider has no DATA column, and the
                        // result stays null.
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            data = cursor.getString(index);
                        }
                    }
                } finally {
                    // Closed in finally, so the cursor is released even if reading it throws.
                    cursor.close();
                }
            }
            return data;
        }
        return null;
    }
}
