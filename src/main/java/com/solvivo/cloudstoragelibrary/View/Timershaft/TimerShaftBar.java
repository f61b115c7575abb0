package com.solvivo.cloudstoragelibrary.View.Timershaft;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * A day's time axis. The play position stays in the middle; the scale around it shows one hour
 * across the view, with a tick every two minutes and a label every ten, and the recorded regions
 * of the day as coloured bars. Dragging moves the scale: the listener hears the finger go down,
 * every position change while dragging, the finger go up, and then, if the position moved, where
 * it stopped. The position stays within the day it is on.
 *
 * T is the region class the owner keeps its list in (the app's screens use their own subclass).
 */
public class TimerShaftBar<T extends TimerShaftRegionItem> extends View {

    public interface TimerShaftBarListener {
        void onTimerShaftBarPosChanged(Calendar calendar);

        void onTimerShaftBarDown();

        void onTimerShaftBarUp();

        void onTimerShaftBarStop(Calendar calendar);
    }

    private static final long SPAN_MS = 60 * 60 * 1000L;
    private static final long MINOR_TICK_MS = 2 * 60 * 1000L;
    private static final long MAJOR_TICK_MS = 10 * 60 * 1000L;

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint regionPaint = new Paint();
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SimpleDateFormat labelFormat = new SimpleDateFormat("HH:mm");
    private final SimpleDateFormat cursorFormat = new SimpleDateFormat("HH:mm:ss");
    private final float density;

    private ArrayList<T> timeShaftItems = new ArrayList<>();
    private TimerShaftBarListener listener;
    private Calendar playCalendar = Calendar.getInstance();
    private boolean dragging;
    private boolean moved;
    private float lastX;

    public TimerShaftBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        tickPaint.setColor(Color.parseColor("#888888"));
        tickPaint.setStrokeWidth(density);
        textPaint.setColor(Color.parseColor("#555555"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        cursorPaint.setColor(Color.parseColor("#E53935"));
        cursorPaint.setStrokeWidth(2 * density);
        cursorPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                getResources().getDisplayMetrics()));
        cursorPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTimerShaftLayoutListener(TimerShaftBarListener listener) {
        this.listener = listener;
    }

    /**
     * The list itself, not a copy, in the order it was given.
     */
    public ArrayList<T> getmTimeShaftItems() {
        return timeShaftItems;
    }

    /**
     * A null list clears the regions.
     */
    public void setTimeShaftItems(ArrayList<T> items) {
        timeShaftItems = items != null ? items : new ArrayList<T>();
        postInvalidate();
    }

    /**
     * Moves the play position without telling the listener. Ignored while the user drags the axis.
     */
    public void setPlayCalendarDirect(Calendar calendar) {
        if (dragging || calendar == null) {
            return;
        }
        playCalendar = (Calendar) calendar.clone();
        postInvalidate();
    }

    public void clear() {
        timeShaftItems = new ArrayList<>();
        postInvalidate();
    }

    private long dayStart() {
        Calendar day = (Calendar) playCalendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    private long dayEnd() {
        Calendar day = (Calendar) playCalendar.clone();
        day.setTimeInMillis(dayStart());
        day.add(Calendar.DAY_OF_MONTH, 1);
        return day.getTimeInMillis();
    }

    private float msPerPx() {
        return getWidth() > 0 ? (float) SPAN_MS / getWidth() : 1f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float msPerPx = msPerPx();
        long play = playCalendar.getTimeInMillis();
        float centerX = width / 2f;
        long left = play - (long) (centerX * msPerPx);
        long right = play + (long) (centerX * msPerPx);
        long dayStart = dayStart();
        long dayEnd = dayEnd();

        // Recorded regions: a band across the middle of the view.
        float bandTop = height * 0.35f;
        float bandBottom = height * 0.65f;
        for (T item : timeShaftItems) {
            long start = Math.max(item.getStartTime(), left);
            long end = Math.min(item.getEndTime(), right);
            if (end <= start) {
                continue;
            }
            regionPaint.setColor(item.getType() == 1 ? Color.parseColor("#64B5F6") : Color.parseColor("#81C784"));
            canvas.drawRect(centerX + (start - play) / msPerPx, bandTop,
                    centerX + (end - play) / msPerPx, bandBottom, regionPaint);
        }

        // The scale along the bottom, only within the day.
        float baseline = height - textPaint.getTextSize() - 4 * density;
        canvas.drawLine(0, baseline, width, baseline, tickPaint);
        long first = dayStart + Math.max(0, (left - dayStart) / MINOR_TICK_MS) * MINOR_TICK_MS;
        for (long t = first; t <= right && t <= dayEnd; t += MINOR_TICK_MS) {
            if (t < left) {
                continue;
            }
            float x = centerX + (t - play) / msPerPx;
            boolean major = (t - dayStart) % MAJOR_TICK_MS == 0;
            canvas.drawLine(x, baseline, x, baseline - (major ? 12 : 6) * density, tickPaint);
            if (major) {
                String label = t == dayEnd ? "24:00" : labelFormat.format(new Date(t));
                canvas.drawText(label, x, height - 2 * density, textPaint);
            }
        }

        // The play position and its time.
        canvas.drawLine(centerX, cursorPaint.getTextSize() + 4 * density, centerX, baseline, cursorPaint);
        canvas.drawText(cursorFormat.format(playCalendar.getTime()), centerX, cursorPaint.getTextSize(), cursorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                moved = false;
                lastX = event.getX();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onTimerShaftBarDown();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                lastX = event.getX();
                long dayStart = dayStart();
                long target = playCalendar.getTimeInMillis() - (long) (dx * msPerPx());
                target = Math.max(dayStart, Math.min(dayEnd() - 1000, target));
                if (target != playCalendar.getTimeInMillis()) {
                    playCalendar.setTimeInMillis(target);
                    moved = true;
                    invalidate();
                    if (listener != null) {
                        listener.onTimerShaftBarPosChanged((Calendar) playCalendar.clone());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (listener != null) {
                    listener.onTimerShaftBarUp();
                    if (moved) {
                        listener.onTimerShaftBarStop((Calendar) playCalendar.clone());
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
