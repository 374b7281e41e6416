/* Stand-in for XPopup (com.lxj:xpopup, not served on Maven Central): centred loading popup on the
 * caller's layout, inflated at once so its views can be looked up before show(); the title goes
 * into the layout's tv_title, if it has one. */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {
    private CharSequence title;

    public LoadingPopupView(Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
        addInnerContent();
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    public LoadingPopupView setTitle(CharSequence title) {
        this.title = title;
        int id = getResources().getIdentifier("tv_title", "id", getContext().getPackageName());
        View titleView = id == 0 ? null : findViewById(id);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        }
        return this;
    }
}
