/* Stand-in for XPopup (com.lxj:xpopup, not served on Maven Central): cancel-button callback. */
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
