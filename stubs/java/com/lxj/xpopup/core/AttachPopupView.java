/* Stand-in for XPopup (com.lxj:xpopup, not served on Maven Central): popup placed below
 * Builder.atView, or above it when there is no room below. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.lxj.xpopup.util.XPopupUtils;

public class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
        container.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        View atView = popupInfo.atView;
        // With no atView the popup shows unplaced at the top left here, whereas XPopup refuses to
        // show an attach popup without atView or watchView.
        if (atView == null) return;
        int[] location = new int[2];
        atView.getLocationOnScreen(location);
        int windowWidth = XPopupUtils.getWindowWidth(getContext());
        container.measure(MeasureSpec.makeMeasureSpec(windowWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        LayoutParams params = (LayoutParams) container.getLayoutParams();
        params.leftMargin = Math.max(0, Math.min(location[0], windowWidth - container.getMeasuredWidth()));
        int below = location[1] + atView.getHeight();
        params.topMargin = below + container.getMeasuredHeight() <= XPopupUtils.getWindowHeight(getContext())
                ? below : Math.max(0, location[1] - container.getMeasuredHeight());
        container.setLayoutParams(params);
    }
}
