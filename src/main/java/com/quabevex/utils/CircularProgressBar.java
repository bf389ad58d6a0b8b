/*
 * Draws a grey full ring with a blue rounded arc on top, starting at twelve o'clock. The arc's
 * sweep is proportional to progress out of 100. Progress is set either at once or through a
 * ValueAnimator whose updates write the shared progress field and call invalidate, so onDraw reads
 * the latest value. Both setters cancel any earlier animator first, so at most one animation
 * drives the field.
 */
package com.quabevex.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * A ring with an arc drawn over it from the top, clockwise, filled to a percentage (0 to 100).
 */
public class CircularProgressBar extends View {

    private static final float MAX_PROGRESS = 100f;
    /**
     * Milliseconds that every animated change takes, whatever the distance travelled.
     */
    private static final long ANIMATION_DURATION = 1500;

    /**
     * Kept as a float so animation frames can hold fractional values; it is not clamped to 0..100
     * here.
     */
    private float progress = 0;
    private ValueAnimator progressAnimator;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();
    private final float strokeWidth;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The stroke is 8dp converted to pixels for the screen density. Both paints share it, and
        // onDraw uses it to shrink the circle.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());

        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(Color.parseColor("#D6D6D6"));

        foregroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setStrokeWidth(strokeWidth);
        foregroundPaint.setStrokeCap(Paint.Cap.ROUND);
        foregroundPaint.setColor(Color.parseColor("#1E88E5"));
    }

    /**
     * Shows the value at once, stopping any running animation.
     */
    public void setProgress(int progress) {
        if (progressAnimator != null) {
            // Cancelling first stops a running animation's later updates from overwriting the
            // value set here.
            progressAnimator.cancel();
        }
        this.progress = progress;
        invalidate();
    }

    /**
     * Animates from the value shown now to the given value; the animation ends at that value.
     */
    public void setProgressWithAnimation(int progress) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        // The animation starts from the value currently drawn, so an interrupted animation carries
        // on from where it stood instead of jumping. For example, if the bar is at 40 and this is
        // called with 80, the value runs from 40 to 80 over 1.5 s and slows near the end.
        progressAnimator = ValueAnimator.ofFloat(this.progress, progress);
        progressAnimator.setDuration(ANIMATION_DURATION);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CircularProgressBar.this.progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progressAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // One stroke width is subtracted because the stroke is centred on the oval's edge, so half
        // of it lies outside the oval on each side. For example, a 200px square with a 20px stroke
        // gives a 180px diameter, and the outer edge of the stroke reaches exactly 200px.
        float diameter = Math.min(width, height) - strokeWidth;
        // Centring inside the padded area keeps the ring round and centred even when the view is
        // not square.
        float centerX = getPaddingLeft() + width / 2;
        float centerY = getPaddingTop() + height / 2;
        rectF.set(centerX - diameter / 2, centerY - diameter / 2,
                centerX + diameter / 2, centerY + diameter / 2);

        canvas.drawOval(rectF, backgroundPaint);
        // A start of -90 degrees points straight up, and the sweep is 360 × progress / 100. For
        // example, 25 gives a 90-degree arc ending at three o'clock.
        canvas.drawArc(rectF, -90, 360 * progress / MAX_PROGRESS, false, foregroundPaint);
    }
}
