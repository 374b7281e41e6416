/* Stand-in for XPopup (com.lxj:xpopup, not served on Maven Central): a popup is a full-screen view
 * shown in its own dialog window over the activity. The layout of getImplLayoutId() is inflated
 * into a container that the subclass places (centre, bottom, side, next to a view); onCreate()
 * runs once, on the first show(). Back and a touch outside the container dismiss it as PopupInfo
 * says. */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    protected final FrameLayout container;
    private Dialog dialog;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
        container = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                super.onMeasure(limit(widthSpec, getMaxWidth()), limit(heightSpec, getMaxHeight()));
            }
        };
        addView(container);
    }

    private static int limit(int spec, int max) {
        int mode = MeasureSpec.getMode(spec);
        if (max <= 0 || (mode != MeasureSpec.UNSPECIFIED && MeasureSpec.getSize(spec) <= max)) return spec;
        return MeasureSpec.makeMeasureSpec(max, mode == MeasureSpec.EXACTLY ? mode : MeasureSpec.AT_MOST);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return popupInfo == null ? 0 : popupInfo.maxWidth;
    }

    protected int getMaxHeight() {
        return 0;
    }

    /** Inflates the layout of getImplLayoutId() into the container, once. */
    protected void addInnerContent() {
        if (container.getChildCount() == 0 && getImplLayoutId() != 0) {
            container.addView(LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, false));
        }
    }

    /** Runs before each show; subclasses place the container here. */
    protected void initPopupContent() {
        addInnerContent();
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public BasePopupView show() {
        if (popupInfo == null) throw new IllegalStateException("show a popup through XPopup.Builder.asCustom(popup)");
        if (isShow()) return this;
        initPopupContent();
        if (!created) {
            created = true;
            onCreate();
        }
        setBackgroundColor(Boolean.TRUE.equals(popupInfo.hasShadowBg) ? 0x7F000000 : Color.TRANSPARENT);
        if (dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar) {
                @Override
                public void onBackPressed() {
                    if (Boolean.TRUE.equals(popupInfo.isDismissOnBackPressed)) BasePopupView.this.dismiss();
                }
            };
            dialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The popup appears at once and popupAnimation is ignored here, whereas XPopup animates
        // the popup in and out.
        dialog.show();
        onShow();
        return this;
    }

    public void dismiss() {
        if (!isShow()) return;
        dialog.dismiss();
        onDismiss();
    }

    /** Hides the soft keyboard first, then dismisses. */
    public void smartDismiss() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(getWindowToken(), 0);
        dismiss();
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo != null
                && Boolean.TRUE.equals(popupInfo.isDismissOnTouchOutside)
                && (event.getX() < container.getLeft() || event.getX() > container.getRight()
                || event.getY() < container.getTop() || event.getY() > container.getBottom())) {
            dismiss();
        }
        return true;
    }
}
