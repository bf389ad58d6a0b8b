/*
 * Draws 27 index labels evenly spaced down the view and turns touches into letter choices.
 * onTouchEvent maps the touch's y to a slot index. Only when that index changes does it notify the
 * listener, update the overlay TextView and redraw with the chosen letter highlighted. Lifting or
 * cancelling the touch clears the choice and hides the overlay. The listener and the TextView are
 * both optional, and each is null-checked before use.
 */
package com.quabevex.utils.indexstickyheader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A vertical strip of the letters A to Z and "#". Touching or sliding over it reports each new
 * letter to the listener, and the given TextView shows that letter until the finger is lifted.
 */
public class SideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private TextView textView;
    /**
     * Index of the letter under the finger, or -1 when not touched.
     */
    private int chosenIndex = -1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Upper limit for the letter size, 12sp in pixels; onDraw uses a smaller size when the view is
     * too short for it.
     */
    private final float maxTextSize;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float slotHeight = (float) getHeight() / LETTERS.length;
        // Text takes at most 80% of a slot so neighbouring letters do not touch. For example, a
        // 270px tall view gives 10px slots and an 8px text size, unless 12sp is smaller than that.
        paint.setTextSize(Math.min(maxTextSize, slotHeight * 0.8f));

        for (int i = 0; i < LETTERS.length; i++) {
            if (i == chosenIndex) {
                paint.setColor(Color.parseColor("#1E88E5"));
                paint.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                paint.setColor(Color.GRAY);
                paint.setTypeface(Typeface.DEFAULT);
            }
            // Using the horizontal middle works because the constructor sets the paint to centre
            // text on x.
            float x = getWidth() / 2f;
            // Centre each letter vertically in its slot.
            float y = slotHeight * i + slotHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            // drawText treats y as the baseline, which is why y was shifted by the ascent and
            // descent above. Ascent is negative and descent positive, so with an ascent of -9 and
            // a descent of 3 the baseline sits 3px below the slot's centre.
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The slot index is y divided by the height, which gives 0 to 1 inside the view, times 27.
        // For example, y = 150 in a 270px view gives 15, which is P. Indexes outside 0..26 are
        // ignored by the check below, and the last choice is kept.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);

        // Every action other than up or cancel, including down and move, goes to the default
        // branch, so both pressing and sliding select a letter.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                chosenIndex = -1;
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                // Comparing with chosenIndex fires the listener once for each letter entered, not
                // on every move event within the same slot.
                if (index != chosenIndex && index >= 0 && index < LETTERS.length) {
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (textView != null) {
                        textView.setText(LETTERS[index]);
                        textView.setVisibility(View.VISIBLE);
                    }
                    chosenIndex = index;
                    invalidate();
                }
                break;
        }
        // Returning true for every event, including down, keeps this view receiving the rest of
        // the gesture.
        return true;
    }

    /**
     * Receives the letter as a string, for example "#" for the last slot.
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
