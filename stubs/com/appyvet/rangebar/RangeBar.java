/*
 * Stand-in for the RangeBar library, which no registry here serves: a View with a left and a
 * right pin over 16 ticks (0 to 15). It draws a line with its two pins, and a touch moves the
 * nearer pin to the nearest tick. Only the members that FilterActivity calls.
 */
package com.appyvet.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeBar extends View {

    /**
     * Fixed at 16 ticks, and the constructor reads none of the tick attributes; the library's
     * RangeBar takes its tick start, end and interval from XML attributes.
     */
    private static final int TICKS = 16;
    private static final float MARGIN = 32f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float pinRadius = 12f;
    private int leftIndex = 0, rightIndex = TICKS - 1;
    private OnRangeBarChangeListener listener;

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                                   String leftPinValue, String rightPinValue);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(6f);
    }

    /** Radius of the value bubble above each pin; 0 hides it. */
    public void setPinRadius(float pinRadius) {
        this.pinRadius = pinRadius;
        invalidate();
    }

    /**
     * Any index is accepted here, whereas the library's RangeBar throws IllegalArgumentException
     * for a pin index outside its ticks.
     */
    public void setRangePinsByIndices(int leftPinIndex, int rightPinIndex) {
        leftIndex = leftPinIndex;
        rightIndex = rightPinIndex;
        invalidate();
        if (listener != null) {
            listener.onRangeChangeListener(this, leftIndex, rightIndex,
                    String.valueOf(leftIndex), String.valueOf(rightIndex));
        }
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    public int getLeftIndex() {
        return leftIndex;
    }

    public int getRightIndex() {
        return rightIndex;
    }

    private float tickX(int index) {
        return MARGIN + index * (getWidth() - 2 * MARGIN) / (TICKS - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(tickX(0), y, tickX(TICKS - 1), y, paint);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        canvas.drawLine(tickX(leftIndex), y, tickX(rightIndex), y, paint);
        for (int index : new int[]{leftIndex, rightIndex}) {
            canvas.drawCircle(tickX(index), y, 16f, paint);
            if (pinRadius > 0) {
                canvas.drawCircle(tickX(index), y - 16f - 2 * pinRadius, pinRadius, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float step = (getWidth() - 2 * MARGIN) / (TICKS - 1);
        int tick = Math.max(0, Math.min(TICKS - 1, Math.round((event.getX() - MARGIN) / step)));
        boolean left = Math.abs(tick - leftIndex) < Math.abs(tick - rightIndex) || tick < leftIndex;
        if (left && tick != leftIndex) {
            setRangePinsByIndices(tick, rightIndex);
        } else if (!left && tick != rightIndex) {
            setRangePinsByIndices(leftIndex, tick);
        }
        return true;
    }
}
