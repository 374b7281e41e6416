/*
 * A builder that collects optional drawables for the pressed, focused, checked, enabled, selected,
 * hovered and normal states and assembles them into a StateListDrawable. build() adds only the
 * non-null ones, in a fixed order. StateListDrawable uses the first entry whose state set matches,
 * so that order is the priority. For example, a view that is both enabled and selected shows the
 * enabled drawable when both are set.
 */
package com.valrivel.lib_widget.titlebar;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;

public final class StateDrawable extends StateListDrawable {

    /**
     * Each setter stores one drawable and returns this, so calls can be chained before build(). A
     * later call for the same state replaces the earlier drawable.
     */
    public static final class StateDrawableBuilder {

        private Drawable normalDrawable;

        private Drawable focusedDrawable;

        private Drawable pressedDrawable;

        private Drawable checkedDrawable;

        /**
         * When set, any enabled view matches this entry before reaching selected, hovered or
         * normal.
         */
        private Drawable enabledDrawable;

        private Drawable selectedDrawable;

        private Drawable hoveredDrawable;

        public StateDrawableBuilder setNormal(Drawable drawable) {
            this.normalDrawable = drawable;
            return this;
        }

        public StateDrawableBuilder setFocused(Drawable drawable) {
            this.focusedDrawable = drawable;
            return this;
        }

        public StateDrawableBuilder setPressed(Drawable drawable) {
            this.pressedDrawable = drawable;
            return this;
        }

        public StateDrawableBuilder setChecked(Drawable drawable) {
            this.checkedDrawable = drawable;
            return this;
        }

        public StateDrawableBuilder setEnabled(Drawable drawable) {
            this.enabledDrawable = drawable;
            return this;
        }

        public StateDrawableBuilder setSelected(Drawable drawable) {
            this.selectedDrawable = drawable;
            return this;
        }

        public StateDrawableBuilder setHovered(Drawable drawable) {
            this.hoveredDrawable = drawable;
            return this;
        }

        @SuppressLint("NewApi")
        public StateDrawable build() {
            // A fresh StateDrawable is built on each call, so one builder can produce several
            // independent drawables.
            StateDrawable stateDrawable = new StateDrawable();

            if (null != pressedDrawable) {
                stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            }

            if (null != focusedDrawable) {
                stateDrawable.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
            }

            if (null != checkedDrawable) {
                stateDrawable.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
            }

            if (null != enabledDrawable) {
                stateDrawable.addState(new int[]{android.R.attr.state_enabled}, enabledDrawable);
            }

            if (null != selectedDrawable) {
                stateDrawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
            }

            // The hovered state is added only on API 14 (ICE_CREAM_SANDWICH) or later. On older
            // devices a hovered drawable is silently dropped.
            if (null != hoveredDrawable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                stateDrawable.addState(new int[]{android.R.attr.state_hovered}, hoveredDrawable);
            }

            if (null != normalDrawable) {
                // An empty state set matches every state, so it has to be added last. Added
                // earlier, it would shadow every entry after it.
                stateDrawable.addState(new int[]{}, normalDrawable);
            }

            return stateDrawable;
        }
    }
}
