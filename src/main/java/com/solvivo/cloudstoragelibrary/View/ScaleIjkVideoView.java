package com.solvivo.cloudstoragelibrary.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Plays one video path or URL on a TextureView with Android's MediaPlayer, in the manner of a
 * VideoView: start() before the player is prepared starts it once prepared, the listeners get this
 * view as their IMediaPlayer, and every call is safe with no player open. Aspect ratio 0 fits the
 * picture inside the view with its own proportions; any other value fills the view. With touch
 * allowed, two fingers zoom the picture between 1x and 5x.
 */
public class ScaleIjkVideoView extends FrameLayout implements IMediaPlayer, TextureView.SurfaceTextureListener {
    private static final String TAG = "ScaleIjkVideoView";
    private static final float SCALE_MAX = 5.0f;

    private final TextureView textureView;
    private final ScaleGestureDetector scaleDetector;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private boolean prepared;
    private boolean targetPlaying;
    private int pendingSeek = -1;
    private float speed = 1f;
    private int aspectRatio;
    private int videoWidth, videoHeight;
    private boolean isCanTouch;
    private float zoom = 1f;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;

    public ScaleIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom = Math.max(1f, Math.min(SCALE_MAX, zoom * detector.getScaleFactor()));
                textureView.setScaleX(zoom);
                textureView.setScaleY(zoom);
                return true;
            }
        });
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    /**
     * Opens the path (a file or a URL) in a new player, dropping the one before.
     */
    public void setVideoPath(String path) {
        release(false);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                videoWidth = mp.getVideoWidth();
                videoHeight = mp.getVideoHeight();
                applyAspectRatio();
                if (pendingSeek >= 0) {
                    mp.seekTo(pendingSeek);
                    pendingSeek = -1;
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(ScaleIjkVideoView.this);
                }
                if (targetPlaying) {
                    start();
                }
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                videoWidth = width;
                videoHeight = height;
                applyAspectRatio();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                targetPlaying = false;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(ScaleIjkVideoView.this);
                }
            }
        });
        // As with MediaPlayer, an error the listener does not handle ends in onCompletion.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                targetPlaying = false;
                return onErrorListener != null && onErrorListener.onError(ScaleIjkVideoView.this, what, extra);
            }
        });
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "open " + path + ": " + e);
            release(false);
            if (onErrorListener != null) {
                onErrorListener.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void start() {
        targetPlaying = true;
        if (prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            applySpeed();
        }
    }

    public void pause() {
        targetPlaying = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void seekTo(int msec) {
        if (prepared) {
            mediaPlayer.seekTo(msec);
        } else {
            pendingSeek = msec;
        }
    }

    /**
     * Milliseconds played, 0 with no prepared player.
     */
    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * Length in milliseconds, 0 with no prepared player.
     */
    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    /**
     * Kept for later clips too; applied at once while playing.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
        applySpeed();
    }

    private void applySpeed() {
        // Setting playback parameters on a paused player would start it, so only while playing.
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
        }
    }

    public void stopPlayback() {
        release(true);
    }

    /**
     * The player belongs to this view and never plays on without it; this stops whatever it still
     * plays.
     */
    public void stopBackgroundPlay() {
        stopPlayback();
    }

    /**
     * Frees the player. clearTargetState also forgets a start or seek asked for before it was
     * prepared.
     */
    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        if (clearTargetState) {
            targetPlaying = false;
            pendingSeek = -1;
        }
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        applyAspectRatio();
    }

    /**
     * The picture on screen, or null when there is none.
     */
    public Bitmap getShortcut() {
        return textureView.isAvailable() ? textureView.getBitmap() : null;
    }

    public void setIsCanTouch(boolean isCanTouch) {
        this.isCanTouch = isCanTouch;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        setKeepScreenOn(screenOn);
    }

    private void applyAspectRatio() {
        int width = getWidth();
        int height = getHeight();
        LayoutParams params = (LayoutParams) textureView.getLayoutParams();
        if (aspectRatio == 0 && videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
            if ((long) videoWidth * height > (long) width * videoHeight) {
                params.width = width;
                params.height = (int) ((long) width * videoHeight / videoWidth);
            } else {
                params.width = (int) ((long) height * videoWidth / videoHeight);
                params.height = height;
            }
        } else {
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
        }
        textureView.setLayoutParams(params);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new Runnable() {
            @Override
            public void run() {
                applyAspectRatio();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isCanTouch) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
