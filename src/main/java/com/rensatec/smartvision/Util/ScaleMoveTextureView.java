/*
 * A TextureView that, once touch is enabled, handles its own touches to zoom and pan what it
 * displays. One finger shifts the pivot point opposite to the drag. Two fingers change a uniform
 * scale kept between 1 and SCALE_MAX, applied around that pivot. onTouch keeps the finger count
 * and previous positions in fields between events, so the down, pointer-down and move events must
 * arrive in order. setInitScale and setInitScale_Frame reset the scale to 1 with a chosen pivot.
 */
package com.rensatec.smartvision.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

public class ScaleMoveTextureView extends TextureView implements View.OnTouchListener {
    public static final float SCALE_MAX = 5.0f;
    private static final float SCALE_MIN = 1.0f;

    /**
     * Touch handling stays off until setIsCanTouch(true) is called; while it is off, onTouch
     * returns false and leaves events to other handlers.
     */
    private boolean isCanTouch=false;
    /**
     * Number of fingers down, as counted by onTouch. Panning runs only at 1 and zooming only at 2,
     * so with three fingers down, moves change nothing.
     */
    private int point_num=0;
    /**
     * Finger spacing at the previous zoom step. It is updated after each move, so each step scales
     * by the change since the last event, not since the gesture began.
     */
    private double oldDist=0.0;
    private double moveDist=0.0;
    private double moveX=0.0;
    private double moveY=0.0;
    private double downX=0.0;
    private double downY=0.0;
    private double moveRawX=0.0;
    private double moveRawY=0.0;

    public ScaleMoveTextureView(Context context) {
        this(context, null);
    }

    public ScaleMoveTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleMoveTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The view registers itself as its own touch listener, so the gesture logic works without
        // any setup by the owner.
        this.setOnTouchListener(this);
    }

    /**
     * @param isCanTouch false不可触摸缩放
     */
    public void setIsCanTouch(boolean isCanTouch){
        this.isCanTouch=isCanTouch;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(!isCanTouch){
            return false;
        }
        // Masking removes the pointer index bits, so POINTER_DOWN and POINTER_UP for any finger
        // reach their cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                point_num=1;
                //记录手指开始点击屏幕的位置
                downX=event.getX();
                downY=event.getY();
                break;
            //当有非主要的手指点击屏幕
            case MotionEvent.ACTION_POINTER_DOWN:
                //记录下两指的位置
                oldDist = spacing(event);
                point_num++;
                break;
            //触摸移动
            case MotionEvent.ACTION_MOVE:
                if (point_num == 1) {
                    //整个布局移动的距离
                    float distanceX = (float) (downX - event.getX());
                    float distanceY = (float) (downY - event.getY());

                    moveX=event.getX();
                    moveY=event.getY();

                    moveRawX= event.getRawX();
                    moveRawY=event.getRawY();

                    setSelfPivot(distanceX, distanceY);
                    downX=event.getX();
                    downY=event.getY();
                } else if (point_num == 2) {
                    //记录两指距离
                    moveDist = spacing(event);
                    //获取两点距离的差,根据距离差设置缩放比例
                    double deldist = moveDist - oldDist;
                    // The distance change is scaled by the view width. For example, width 1000 px,
                    // fingers 300 px farther apart than at the previous event, and scale 1.0 gives 1.3.
                    float setScale= (float) (this.getScaleX()+deldist/this.getWidth());
                    //缩放比例在最小与最大之间才进行缩放,小于最小值时恢复最小值
                    if (setScale> SCALE_MIN &&setScale<SCALE_MAX) {
                        this.setScale(setScale);
                    } else if(setScale<SCALE_MIN){
                        this.setScale(SCALE_MIN);
                    }
                    oldDist = moveDist;
                }
                break;
            //当有手指离开屏幕,但屏幕还有触点(手指)
            case MotionEvent.ACTION_POINTER_UP:
                point_num--;
                break;
            case MotionEvent.ACTION_UP:
                point_num=0;
                downX=0;
                downY=0;
                break;
            default:
                break;
        }
        // Returning true consumes the gesture, so later MOVE and UP events keep arriving at this
        // listener.
        return true;
    }

    private void setSelfPivot(float lessX,float lessY){
        float setPivotX= this.getPivotX() + lessX;
        float setPivotY = this.getPivotY() + lessY;
        Log.e("pivotLog","setPivotX:"+setPivotX+"  setPivotY:"+setPivotY+"  getWidth:"+this.getWidth()+"  getHeight:"+this.getHeight());
        // Chooses a branch by which coordinates went negative. Negative coordinates are set to 0,
        // and coordinates beyond the width or height are capped at that size.
        if(setPivotX<0 && setPivotY<0){//左上
            setPivotX=0;
            setPivotY=0;
        } else if(setPivotX>0 && setPivotY<0){//右上
            if(setPivotX>getWidth()){
                setPivotX=getWidth();
            }
            setPivotY=0;
        } else if(setPivotX<0 && setPivotY>0){//左下
            setPivotX=0;
            if(setPivotY>getHeight()){
                setPivotY=getHeight();
            }
        } else {//右下
            if(setPivotX>getWidth()){
                setPivotX=getWidth();
            }
            if(setPivotY>getHeight()){
                setPivotY=getHeight();
            }
        }
        this.setPivot(setPivotX,setPivotY);
    }

    /**
     * 计算两点之间的距离
     */
    private double spacing(MotionEvent event) {
        // Only pointers 0 and 1 are measured; any other pointer count returns 0, so a third
        // finger's POINTER_DOWN sets oldDist to 0.
        if (event.getPointerCount() == 2) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return Math.sqrt(x * x + y * y);
        } else {
            return 0;
        }
    }

    /**
     * 设置支点
     */
    public void setPivot(float px, float py) {
        this.setPivotX(px);
        this.setPivotY(py);
    }

    /**
     * 设置缩放比例
     */
    public void setScale(float scale) {
        this.setScaleX(scale);
        this.setScaleY(scale);
    }

    /**
     * 初始化数据
     */
    public void setInitScale() {
        setScaleX(SCALE_MIN);
        setScaleY(SCALE_MIN);
        // Integer division places the pivot at the centre, e.g. a width of 1001 gives 500.
        setPivot(this.getWidth()/2,this.getHeight()/2);
    }

    /**
     * 初始化数据
     */
    public void setInitScale_Frame(float pointX,float pointY) {
        setScaleX(SCALE_MIN);
        setScaleY(SCALE_MIN);
        // Unlike setInitScale, this puts the pivot at the given point, so the next zoom grows
        // around that point.
        setPivot(pointX,pointY);
    }


}
