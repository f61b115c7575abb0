/*
 * Stand-in for the cloud IoT SDK's TuyaCameraView: the video area of a cloud camera, usable in layouts. It holds the
 * render view (mMonitor), which zooms by pinch or by setMonitorScaleMultiple and, unzoomed, turns swipes into
 * pan/tilt directions. No video arrives here, so the render view stays black.
 */
package com.tuya.smart.camera.middleware.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.tuya.smart.camera.camerasdk.typlayer.callback.OnRenderDirectionCallback;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnRenderZoomListener;

public class TuyaCameraView extends FrameLayout {
    /** The render view, made by createVideoView. */
    public Monitor mMonitor;
    private AbsVideoViewCallback viewCallback;
    private OnRenderDirectionCallback directionCallback;
    private float maxScale = 1f;

    public TuyaCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewCallback(AbsVideoViewCallback callback) {
        viewCallback = callback;
    }

    public void setOnRenderDirectionCallback(OnRenderDirectionCallback callback) {
        directionCallback = callback;
    }

    /** Makes the render view (once) and hands it to the view callback's onCreated. */
    public void createVideoView(String devId) {
        if (mMonitor == null) {
            mMonitor = new Monitor(getContext());
            addView(mMonitor, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (viewCallback != null) {
            viewCallback.onCreated(mMonitor);
        }
    }

    public Object createdView() {
        return mMonitor;
    }

    public void setMaxScaleFactor(float factor) {
        maxScale = factor;
    }

    public void setMonitorScaleMultiple(float scale) {
        if (mMonitor != null) {
            mMonitor.zoomTo(scale);
        }
    }

    /** There is no video renderer to resume or pause here. */
    public void onResume() {
    }

    public void onPause() {
    }

    /** The render view. */
    public class Monitor extends View {
        private final ScaleGestureDetector scaleDetector;
        private final int touchSlop;
        private OnRenderZoomListener zoomListener;
        private float scale = 1f;
        private float downX;
        private float downY;
        private boolean steering;

        Monitor(Context context) {
            super(context);
            setBackgroundColor(Color.BLACK);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    zoomTo(scale * detector.getScaleFactor());
                    return true;
                }
            });
        }

        public void setZoomListener(OnRenderZoomListener listener) {
            zoomListener = listener;
        }

        void zoomTo(float newScale) {
            scale = Math.max(1f, Math.min(newScale, Math.max(1f, maxScale)));
            setScaleX(scale);
            setScaleY(scale);
            if (zoomListener != null) {
                zoomListener.onZoomFree(1f, scale);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            scaleDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    steering = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getX() - downX;
                    float dy = event.getY() - downY;
                    if (!steering && scale == 1f && event.getPointerCount() == 1 && directionCallback != null
                            && Math.hypot(dx, dy) > touchSlop) {
                        steering = true;
                        if (Math.abs(dx) > Math.abs(dy)) {
                            if (dx < 0) {
                                directionCallback.onLeft();
                            } else {
                                directionCallback.onRight();
                            }
                        } else if (dy < 0) {
                            directionCallback.onUp();
                        } else {
                            directionCallback.onDown();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (steering) {
                        steering = false;
                        directionCallback.onCancel();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}
