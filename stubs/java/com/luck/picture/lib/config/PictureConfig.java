/* Stand-in for PictureSelector 2.x's PictureConfig (com.luck.picture.lib, not served on Maven Central): the selection modes. */
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
}
