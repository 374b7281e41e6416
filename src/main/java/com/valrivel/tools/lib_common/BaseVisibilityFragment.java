/*
 * Tracks whether a fragment is really on screen. It recomputes one flag on every resume, pause,
 * hide and pager-hint callback, and fires onVisibleChanged only when that flag flips. A flip is
 * pushed down to child fragments of the same kind, because a child's visibility also depends on
 * its parent's.
 */
package com.valrivel.tools.lib_common;

import androidx.fragment.app.Fragment;

/**
 * Tells subclasses when the page becomes visible to the user or stops being so: resumed, not
 * hidden, selected in its pager, and inside a visible parent fragment.
 */
public class BaseVisibilityFragment extends Fragment {
    private boolean visible = false;

    @Override
    public void onResume() {
        super.onResume();
        checkVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        checkVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkVisibility();
    }

    public boolean isPageHidden() {
        return !visible;
    }

    /**
     * Called each time the visibility changes.
     */
    protected void onVisibleChanged(boolean visible) {
    }

    private void checkVisibility() {
        Fragment parent = getParentFragment();
        boolean now = isResumed() && !isHidden() && getUserVisibleHint()
                && (!(parent instanceof BaseVisibilityFragment) || !((BaseVisibilityFragment) parent).isPageHidden());
        // Only a real change notifies and walks the children; repeated callbacks with the same
        // result do nothing. visible is updated before the children are checked, because they read
        // it through the parent's isPageHidden.
        if (now != visible) {
            visible = now;
            onVisibleChanged(now);
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof BaseVisibilityFragment) {
                    ((BaseVisibilityFragment) child).checkVisibility();
                }
            }
        }
    }
}
