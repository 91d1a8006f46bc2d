/* Replacement of the linchaolong ImagePicker library's crop view (no registry serves it): only the
   option values this app sets on CropImage.ActivityBuilder. */
package com.linchaolong.android.imagepicker.cropper;

public class CropImageView {

    public enum CropShape {
        RECTANGLE, OVAL
    }

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
