/*
 * Draws a round direction pad and reports which part of it is pressed. onMeasure derives every
 * size from the measured width and scales the icon bitmaps; onDraw paints four pie wedges, with
 * the pressed one in the click paint, then erases a central hole and the diagonal gaps with a
 * DST_OUT paint, and draws the mic icon on top. onTouchEvent maps each touch point to a top,
 * bottom, left, right or center area and stores it in currEventAreaType for drawing. It also
 * passes that area to the registered listener. open and close only switch the center icon.
 */
package com.rensatec.smartvision.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.rensatec.smartvision.R;

public class SteerView extends View {

    //整个空心半径
    private int radius;

    //内部透明圆圈园绘制的画笔
    private Paint clearancePaint;

    /**
     * Fill paint for wedges that are not pressed; setTransparent drops its alpha to zero.
     */
    private Paint paint;

    /**
     * Fill paint for the wedge under the finger; only drawAllArc uses it, and only while a touch
     * is down outside the center.
     */
    private Paint clickedPaint;

    //内部半径
    private int innerRadius = 100;

    //整个圆圈的颜色
    private int arcColor =Color.parseColor("#F2F2F2");

    //整个圆圈点击后的颜色
    private int clickArcColor =Color.parseColor("#F2F2F2");

    private int width;
    private int height;
    /**
     * Bounds for every drawArc call, spanning the full measured width and height.
     */
    private RectF outRectF;

    /**
     * Center icon shown while closed; the next field is the one shown while open. Both are squares
     * of side 2 * centerBitmapRadius.
     */
    private Bitmap centerBitmap;

    private Bitmap centerClickBitmap;

    /**
     * Half the center icon's side; onMeasure sets it arcSpace below innerRadius, so the icon
     * leaves a margin inside the hole.
     */
    private int centerBitmapRadius;

    //是否绘制中心button的bitmap
    private boolean isDrawCenterBitmap =true;
    private Paint bitmapPaint;

    /**
     * Arrow icon, scaled in onMeasure to a third of the ring width and 1.7 times that in height.
     */
    private Bitmap jiantouBitmap;


    /**
     *  当前触摸区域类型
     */
    private int currEventAreaType;

    /**
     * 点击上方
     */
    public final static int CLICK_TOP =0;

    /**
     * 点击下方
     */
    public final static int CLICK_BOTTME =1;

    /**
     * 点击左边
     */
    public final static int CLICK_LEFT =2;

    /**
     * 点击右边
     */
    public final static int CLICK_RIGHT =3;
    /**
     * 点击中心
     */
    public final static int CLICK_CENTER =4;


    /**
     * 方向圆弧的间隔
     */
    private int arcSpace = 20;

    /**
     * 是否被点击，目的是一会需要绘制点击颜色
     */
    private boolean isTouchScreen;

    /**
     *  是否处于开启状态（决定中心图标）
     */
    private boolean isOpen;

    /**
     * Single listener; it may stay null, as every call site checks it first.
     */
    private OnStreeClickLisenter onStreeClickLisenter;


    public SteerView(Context context) {
        super(context);
        init();
    }

    public SteerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SteerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds the paints once for all three constructors. The DST_OUT mode on the clearance paint
     * erases what the view has already drawn wherever it paints, instead of adding color.
     */
    private void init(){
        paint = new Paint();
        paint.setColor(arcColor);
        paint.setStyle(Paint.Style.FILL);

        clickedPaint = new Paint();
        clickedPaint.setColor(clickArcColor);
        clickedPaint.setStyle(Paint.Style.FILL);


        bitmapPaint = new Paint();

        clearancePaint =new Paint();
        clearancePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthMeasureSize = MeasureSpec.getSize((widthMeasureSpec));
        int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightMeasureSize = MeasureSpec.getSize((heightMeasureSpec));

        // The sizes are taken as given, whatever the measure mode.
        width = widthMeasureSize;
        height = heightMeasureSize;

        // Every other size follows from width. Example: width 400 gives radius 200, innerRadius
        // 120, centerBitmapRadius 100 (a 200 by 200 icon) and arrows 26 by 44 px.
        radius = width /2;

        outRectF =new RectF(0,0,width,height);

        innerRadius = radius*3/5;

        // This is kept at least 1 even when innerRadius is 20 or less, which happens for widths
        // under about 70 px.
        centerBitmapRadius = Math.max(1, innerRadius - arcSpace);

        // The icons are decoded and scaled again on every measure pass, so they follow the current
        // size.
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.mipmap.big_mic);
        centerBitmap=setBitmapSize(b, 2*centerBitmapRadius, 2*centerBitmapRadius);


        Bitmap b2 = BitmapFactory.decodeResource(getResources(), R.mipmap.big_mic_on);
        centerClickBitmap=setBitmapSize(b2, 2*centerBitmapRadius, 2*centerBitmapRadius);

        // The arrow takes a third of the ring between innerRadius and radius; the floor of 1 keeps
        // setBitmapSize from getting a zero width.
        int arrowWidth = Math.max(1, (radius - innerRadius)/3);
        Bitmap b3 = BitmapFactory.decodeResource(getResources(), R.mipmap.jiantou);
        jiantouBitmap=setBitmapSize(b3, arrowWidth, (int) (arrowWidth*1.7));


        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A hardware layer gives the view its own buffer, so the DST_OUT erasing clears only this
        // view's pixels and lets the parent show through. The steps run in order: the hole and
        // gaps are cut after the wedges, and the icon is drawn last, where nothing erases it.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // 绘制所有圆弧
        drawAllArc(canvas);

        //绘制透明圈
        drawClear(canvas);

        //绘制中心图标
        drawCenterBitmap(canvas);

    }

    /**
     * Cuts the four gaps between wedges. The origin moves to the center and turns 45 degrees, so
     * two arcSpace-wide bars crossing the whole diameter land on the diagonals, which are the
     * wedge borders at -135, -45, 45 and 135 degrees.
     */
    private void drawClear(Canvas canvas) {
        canvas.save();

        canvas.translate(radius,radius);
        canvas.rotate(45);
        canvas.drawRect(new RectF(-arcSpace/2, -radius, arcSpace/2,radius),clearancePaint);
        canvas.drawRect(new RectF(-radius, -arcSpace/2, radius, arcSpace/2),clearancePaint);

        canvas.restore();
    }

    /**
     * Places four arrows midway across the ring, each centered on its axis. The first sits on the
     * positive x axis (right), and each 90 degree turn moves the next clockwise to bottom, left
     * and top. Example: radius 200, innerRadius 120 and a 26 px arrow give delta 27, so the arrow
     * spans x 147 to 173, centered at 160.
     */
    private void drawDirectionBitmap(Canvas canvas) {

        canvas.save();



        canvas.translate(radius, radius);
        int delta = (radius - innerRadius - jiantouBitmap.getWidth())/2;
        canvas.drawBitmap(jiantouBitmap,innerRadius + delta,-jiantouBitmap.getHeight()/2,bitmapPaint);
        canvas.rotate(90);
        canvas.drawBitmap(jiantouBitmap,innerRadius + delta,-jiantouBitmap.getHeight()/2,bitmapPaint);
        canvas.rotate(90);
        canvas.drawBitmap(jiantouBitmap,innerRadius + delta,-jiantouBitmap.getHeight()/2,bitmapPaint);
        canvas.rotate(90);
        canvas.drawBitmap(jiantouBitmap,innerRadius + delta,-jiantouBitmap.getHeight()/2,bitmapPaint);

        canvas.restore();
    }

    /**
     * 绘制所有的圆弧
     * @param canvas
     */
    private void drawAllArc(Canvas canvas) {

        // Angles count clockwise from 3 o'clock, so the wedge starting at -135 is top, 45 is
        // bottom, 135 is left and -45 is right. Each sweeps 90 degrees, and useCenter true fills
        // it as a pie slice. Only the touched wedge gets clickedPaint; a center touch leaves all
        // four plain.
        if(isTouchScreen){
            switch (currEventAreaType){
                case CLICK_TOP:
                    canvas.drawArc(outRectF,-135,90,true,clickedPaint);
                    canvas.drawArc(outRectF,45,90,true,paint);
                    canvas.drawArc(outRectF,135,90,true,paint);
                    canvas.drawArc(outRectF,-45,90,true,paint);
                    break;
                case CLICK_BOTTME:
                    canvas.drawArc(outRectF,-135,90,true,paint);
                    canvas.drawArc(outRectF,45,90,true,clickedPaint);
                    canvas.drawArc(outRectF,135,90,true,paint);
                    canvas.drawArc(outRectF,-45,90,true,paint);
                    break;
                case CLICK_LEFT:
                    canvas.drawArc(outRectF,-135,90,true,paint);
                    canvas.drawArc(outRectF,45,90,true,paint);
                    canvas.drawArc(outRectF,135,90,true,clickedPaint);
                    canvas.drawArc(outRectF,-45,90,true,paint);
                    break;
                case CLICK_RIGHT:

                    canvas.drawArc(outRectF,-135,90,true,paint);
                    canvas.drawArc(outRectF,45,90,true,paint);
                    canvas.drawArc(outRectF,135,90,true,paint);
                    canvas.drawArc(outRectF,-45,90,true,clickedPaint);

                    break;
                case CLICK_CENTER:
                    canvas.drawArc(outRectF,-135,90,true,paint);
                    canvas.drawArc(outRectF,45,90,true,paint);
                    canvas.drawArc(outRectF,135,90,true,paint);
                    canvas.drawArc(outRectF,-45,90,true,paint);
                    break;

            }
        }else {
            canvas.drawArc(outRectF,-135,90,true,paint);
            canvas.drawArc(outRectF,45,90,true,paint);
            canvas.drawArc(outRectF,135,90,true,paint);
            canvas.drawArc(outRectF,-45,90,true,paint);
        }

        //绘制中间的空心圆
        canvas.drawCircle(radius,radius,innerRadius,clearancePaint);
    }

    /**
     * 绘制中心图形
     * @param canvas
     */
    private void drawCenterBitmap(Canvas canvas) {
        // setTransparent clears isDrawCenterBitmap. The icon's corner is shifted back by
        // centerBitmapRadius so the icon is centered at (radius, radius).
        if(isDrawCenterBitmap){
            if(isOpen) {
                canvas.drawBitmap(centerClickBitmap, radius-centerBitmapRadius, radius-centerBitmapRadius, bitmapPaint);
            }else {
                canvas.drawBitmap(centerBitmap, radius-centerBitmapRadius, radius-centerBitmapRadius, bitmapPaint);
            }
        }

    }

    /**
     * Scales bm to exactly newWidth by newHeight, stretching if the aspect ratio differs, with
     * filtering on. Example: a 512 px source scaled to 200 px uses factor 0.390625. Both target
     * sizes must be positive for createBitmap, which is why onMeasure floors them at 1.
     */
    public Bitmap setBitmapSize(Bitmap bm, int newWidth,
                                int newHeight) {
        // 获得bm的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        // 设置bm的缩放参数
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap mbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
                true);
        return mbm;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true below claims the whole gesture, so MOVE and UP events keep arriving after
        // DOWN.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                isTouchScreen=true;
                // The area is stored so onDraw can highlight it and the later MOVE and UP steps
                // can compare or report it.
                currEventAreaType = getEventAreaType(event);

                if(null!=onStreeClickLisenter) {
                    onStreeClickLisenter.onClickDown(currEventAreaType);
                }
                Log.i("TAG", "currEventAreaType" + currEventAreaType);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Sliding into another area reports onClickDown again with the new area, and no
                // onClickStop is sent for the area left. Moving within the same area sends
                // nothing.
                if(getEventAreaType(event)!=currEventAreaType) {
                    currEventAreaType = getEventAreaType(event);

                    if(null!=onStreeClickLisenter) {
                        onStreeClickLisenter.onClickDown(currEventAreaType);
                    }
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // onClickStop reports the area last stored by DOWN or MOVE, not the area where the
                // finger lifted.
                isTouchScreen=false;
                getEventAreaType(event);

                if(null!=onStreeClickLisenter) {
                    onStreeClickLisenter.onClickStop(currEventAreaType);
                }
                invalidate();
                break;
        }
        return true;
    }

    /**
     * 触摸事件区域
     * @param event
     */
    private int getEventAreaType(MotionEvent event){

        int eventX = (int) event.getX();
        int eventY = (int) event.getY();

        Log.i("TAG","eventX="+eventX+":"+"eventY="+eventY);

        // A point inside the hole, whose squared distance from the center is at most innerRadius
        // squared, counts as center; 4 equals CLICK_CENTER.
        if(Math.abs(radius-eventX)*Math.abs(radius-eventX)+Math.abs(radius-eventY)*Math.abs(radius-eventY) <= innerRadius*innerRadius){
            return 4;
        }

        // Outside the hole, the diagonals y = x and y = 2*radius - x split the view into four
        // triangles. With radius 200: (50, 100) has y past x but not past 2*radius - x = 350, so
        // LEFT; (300, 50) has y within 2*radius - x = 100, so TOP; (350, 250) has y past 50 but
        // not past x, so RIGHT. Touches outside the circle are classified the same way.
        if(eventX<=radius) {//正 45度角
            if(eventY<=eventX){
                return CLICK_TOP;
            }else if(eventY<=2*radius-eventX){
                return CLICK_LEFT;
            }else if(eventY>2*radius-eventX){
                return CLICK_BOTTME;
            }
        }else {//负45度角
            if(eventY<=2*radius-eventX){
                return CLICK_TOP;
            }else if(eventY<=eventX){
                return CLICK_RIGHT;
            }else if(eventY>eventX){
                return CLICK_BOTTME;
            }
        }

        return CLICK_TOP;
    }

    /**
     * Switches the center icon to the open one and redraws; close does the reverse.
     */
    public void open(){
        isOpen=true;
        invalidate();
    }

    public void close(){
        isOpen=false;
        invalidate();
    }

    /**
     * 设置指示器透明
     */
    public void setTransparent() {
    	// Hides the wedges and icon but keeps touch handling. Nothing is invalidated here, so the
    	// change shows on the next redraw.
    	paint.setAlpha(0);
        clickedPaint.setAlpha(0);
        bitmapPaint.setAlpha(0);
        isDrawCenterBitmap = false;
    }


    /**
     * onClickDown fires on touch down and on each change of area during a move; onClickStop fires
     * once on up or cancel. Both receive a CLICK_ constant.
     */
    public interface OnStreeClickLisenter{
        void onClickDown(int currEventAreaType);
        void onClickStop(int currEventAreaType);
    }

    /**
     * Replaces any earlier listener; passing null stops callbacks.
     */
    public void setOnStreeClickLisenter(OnStreeClickLisenter onStreeClickLisenter){
        this.onStreeClickLisenter = onStreeClickLisenter;
    }

}
