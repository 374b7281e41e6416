/*
 * Draws the side index and turns touches into letter callbacks. onDraw splits the inner height
 * into 27 equal slots and centres one character in each. The selected character is drawn in the
 * highlight colour. onTouchEvent maps the finger's y to a slot, stores it in selected and redraws,
 * and reports only when the slot changes.
 */
package com.solrino.contact.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The side index of the contact list: the letters A to Z and "#", one above the other. Touching
 * or sliding over it reports the letter under the finger; lifting the finger reports null text.
 */
public class CharIndexView extends View {
    private static final String INDEX = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharIndexListener listener;
    /**
     * -1 means no letter is touched, so onDraw highlights none.
     */
    private int selected = -1;

    public CharIndexView(Context context) {
        this(context, null);
    }

    public CharIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnCharIndexChangedListener(CharIndexListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The inner height is divided evenly among the 27 characters. onTouchEvent uses the same
        // formula, so what is drawn and what is touched line up.
        float slot = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) INDEX.length();
        // Text takes 80% of the smaller of slot height and view width, so letters fit in a narrow
        // or short view.
        paint.setTextSize(Math.min(slot * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < INDEX.length(); i++) {
            paint.setColor(i == selected ? Color.parseColor("#1E88E5") : Color.parseColor("#666666"));
            // Subtracting the average of descent and ascent moves the baseline so the glyph is
            // centred on the slot's middle.
            float y = getPaddingTop() + slot * i + slot / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(INDEX.charAt(i)), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float slot = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) INDEX.length();
                // Example: a height of 540 with no padding gives slots of 20, so y 45 falls in
                // slot 2, "C".
                int index = (int) ((event.getY() - getPaddingTop()) / slot);
                // Clamping maps a finger above or below the view to "A" or "#" rather than to an
                // index out of range.
                index = Math.max(0, Math.min(INDEX.length() - 1, index));
                // Reports only when the slot changes, so sliding inside one letter does not repeat
                // callbacks.
                if (index != selected) {
                    selected = index;
                    invalidate();
                    if (listener != null) {
                        // onCharSelected is called before onIndexTextChanged for the same letter.
                        listener.onCharSelected(INDEX.charAt(index));
                        listener.onIndexTextChanged(String.valueOf(INDEX.charAt(index)));
                    }
                }
                // Returning true claims the gesture, so the later MOVE and UP events also come
                // here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling clears the highlight and sends null, which listeners take
                // as the end of the gesture.
                selected = -1;
                invalidate();
                if (listener != null) {
                    listener.onIndexTextChanged(null);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface CharIndexListener {
        void onCharSelected(char c);

        /**
         * The letter being touched, or null once the finger is lifted.
         */
        void onIndexTextChanged(String s);
    }
}
