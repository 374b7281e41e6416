/*
 * Centered dialog showing some mix of a remote image loaded with Glide, a title with a divider,
 * body text and a colored button, chosen by buttonType together with which values are non-empty.
 * Setters store values, and onCreate() finds the views, wires clicks and runs the four update
 * methods, which hide, fill or color views; an update method called before onCreate() would reach
 * null views. Tapping the close icon cancels and always dismisses, while tapping the image or the
 * button confirms and dismisses only when autoDismiss is set.
 */
package com.valrivel.lib_widget.dialog.bizdialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.valrivel.lib_widget.R;

public class BusinessPopupView extends CenterPopupView implements View.OnClickListener {

    OnCancelListener cancelListener;
    OnConfirmListener confirmListener;
    private View dividerView;

    private ImageView imageView, cancelImage;
    private Button confirmButton;
    private TextView titleView;
    private TextView contentView;

    private CharSequence imageUrl;
    private CharSequence buttonColor;
    private CharSequence buttonText;
    private CharSequence title;
    private CharSequence content;

    /**
     * -1 means no type was set; then the button, title and content are all hidden and only the
     * image can appear.
     */
    private int buttonType = -1;

    /**
     * Type 1 shows image, title and content; type 2 adds the button; type 3 shows content only and
     * hides the image. Each part still needs its own value to be non-empty.
     */
    private int TYPE_FIRST = 1;
    private int TYPE_SECOND = 2;
    private int TYPE_THIRD = 3;

    public BusinessPopupView(Context context) {
        super(context);
    }

    public BusinessPopupView setLayoutId(int id) {
        this.bindLayoutId = id;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        // 0 means no layout was set; a custom layout must contain iv_image, iv_cancel, btn_popup,
        // tv_title, tv_content and line_view, since onCreate() uses them without null checks.
        return bindLayoutId != 0 ? bindLayoutId : R.layout.widget_xpopup_single_image;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        imageView = (ImageView) findViewById(R.id.iv_image);
        cancelImage = (ImageView) findViewById(R.id.iv_cancel);
        confirmButton = (Button) findViewById(R.id.btn_popup);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        dividerView = (View) findViewById(R.id.line_view);

        imageView.setOnClickListener(this);
        cancelImage.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        updateImage();
        updateButton();
        updateTitle();
        updateContent();
    }

    /**
     * 展示图片
     */
    public void updateImage() {
        if (TextUtils.isEmpty(imageUrl) || buttonType == TYPE_THIRD) {
            imageView.setVisibility(View.GONE);
        } else {
            Glide.with(getContext()).load(imageUrl).into(imageView);
        }
    }


    /**
     * Like the other update methods, this only hides and never sets VISIBLE, so once onCreate()
     * has hidden the button, a later call with new text and type 2 leaves it hidden.
     */
    public void updateButton() {
        if (!TextUtils.isEmpty(buttonColor)) {
            // The background is applied even when the button is then hidden, for example with type
            // 1.
            confirmButton.setBackground(createButtonBackground(14, buttonColor));
        }
        if (TextUtils.isEmpty(buttonText) || buttonType != TYPE_SECOND) {
            confirmButton.setVisibility(View.GONE);
        } else {
            confirmButton.setText(buttonText);
        }

    }

    public void updateTitle() {
        boolean flag = buttonType == TYPE_FIRST || buttonType == TYPE_SECOND;
        if (TextUtils.isEmpty(title) || !flag) {
            titleView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
    }

    public void updateContent() {
        boolean flag = buttonType == TYPE_FIRST || buttonType == TYPE_SECOND || buttonType == TYPE_THIRD;
        if (TextUtils.isEmpty(content) || !flag) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(content);
        }

    }

    /**
     * Takes the cancel listener first, the reverse order of ConfirmPopupView.setListeners.
     */
    public BusinessPopupView setListeners(OnCancelListener cancelListener, OnConfirmListener confirmListener) {
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
        return this;
    }

    public BusinessPopupView setButtonColor(CharSequence buttonColor) {
        this.buttonColor = buttonColor;
        return this;

    }

    public BusinessPopupView setButtonText(CharSequence buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public BusinessPopupView setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public BusinessPopupView setButtonType(int type) {
        this.buttonType = type;
        return this;
    }

    public BusinessPopupView setContent(CharSequence content) {
        this.content = content;
        return this;
    }

    /**
     * All eight values are equal because setCornerRadii takes an x and y radius for each of four
     * corners; they are in pixels, so 14 from updateButton means 14 px. color must be a form
     * Color.parseColor accepts, such as #RRGGBB, or it throws IllegalArgumentException.
     */
    public static GradientDrawable createButtonBackground(int radius, CharSequence color) {
        float[] fs = {radius, radius, radius, radius, radius, radius, radius, radius};
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(fs);
        gradientDrawable.setColor(Color.parseColor(color.toString()));
        return gradientDrawable;
    }

    public BusinessPopupView setImageUrl(CharSequence imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Listeners are read at click time, so setListeners also takes effect when called after
        // the popup is shown.
        if (v == cancelImage) {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        } else if (v == imageView) {
            if (confirmListener != null) confirmListener.onConfirm();
            if (popupInfo.autoDismiss) dismiss();
        } else if (v == confirmButton) {
            if (confirmListener != null) confirmListener.onConfirm();
            if (popupInfo.autoDismiss) dismiss();
        }
    }
}
