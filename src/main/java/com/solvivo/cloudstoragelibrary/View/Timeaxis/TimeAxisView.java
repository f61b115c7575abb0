/*
 * Draws a horizontally scrolling 24-hour axis whose visible position is set by currTimeMillis,
 * which always sits under a red pointer at the horizontal centre. onTouchEvent picks a touch mode
 * and feeds every event to a GestureDetector, whose scroll callback turns horizontal drags into
 * time and clamps it to one day, and a ScaleGestureDetector, whose pinch callback changes
 * lineSpace, the pixel width of one hour. Each onDraw translates the canvas and paints hour ticks
 * and labels, one red mark per TimeAxisBean start time, the pointer, and the current time as HH:mm
 * above the axis. When the finger lifts, a registered TimeAxisLisenter receives the touch mode
 * plus the time at finger-down and the current time.
 */
package com.solvivo.cloudstoragelibrary.View.Timeaxis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间轴
 */
public class TimeAxisView extends View {

    private String TAG = "TimeAxisView";
    private Context mContext;
    /**
     * Start times drawn as short red marks at the top of the axis; setTimeAxisBeanList keeps the
     * caller's list itself, so clearUserAxis also empties that caller's list.
     */
    private List<TimeAxisBean> timeAxisBeanList;
    private Paint axisPaint, userLinePaint, pointPaint;

    private int width, height;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;

    public static final int TOUCH_MODE_DEFAULT = 0;
    public static final int TOUCH_MODE_SCROLLER = 1;
    public static final int TOUCH_MODE_SCALE = 2;
    /**
     * Set to scroll on ACTION_DOWN and to scale on a second finger; onScroll moves the time only
     * while it is TOUCH_MODE_SCROLLER.
     */
    private int mTouchMode = TOUCH_MODE_DEFAULT;

    /**
     * Pixels per hour: ticks are one lineSpace apart, so the whole day spans 24 * lineSpace
     * pixels, which is 1440 at the default 60.
     */
    private int lineSpace = 60;//长刻度间隔
    private float exactLineSpace = lineSpace;//未取整的长刻度间隔
    private int lineLength = 50;//长刻度的长度
    private int shortLineLength = 30;//短刻度的长度
    private int userLineLength = 20;//用户操作区域长度
    private float scale = 1;//滑动缩放比例
    private int currTimeMillis = 0;// 当前位置的时间

    /**
     * Height of the band above the top axis line that holds the current-time text; the lower axis
     * line is drawn at height - paddingTop in translated coordinates.
     */
    private int paddingTop = 100;

    private Paint textPaint;

    private Integer[] videoArray;

    public TimeAxisView(Context context) {
        super(context);
        init(context);
    }

    public TimeAxisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimeAxisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        timeAxisBeanList = new ArrayList<>();
        initGestureDetector();
        initPaint();
    }

    private void initGestureDetector() {
        mGestureDetector = new GestureDetector(mContext, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {

                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Pixels become time by dividing by the day's width: with lineSpace 60 a drag of
                // distanceX 10 adds 10 * 86,400,000 / 1440 = 600,000 ms, ten minutes; the float
                // result is narrowed back to int by the compound assignment.
                if (mTouchMode == TOUCH_MODE_SCROLLER) {
                    //将距离（像素）转换为时间
                    currTimeMillis += (distanceX * MAXTIMEMILLIS) / (lineSpace * 24);
                    // Clamps to 0 through 24:00 so a long drag past either end of the day stops
                    // there.
                    if (currTimeMillis >= MAXTIMEMILLIS) {
                        currTimeMillis = MAXTIMEMILLIS;
                    }
                    if (currTimeMillis <= 0) {
                        currTimeMillis = 0;
                    }
                    Log.d(TAG, "onScroll:distanceX=" + distanceX + ":currTimeMillis=" + currTimeMillis);
                    invalidate();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Log.d(TAG, "onFling");
                return true;
            }
        });
        mScaleGestureDetector = new ScaleGestureDetector(mContext, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // The product is kept as a float in exactLineSpace so small factors add up, and
                // lineSpace takes its rounded value. The result is held between 30 and 180 pixels
                // per hour.
                exactLineSpace *= scaleFactor;
                if (exactLineSpace <= 30) {
                    exactLineSpace = 30;
                }
                if (exactLineSpace >= 180) {
                    exactLineSpace = 180;
                }
                // Only the rounded value is used for drawing and scroll conversion, so both follow
                // the zoom in whole pixels.
                lineSpace = Math.round(exactLineSpace);
                Log.d(TAG, "onScale=" + scaleFactor + ":lineSpace=" + lineSpace);
                invalidate();
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        });
    }

    private void initPaint() {
        axisPaint = new Paint();
        axisPaint.setColor(Color.GRAY);
        axisPaint.setStrokeWidth(3);

        textPaint = new Paint();
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(40);
        // Centre alignment makes the x given to drawText the middle of the text, which is why
        // callers pass rect.centerX().
        textPaint.setTextAlign(Paint.Align.CENTER);

        userLinePaint = new Paint();
        userLinePaint.setColor(Color.RED);
        userLinePaint.setStrokeWidth(3);

        pointPaint = new Paint();
        pointPaint.setColor(Color.RED);
        pointPaint.setStrokeWidth(5);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure modes are ignored and the spec sizes are used as they are, so with
        // wrap_content the view takes the whole size its parent offers; width and height feed
        // every drawing step.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取宽-测量规则的模式和大小
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        //获取高-测量规则的模式和大小
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        //使用测量规则给出的宽高
        width = widthSize;
        height = heightSize;

        setMeasuredDimension(width, height);
    }

    public List<TimeAxisBean> getTimeAxisBeanList() {
        return timeAxisBeanList;
    }

    public void setTimeAxisBeanList(List<TimeAxisBean> timeAxisBeanList) {
        this.timeAxisBeanList = timeAxisBeanList;
        invalidate();
    }

    /**
     * The listener is only called from ACTION_UP in onTouchEvent.
     */
    public void setTimeAxisLisenter(TimeAxisLisenter timeAxisLisenter) {
        this.timeAxisLisenter = timeAxisLisenter;
    }

    private boolean isTouchScreent;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // After this, x = 0 is the view's horizontal centre, where the pointer and current time
        // sit, and y = 0 is the top axis line.
        canvas.translate(width / 2, paddingTop); //移动画纸坐标
        canvas.drawColor(Color.WHITE);

        // Drawn in this order so the red marks, pointer and time text paint over the grey ticks.
        drawAxisAndText(canvas);
        drawUserAxis(canvas);
        drawPoint(canvas);
        drawTimeText(canvas);

        canvas.restore();
    }

    /**
     * Time captured at ACTION_DOWN, sent to the listener on ACTION_UP together with the current
     * time, then reset to 0.
     */
    private int downTimeMillis = 0;
    private void drawTimeText(Canvas canvas) {
        // Band from -paddingTop to 0, above the top axis line, centred on x = 0; its centerY is
        // -50 with the default padding.
        Rect rect = new Rect(-100, 0 - paddingTop, 100, 0);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        // Subtracting the mean of the font's top and bottom offsets from the centre puts the
        // glyphs' vertical middle on the rect's centre line.
        int baseLineY = (int) (rect.centerY() - top / 2 - bottom / 2);
        canvas.drawText(getTimeText(currTimeMillis), rect.centerX(), baseLineY, textPaint);
    }

    private String getTimeText(int currTimeMillis) {
        String hour, min;
        // Minutes are truncated, not rounded: 5,430,000 ms is 5430 s, hour 1 and minute 30, giving
        // "01:30"; the 24-hour maximum reads "24:00".
        int currTimeSecond = currTimeMillis / 1000;
        int hourInt = currTimeSecond / 3600;
        if (hourInt < 10) {
            hour = "0" + hourInt;
        } else {
            hour = hourInt + "";
        }
        int minInt = (currTimeSecond % 3600) / 60;
        if (minInt < 10) {
            min = "0" + minInt;
        } else {
            min = minInt + "";
        }
        return hour + ":" + min;
    }

    private void drawPoint(Canvas canvas) {
        Path mPath = new Path();  // 创建路径对象
        // Downward-pointing triangle 30 px wide and 20 px tall whose flat top lies on the axis at
        // x = 0.
        mPath.moveTo(-15, 0);      // 将绘图原点移动到该点
        mPath.lineTo(15, 0);      // 从绘图原点到该点绘制一条线
        mPath.lineTo(0, 20);      // 从上一个点到该点绘制一条线
        mPath.close();            // 闭合当前子路径（就是在该点与第一个点之间绘制一条线
        canvas.drawPath(mPath, pointPaint);
        // Vertical line from the top axis down to halfway toward the lower axis line.
        canvas.drawLine(0, 0, 0, (height - paddingTop) / 2, pointPaint);
    }

    private void drawAxisAndText(Canvas canvas) {
        // Negated pixel offset of the current time from the day's start, so 00:00 lands at startX
        // and the current time at x = 0; a proportion of 0.25 with lineSpace 60 gives startX -360.
        int startX = getAxisStartX();
        //物理坐标
        canvas.drawLine(-width / 2, 0, width / 2, 0, axisPaint);
        canvas.drawLine(-width / 2, height - paddingTop, width / 2, height - paddingTop, axisPaint);
        // Twenty-five ticks cover hour 0 through hour 24 inclusive; every fourth one is long and
        // labelled, giving 00:00, 04:00, up to 24:00, and the rest are short.
        for (int i = 0; i < 25; i++) {
            if (i % 4 == 0) {
                //长线，上面
                canvas.drawLine(startX + lineSpace * i, 0, startX + lineSpace * i, lineLength, axisPaint);
                //长线，下面
                canvas.drawLine(startX + lineSpace * i, height - paddingTop, startX + lineSpace * i, height - paddingTop - lineLength, axisPaint);
                //文字
                Rect rect = new Rect(startX + lineSpace * i - 50, 0 + lineLength + 20,
                        startX + lineSpace * i + 50, 0 + lineLength + 50);
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                float top = fontMetrics.top;
                float bottom = fontMetrics.bottom;
                int baseLineY = (int) (rect.centerY() - top / 2 - bottom / 2);
                // Pads single-digit hours to two digits so labels match the HH:mm time text.
                if (i < 10) {
                    canvas.drawText(("0" + i) + ":00", rect.centerX(), baseLineY, textPaint);
                } else {
                    canvas.drawText((i) + ":00", rect.centerX(), baseLineY, textPaint);
                }
            } else {
                //短线，上面
                canvas.drawLine(startX + lineSpace * i, 0, startX + lineSpace * i, shortLineLength, axisPaint);
                //短线，下面
                canvas.drawLine(startX + lineSpace * i, height - paddingTop, startX + lineSpace * i, height - paddingTop - shortLineLength, axisPaint);
            }
        }
    }

    private void drawUserAxis(Canvas canvas) {
        // A null or empty list draws no marks.
        if (timeAxisBeanList != null && timeAxisBeanList.size() > 0) {
            int axisX = 0;
            for (int i = 0; i < timeAxisBeanList.size(); i++) {
                // Each mark is placed with the same startX offset as the ticks, so marks move with
                // the axis when scrolling or zooming.
                axisX = getAxisX(timeAxisBeanList.get(i).startTimeMillis);
                canvas.drawLine(axisX, 0, axisX, userLineLength, userLinePaint);
            }
        }
    }

    //根据对象的开始时间获取这个对象的开始时间（线）在滚动条的位置x
    private int getAxisX(int startTimeMillis) {
        //这个点在线上的占比
        float timeProportion = TimeAxisUtil.getTimeProportion(startTimeMillis);
        //计算起始坐标位置
        return (int) (getAxisStartX() + timeProportion * (24 * lineSpace));
    }

    //获取线开始位置的坐标
    private int getAxisStartX() {
        // The rounding cast can drop a fractional pixel, so startX and getAxisX may differ from
        // the exact product by under one pixel.
        return -(int) (TimeAxisUtil.getTimeProportion(currTimeMillis) * (24 * lineSpace));
    }

    public int getCurrTimeMillis() {
        return currTimeMillis;
    }

    public void setCurrTimeMillis(int currTimeMillis) {
        // Stored as given; only the scroll path clamps the value to one day.
        this.currTimeMillis = currTimeMillis;
        invalidate();
    }

    public void clearUserAxis() {
        if (timeAxisBeanList != null) {
            timeAxisBeanList.clear();
            invalidate();
        }
    }

    private TimeAxisLisenter timeAxisLisenter;

    /**
     * 86,400,000 ms in a day, which fits in an int.
     */
    private static final int MAXTIMEMILLIS = 24 * 60 * 60 * 1000;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Snapshots the time for the ACTION_UP report and enters scroll mode for the new
                // gesture.
                downTimeMillis = currTimeMillis;
                mTouchMode = TOUCH_MODE_SCROLLER;
                isTouchScreent = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger switches to scale mode, which stops onScroll from moving the
                // time while the pinch lasts.
                mTouchMode = TOUCH_MODE_SCALE;
                break;
            case MotionEvent.ACTION_UP:
                Log.d(TAG, "ACTION_UP  ");
                if (timeAxisLisenter != null) {
                    // Reports the mode before it is reset below, so the listener can tell a pinch
                    // from a drag.
                    timeAxisLisenter.onActionUp(mTouchMode, currTimeMillis, downTimeMillis);
                }
                downTimeMillis = 0;
                isTouchScreent = false;
                // Only scale mode is cleared here; scroll mode stays set until the next
                // ACTION_DOWN sets it again.
                if (mTouchMode == TOUCH_MODE_SCALE) {
                    mTouchMode = TOUCH_MODE_DEFAULT;
                }
                break;
        }
        // Runs after the switch so both detectors see the mode already updated for this event.
        mGestureDetector.onTouchEvent(event);
        mScaleGestureDetector.onTouchEvent(event);
        // Always consuming the event keeps the later move and up events of the gesture coming to
        // this view.
        return true;
    }

    /**
     * Fraction of a full day: 43,200,000 ms gives 0.5.
     */
    public float getTimeProportion(int millis) {
        //获取这个时间占24小时的占比
        return 1f * millis / (24 * 60 * 60 * 1000);
    }
}
