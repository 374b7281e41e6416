/*
 * Adds two optional images to the common dialog after its texts and buttons are set. Ok and cancel
 * reach the same listener as in the parent, since the poem listener only extends the common one.
 */
package com.brabedor.player.pop;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brabedor.lib_db2.R;

/**
 * The page's poem-style back dialog (style_dialog_poem): the common dialog over a background
 * image, with an image on top.
 */
public class EventCommonDilaogShici extends EventCommonDilaog {

    private final String bgImg;
    private final String topImg;

    public EventCommonDilaogShici(Context context, String title, String msg, String okText, String cancelText, String bgImg,
                                  String okBg, String cancelBg, String topImg, EventCommonShiciDialogListener listener) {
        super(context, title, msg, okText, cancelText, "", okBg, cancelBg, listener);
        this.bgImg = bgImg;
        this.topImg = topImg;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        showImage(R.id.iv_bg, bgImg);
        showImage(R.id.iv_top, topImg);
        // With a background image, ll_dialog's own background is cleared so the image behind it
        // shows through.
        if (!TextUtils.isEmpty(bgImg)) {
            findViewById(R.id.ll_dialog).setBackground(null);
        }
    }

    private void showImage(int id, String url) {
        // An empty url returns early, leaving that image view as the layout defines it.
        if (TextUtils.isEmpty(url)) return;
        ImageView image = findViewById(id);
        image.setVisibility(VISIBLE);
        Glide.with(getContext()).load(url).into(image);
    }

    public interface EventCommonShiciDialogListener extends EventCommonDialogListener {
    }
}
