/* Stand-in for PictureSelector 2.x's CustomCameraView (com.luck.picture.lib, not served on Maven Central): only its button modes, which setButtonFeatures takes. */
package com.luck.picture.lib.camera;

public final class CustomCameraView {
    public static final int BUTTON_STATE_ONLY_RECORDER = 258;
}
