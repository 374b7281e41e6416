/* Stand-in for PictureSelector's picker screen (com.luck.picture.lib, not served on Maven Central): started by forResult(requestCode), it returns the device pick to onActivityResult. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public class PictureSelectorActivity extends Activity {
    static PictureSelectionModel pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PictureSelectionModel model = pending;
        pending = null;
        ArrayList<LocalMedia> result = model == null ? new ArrayList<>() : model.pick(this);
        if (result.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT, result));
        }
        finish();
    }
}
