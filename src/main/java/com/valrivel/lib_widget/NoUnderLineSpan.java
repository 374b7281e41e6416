/*
 * ClickableSpan with chainable setters for a colour and a click listener. Drawing drops the
 * underline, and a click looks up the span's own range in the TextView so that its text is passed
 * along with the tag.
 */
package com.valrivel.lib_widget;

import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Clickable span drawn in a colour without underline; a click reports its tag (e.g. a link) and
 * the spanned text.
 */
public class NoUnderLineSpan extends ClickableSpan {
    private final String tag;
    private int color;
    /**
     * A separate flag is needed because any int, 0 included, is a valid colour.
     */
    private boolean colorSet;
    private SpanClickListener listener;

    public NoUnderLineSpan(String tag) {
        this.tag = tag;
    }

    public NoUnderLineSpan setColor(int color) {
        this.color = color;
        this.colorSet = true;
        return this;
    }

    public NoUnderLineSpan setListener(SpanClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View widget) {
        if (listener == null) {
            return;
        }
        String text = "";
        // The text stays "" when the widget is not a TextView holding Spanned text.
        if (widget instanceof TextView && ((TextView) widget).getText() instanceof Spanned) {
            Spanned spanned = (Spanned) ((TextView) widget).getText();
            text = spanned.subSequence(spanned.getSpanStart(this), spanned.getSpanEnd(this)).toString();
        }
        listener.onResult(tag, text);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Without setColor the paint keeps the colour it already has, because super is not called
        // to apply the link colour.
        if (colorSet) {
            ds.setColor(color);
        }
        ds.setUnderlineText(false);
    }

    public interface SpanClickListener {
        void onResult(String tag, String text);
    }
}
