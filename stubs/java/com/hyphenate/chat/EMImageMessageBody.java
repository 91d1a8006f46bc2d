/* Stand-in for the Hyphenate IM SDK (native code and servers cannot run here): in-memory, written from this app's callers. */
package com.hyphenate.chat;

import android.graphics.BitmapFactory;

import java.io.File;

public class EMImageMessageBody extends EMFileMessageBody {

    private final int width;
    private final int height;

    /** Size is read from the image file's bounds; 0 when the file is missing or not an image. */
    EMImageMessageBody(String localUrl) {
        super(localUrl);
        int w = 0;
        int h = 0;
        if (localUrl != null && new File(localUrl).isFile()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(localUrl, options);
            w = Math.max(0, options.outWidth);
            h = Math.max(0, options.outHeight);
        }
        width = w;
        height = h;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
