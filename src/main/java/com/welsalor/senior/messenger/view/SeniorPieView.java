/*
 * Custom view that draws a pie chart from an array of longs, one wedge per part sized by its share
 * of the total, starting at the top and going clockwise. setParts stores the array and requests a
 * redraw; onDraw recomputes the total each time.
 */
package com.welsalor.senior.messenger.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pie chart: each part is a slice sized by its share of the sum. Nothing is drawn when the sum
 * is 0.
 */
public class SeniorPieView extends View {
    /**
     * Colours repeat by index, so a seventh part reuses the first colour.
     */
    private static final int[] COLORS = {0xFF1E88E5, 0xFFE53935, 0xFF43A047, 0xFFFDD835, 0xFF8E24AA, 0xFF00ACC1};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts empty so onDraw sums to 0 and draws nothing before setParts is called.
     */
    private long[] parts = new long[0];

    public SeniorPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParts(long[] parts) {
        // The array is kept by reference, and invalidate only schedules onDraw rather than drawing
        // now.
        this.parts = parts;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long sum = 0;
        for (long part : parts) {
            sum += part;
        }
        if (sum == 0) {
            return;
        }
        // The pie fills the square of the smaller side, anchored at the top left.
        final float size = Math.min(getWidth(), getHeight());
        // -90 degrees is the top of the circle; positive sweeps go clockwise.
        float start = -90;
        for (int i = 0; i < parts.length; i++) {
            // For parts {2, 1} the sum is 3, giving sweeps of 240 and 120 degrees.
            final float sweep = 360f * parts[i] / sum;
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(0, 0, size, size, start, sweep, true, paint);
            start += sweep;
        }
    }
}
