/*
 * Makes the bracketed book titles in a string coloured and clickable, attaching the i-th title to
 * the i-th 《…》 pair.
 */
package com.valrivel.lib_base.util;

import android.text.SpannableString;
import android.text.Spanned;

import com.valrivel.lib_widget.NoUnderLineSpan;

public class SpanUtils {
    public static SpannableString linkBookTitles(String content, int color, NoUnderLineSpan.SpanClickListener listener, String...bookTitles){
        SpannableString spannableString = new SpannableString(content);
        if (bookTitles != null && bookTitles.length != 0){
            int end=0;
            // Each search starts after the previous pair. For example, in "read 《A》 and 《B》" the
            // first span covers 5 to 8 and the second 13 to 16. The loop stops at the first
            // missing bracket and keeps the spans already set; extra pairs stay plain.
            for (int i = 0; i < bookTitles.length; i++){
                int start = content.indexOf("《", end);
                // The pairs are assumed to be balanced and not nested; end points just past 》.
                end = content.indexOf("》", start) + 1;
                if (start < 0 || end <= 0){
                    return spannableString;
                }
                spannableString.setSpan(new NoUnderLineSpan(bookTitles[i]).setColor(color).setListener(listener), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }

        return spannableString;
    }
}
