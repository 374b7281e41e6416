/* Stand-in for PictureSelector 2.x's OnResultCallbackListener (com.luck.picture.lib, not served on Maven Central): the result of a pick. */
package com.luck.picture.lib.listener;

import java.util.List;

public interface OnResultCallbackListener<T> {
    void onResult(List<T> result);

    void onCancel();
}
