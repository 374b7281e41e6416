/* Stand-in for XPopup (com.lxj:xpopup, not served on Maven Central): popup centred in the window,
 * at most 80 % of the window wide unless Builder.maxWidth says otherwise. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import com.lxj.xpopup.util.XPopupUtils;

public class CenterPopupView extends BasePopupView {
    protected int bindLayoutId;

    public CenterPopupView(Context context) {
        super(context);
        container.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected int getMaxWidth() {
        int max = super.getMaxWidth();
        return max != 0 ? max : (int) (XPopupUtils.getWindowWidth(getContext()) * 0.8f);
    }
}
