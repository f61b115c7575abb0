/*
 * Touch handling for a video TextureView covering pinch zoom, panning of the zoom pivot, and
 * pan-tilt camera control. onTouch counts fingers in point_num. With two fingers, scale follows
 * the change in distance between them and stays between 1x and 5x. With one finger, a zoomed view
 * moves its pivot; at 1x, a swipe longer than 50 px from the down point sends a direction to
 * MediaFetch.ptzGo. isPtzControl allows one direction per gesture, and release calls ptzStop. All
 * touches are ignored until setIsCanTouch(true) is called.
 */
package com.rensatec.smartvision.View;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import com.selvenex.ipcam.MediaFetch;

public class ScaleTextureView extends TextureView implements View.OnTouchListener {
    /**
     * 最大缩放为原始比率的5倍
     */
    public static final float SCALE_MAX = 5.0f;
    /**
     * 最小缩放为原始比率的100%，不然会超出边界
     */
    private static final float SCALE_MIN = 1.0f;
    /**
     * Defaults to false, so onTouch returns false and the view consumes no events until enabled.
     */
    private boolean isCanTouch = false;
    /**
     * 翻转的参数值
     */
    protected static final float FLIP_DISTANCE = 50;

    /**
     * Set to 1 on ACTION_DOWN and to 0 on ACTION_UP. MOVE handling runs only at exactly 1 or 2
     * fingers, so a third finger pauses both panning and zooming until the count drops back.
     */
    private int point_num = 0;
    //上一次两指间的距离
    private double oldDist = 0;
    /**
     * Latest two-finger distance. getScale reads moveDist minus oldDist, which is 0 after each
     * zoom step because oldDist is then set equal to it.
     */
    private double moveDist = 0;
    private double moveX = 0;
    private double moveY = 0;
    /**
     * Position of the previous one-finger event, updated on every MOVE; used for incremental pivot
     * panning.
     */
    private double downX = 0;
    private double downY = 0;
    private double moveRawX = 0;
    private double moveRawY = 0;


    /**
     * Gesture origin, kept for the whole gesture; panTiltControl compares against it, so the
     * direction reflects the total drag since the finger went down.
     */
    private float startX = 0;
    private float startY = 0;
    public MediaFetch mediaFetch = null;
    /**
     * Set by the first ptzControl of a gesture and cleared on ACTION_DOWN. While set it blocks
     * further directions, and on ACTION_UP it triggers the stop.
     */
    private boolean isPtzControl = false; //云台转动控制

    public void setIsCanTouch(boolean canTouch) {
        isCanTouch = canTouch;
    }

    public ScaleTextureView(Context context) {
        this(context, null);
    }

    public ScaleTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view registers itself as its own touch listener, so the enable flag gates every
        // touch.
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!isCanTouch)
            return false;
        // Masking removes the pointer-index bits, so POINTER_DOWN and POINTER_UP match whichever
        // finger caused them.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN://一个手指按下时
                Log.e("msg_scale", "1111");
                 isPtzControl = false;
                point_num = 1;
                downX = event.getX();
                downY = event.getY();

                startX = event.getX();
                startY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN://多个手指按下时
                oldDist = spacing(event);//记录当前两手指距离
                // moveDist is set equal to oldDist, so getScale sees no pending change until the
                // fingers move.
                moveDist = oldDist;
                point_num++;
                break;
            case MotionEvent.ACTION_POINTER_UP://多个手指中的一个抬起时
                point_num--;
                break;
            case MotionEvent.ACTION_MOVE://触屏滑动时
                if(point_num == 1){
                    //一个手指的时候，移动view
                    float lessX =(float) (downX - event.getX());
                    // Measured from the previous move, so each MOVE adds only the offset since
                    // the last event.
                    float lessY =(float) (downY - event.getY());
                    downX = event.getX();
                    downY = event.getY();
                    moveX = event.getX();
                    moveY = event.getY();
                    moveRawX = event.getRawX();
                    moveRawY = event.getRawY();

                    // At 1x, a one-finger drag steers the camera instead of panning. Example: down
                    // at y=300 and a move to y=240 gives 60 > 50, so ptzControl(0) fires once.
                    if(getScale()==1){
                        //云台转动
                        panTiltControl(startX,startY,event.getX(),event.getY());
                    }else {
                        setSelfPivot(lessX, lessY);//移动view
                    }
                } else if(point_num == 2){
                    //两个手指的时候，按两手指距离的变化缩放
                    moveDist = spacing(event);//移动的时候，两手指间的距离
                    double changeDist = moveDist - oldDist;
                    // Each step adds the distance change divided by the view width. Example: with
                    // width 1000, fingers spreading by 100 px add 0.1, so 1.0 becomes 1.1. A
                    // result of 5 or more is dropped and the scale stays as it was.
                    float scaleX = (float) (getScaleX() + changeDist / getWidth());
                    if (scaleX > SCALE_MIN && scaleX < SCALE_MAX) {
                        //如果比1大，比最大小，直接放大
                        setScale(scaleX);
                    } else if (scaleX < SCALE_MIN) {
                        //如果聚合之后，小于1，设置为1
                        setScale(SCALE_MIN);
                    }
                    // Resetting the baseline makes the next MOVE measure only its own change.
                    oldDist = moveDist;
                }
                break;
            case MotionEvent.ACTION_UP://屏幕单指松开事件
                point_num = 0;
                //单手指翻滚处理
                downX = 0;
                downY = 0;

                float scaleRatio = getScale();
                // Release at 1x runs the swipe check once more, so a quick flick with no
                // qualifying MOVE still sends a direction, followed at once by the stop.
                if(scaleRatio==1){
                    panTiltControl(startX,startY,event.getX(),event.getY());
                }

                if(isPtzControl){
                    //停止舵机转动
                    ptzStop();
                }

                Log.e("msg_scale", "222");
                break;

        }
        return true;
    }

    //控制云台转动
    public void panTiltControl(float startX, float startY, float endX, float endY){
        // Vertical checks come first, so a diagonal swipe past 50 px on both axes counts as up or
        // down.
        if (startY - endY > FLIP_DISTANCE) {
            Log.e("msg_scale", "向上滑...");
            ptzControl(0);
        } else if (endY - startY > FLIP_DISTANCE) {
            ptzControl(1);
            Log.e("msg_scale", "向下滑...");
        } else if (startX - endX > FLIP_DISTANCE) {
            ptzControl(2);
            Log.e("msg_scale", "向左滑...");
        } else if (endX - startX > FLIP_DISTANCE) {
            ptzControl(3);
            Log.e("msg_scale", "向右滑...");
        }
    }

    private void setSelfPivot(float lessX, float lessY) {
        // The delta is previous position minus current, so dragging left by 20 px moves the pivot
        // right. Example: a pivot at 500 becomes 520.
        float setPivotX = getPivotX() + lessX;
        float setPivotY = getPivotY() + lessY;
        Log.e("msg_lawwingLog", "setPivotX:" + setPivotX + "  setPivotY:" + setPivotY + "  getWidth:" + getWidth() + "  getHeight:" + getHeight());
        // Coordinates below 0 are pulled to 0 and coordinates beyond the width or height are
        // pulled to that edge, following the sign combinations checked here.
        if (setPivotX < 0 && setPivotY < 0) {
            setPivotX = 0;
            setPivotY = 0;
        } else if (setPivotX > 0 && setPivotY < 0) {
            setPivotY = 0;
            if(setPivotX>getWidth()){
                setPivotX = getWidth();
            }
        } else if (setPivotX < 0 && setPivotY > 0) {
            setPivotX = 0;
            if(setPivotY>getHeight()){
                setPivotY = getHeight();
            }
        } else {
            if(setPivotX>getWidth()){
                setPivotX = getWidth();
            }
            if(setPivotY>getHeight()){
                setPivotY = getHeight();
            }
        }
        setPivot(setPivotX, setPivotY);
    }

    /**
     * 获取当前两点的距离
     *
     * @param event
     * @return
     */
    private double spacing(MotionEvent event) {
        // Only exactly two pointers give a distance; any other count returns 0.
        if (event.getPointerCount() == 2) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return Math.sqrt(x * x + y * y);
        } else {
            return 0;
        }
    }

    /**
     * 设置缩放中心点
     *
     * @param x
     * @param y
     */
    public void setPivot(float x, float y) {
        setPivotX(x);
        setPivotY(y);
    }

    /**
     * 设置缩放比
     *
     * @param scale
     */
    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    /**
     * 获取当前的缩放比
     *
     * @return
     */
    public float getScale() {
        // Adds any unapplied distance change to the current scale and floors the result at 1.
        // Since oldDist equals moveDist after each zoom step, this normally equals getScaleX.
        // onTouch compares the result with 1 by exact float equality.
        double changeDist = moveDist - oldDist;
        float scaleX = (float) (getScaleX() + changeDist / getWidth());
        return scaleX < SCALE_MIN ? 1 : scaleX;
    }

    /**
     * 恢复初始化，1倍缩放，中心点在中间
     */
    public void setInitScale() {
        setScaleX(SCALE_MIN);
        setScaleY(SCALE_MIN);
        // getWidth()/2 uses integer division, so an odd width puts the pivot half a pixel left of
        // centre.
        setPivot(getWidth() / 2, getHeight() / 2);
        Log.e("msg_Pivo"," "+getWidth()/2+"  "+getHeight()/2);
    }

    /**
     * 恢复初始化，1倍缩放，中心点在设置的值
     */
    public void setInitScale_Frame(float setPivotX,float setPivotY) {
        setScaleX(SCALE_MIN);
        setScaleY(SCALE_MIN);
        setPivot(setPivotX, setPivotY);
        Log.e("msg_Pivo_Frame"," "+setPivotX+"  "+setPivotY);
    }


    /**
     * 云台转动控制
     * @param direction 转动方向 0:上, 1:下, 2:左, 3:右
     */
    public void ptzControl(int direction){
        // Only the first direction of a gesture is sent; later calls do nothing until ACTION_DOWN
        // clears the flag. The flag is set even when mediaFetch is null, so ACTION_UP still calls
        // ptzStop.
        if(!isPtzControl){
            isPtzControl=true;
            if(mediaFetch!=null){
                mediaFetch.ptzGo(direction);
            }
        }
    }

    /**
     * 停止云台转动
     */
    public void ptzStop(){
        if(mediaFetch!=null){
            mediaFetch.ptzGo(6);
        }
    }
}
