/*
 * Maps between values and x positions, keeping the handles' width free at both ends. On touch-down
 * it picks the nearer handle, then moves it while keeping the gap between the two at least
 * minShootTime. The chosen range lives in selectedMin and selectedMax, and the setters redraw. The
 * listener always hears down, up and cancel, but hears moves only when notifyWhileDragging is set.
 * The time labels show whatever setStartEndTime gave, not the handles' values.
 */
package cn.com.jalnenor.azdome.ui.widgets.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

/**
 * Two handles over the thumbnail strip that pick a part between min and max (milliseconds), never
 * shorter than the minimum shoot time; above them the part's start and end times.
 */
public class RangeSeekBarView extends View {
    public enum Thumb {MIN, MAX}

    public interface RangeChangeListener {
        void onRangeChanged(RangeSeekBarView view, long minValue, long maxValue, int action, boolean isMin, Thumb pressedThumb);
    }

    private final long absoluteMin;
    private final long absoluteMax;
    private long selectedMin;
    private long selectedMax;
    private long startTime;
    private long endTime;
    private long minShootTime;
    private boolean notifyWhileDragging;
    private RangeChangeListener listener;
    /**
     * The handle being dragged, from touch-down until up or cancel; null means no drag is under
     * way.
     */
    private Thumb pressed;
    private final float handleWidth;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBarView(Context context, long absoluteMin, long absoluteMax) {
        super(context);
        this.absoluteMin = absoluteMin;
        this.absoluteMax = absoluteMax;
        float density = context.getResources().getDisplayMetrics().density;
        handleWidth = 10 * density;
        paint.setTextSize(12 * density);
    }

    public void setSelectedMinValue(long value) {
        selectedMin = value;
        invalidate();
    }

    public void setSelectedMaxValue(long value) {
        selectedMax = value;
        invalidate();
    }

    public long getSelectedMinValue() {
        return selectedMin;
    }

    public long getSelectedMaxValue() {
        return selectedMax;
    }

    public void setStartEndTime(long start, long end) {
        startTime = start;
        endTime = end;
    }

    public void setMinShootTime(long minShootTime) {
        this.minShootTime = minShootTime;
    }

    public void setNotifyWhileDragging(boolean notify) {
        notifyWhileDragging = notify;
    }

    public void setOnRangeSeekBarChangeListener(RangeChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is five text heights: a band of one and a half above the strip holds the time
        // labels, and the rest holds the strip.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (paint.getTextSize() * 5));
    }

    private float toX(long value) {
        // Example: with width 1000, handleWidth 30 and a range of 0 to 10000, value 5000 gives 30
        // + 5000 * 940 / 10000 = 500. The max(1, ...) keeps an empty range from dividing by zero.
        return handleWidth + (value - absoluteMin) * (getWidth() - 2 * handleWidth) / Math.max(1, absoluteMax - absoluteMin);
    }

    private long toValue(float x) {
        float share = (x - handleWidth) / Math.max(1, getWidth() - 2 * handleWidth);
        // The inverse of toX, clamped to the range: x 500 gives back 5000, and any x left of the
        // first handle's edge gives absoluteMin.
        return absoluteMin + (long) (Math.max(0, Math.min(1, share)) * (absoluteMax - absoluteMin));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Equal distances, as when both handles sit on the same spot, go to MIN.
            pressed = Math.abs(event.getX() - toX(selectedMin)) <= Math.abs(event.getX() - toX(selectedMax)) ? Thumb.MIN : Thumb.MAX;
        }
        if (pressed == null) {
            return false;
        }
        if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            long value = toValue(event.getX());
            if (pressed == Thumb.MIN) {
                // Example: with selectedMax 8000 and minShootTime 3000, dragging MIN to 6000 stops
                // it at 5000; it also never goes below absoluteMin.
                selectedMin = Math.max(absoluteMin, Math.min(value, selectedMax - minShootTime));
            } else {
                selectedMax = Math.min(absoluteMax, Math.max(value, selectedMin + minShootTime));
            }
            invalidate();
        }
        // Touch-down also notifies, with the values unchanged.
        if (listener != null && (action != MotionEvent.ACTION_MOVE || notifyWhileDragging)) {
            listener.onRangeChanged(this, selectedMin, selectedMax, action, pressed == Thumb.MIN, pressed);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pressed = null;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = paint.getTextSize() * 1.5f;
        float left = toX(selectedMin);
        float right = toX(selectedMax);
        paint.setColor(Color.argb(0x99, 0, 0, 0));
        // Dims the strip outside the handles. The paint's color is changed before each group, so
        // the text drawn last comes out white.
        canvas.drawRect(0, top, left - handleWidth, getHeight(), paint);
        canvas.drawRect(right + handleWidth, top, getWidth(), getHeight(), paint);
        paint.setColor(Color.WHITE);
        canvas.drawRect(left - handleWidth, top, left, getHeight(), paint);
        canvas.drawRect(right, top, right + handleWidth, getHeight(), paint);
        canvas.drawRect(left, top, right, top + handleWidth / 3, paint);
        canvas.drawRect(left, getHeight() - handleWidth / 3, right, getHeight(), paint);
        canvas.drawText(time(startTime), left - handleWidth, paint.getTextSize(), paint);
        String end = time(endTime);
        // The end label's right edge meets the right handle's outer edge, but the label never
        // starts left of the left handle's inner edge.
        canvas.drawText(end, Math.max(left, right + handleWidth - paint.measureText(end)), paint.getTextSize(), paint);
    }

    private static String time(long ms) {
        // Minutes are not wrapped into hours: 125000 gives "02:05" and 3700000 gives "61:40".
        return String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }
}
