/* Replacement of the Luban image-compression library's listener (no registry serves Luban). */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
