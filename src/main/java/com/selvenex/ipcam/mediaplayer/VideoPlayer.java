/*
 * Wraps a video output target (SurfaceView, TextureView or a YUV callback) and inspects encoded
 * frames before decoding. create picks HardPlayer, SoftPlayer or RenderPlayer and stamps channel
 * and decode type on it. push records the codec, gathers parameter sets and latches bGotIFrame on
 * the first key frame, which getPlayStatus and getExtraData report. A one-second Timer started in
 * the constructor turns mVideoFrameNum into mRealframerate until close cancels it.
 */
package com.selvenex.ipcam.mediaplayer;

import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.selvenex.ipcam.MyLog;

import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayer {
	private static final String TAG = "VideoPlayer";
	
	protected int mCodec           = 0;
	protected int mDecodeType      = 0;
	protected int mChannalID		   = 0;
	
	protected boolean bStartPlay	 = false;			// is beginning?

	protected TextureView mTextureView  = null;
	protected SurfaceView mSurfaceView = null;
	protected Surface mSurface        = null;
	/**
	 * Latches true on the first key frame seen by push and is not reset in this class;
	 * getPlayStatus maps it to 1 or 0.
	 */
	protected boolean bGotIFrame     = false;
	protected snapCompleteCallback mSnapCallback = null;
	protected yuvDataCallback mYuvCallback = null;

	/**
	 * push fills these only until found: H264 stops scanning once mspsData and mppsData are set,
	 * H265 once mVpsSpsPpsData is set.
	 */
	protected SpsPps mSpsPps = new SpsPps();
	protected VpsSpsPps mVpsSpsPps = new VpsSpsPps();

	public int mBitrate = 0;
	public int mFramerate = 0;
	public int mWidth     = 0;
	public int mHeight    = 0;
	public int mRealframerate = 0;
	public long mVideoFrameNum = 0;
	public long mLastCountNumber = 0;

	public boolean bPlayNotify = false;
	public boolean bSeekPlay = false;

	public boolean mUpdate = false;

    Timer mTimer = new Timer();
    TimerTask mTimerTask = new TimerTask(){
		public void run() {
			// Frames counted since the previous tick; with the one-second period this is frames
			// per second, e.g. counters at 250 then 275 give 25.
			mRealframerate = (int)(mVideoFrameNum - mLastCountNumber);
			mLastCountNumber = mVideoFrameNum;
			MyLog.v(TAG, "videoframenum is "+mVideoFrameNum+", set framerate is "+ mFramerate+", realframerate is "+ mRealframerate);
		}
	};
											
	public VideoPlayer(View v) {
		mLastCountNumber = 0;
		mVideoFrameNum = 0;

		bPlayNotify = false;
		bStartPlay = true;
		mUpdate = false;

		// With a null view the constructor returns before scheduling, so no frame-rate timer runs.
		if(v == null ) return;

		if (v instanceof  SurfaceView) {
			mSurfaceView = ((SurfaceView) v);
			mSurface = mSurfaceView.getHolder().getSurface();

			MyLog.i(TAG, TAG+" "+mSurfaceView);
		}

		if (v instanceof  TextureView) {
			mTextureView = ((TextureView) v);

			if (mTextureView.isAvailable()) {
				mSurface = new Surface(mTextureView.getSurfaceTexture());
				
				MyLog.i(TAG, TAG+" "+mTextureView);
			}
		}

		mTimer.schedule(mTimerTask, 0, 1000);
	}

	public static VideoPlayer create(int channelid, int decodetype, int codecmode, View view, View surface, yuvDataCallback call) {
		VideoPlayer player = null;

		Log.i(TAG, "avplayer create decodetype "+decodetype+", channel "+channelid+", videotype "+ codecmode+", view "+view);
		
		// Types 0 and 1 yield null when view is null; type 3 builds a player regardless and uses
		// hard decoding only for codecmode 0; any other type ignores both views and renders
		// through the YUV callback.
		if (decodetype == 0) {					// hard decode
			if (view != null)
				player = new HardPlayer(view);
		} else if (decodetype == 1) {		// soft decode
			if (view != null)
				player = new SoftPlayer(view, surface);
		} else if (decodetype == 3) {		// hard or soft decode
			if (codecmode == 0) {
				player = new HardPlayer(view);
			} else {
				player = new SoftPlayer(view,surface);
			}
		} else {
			player = new RenderPlayer(call);
		}

		if (player != null) {
			player.mChannalID = channelid;
			player.mDecodeType = decodetype;
		}
				
		return player;
	}
	
	public void close() {
		mTimer.cancel();
		MyLog.i(TAG, TAG+" close");
	}
	
	public void push(int codec, byte[] data, long millis, boolean bhighstream) {
		mCodec = codec;
		
		if (mCodec == 0) {						// H264
			if (mSpsPps.mspsData == null || mSpsPps.mppsData == null) {
				mSpsPps.checkFrame(data);
			}

			// A result of 2 means only SPS/PPS were found, which does not count as a key frame;
			// only 1 latches.
			if (!bGotIFrame && isKeyFrameH264(data) == 1) {			// check idr
				bGotIFrame = true;
			}
		} else {
			if (mVpsSpsPps.mVpsSpsPpsData == null) {
				mVpsSpsPps.checkFrame(data);
			}
			if (!bGotIFrame && isKeyFrameH265(data) == 1) {
				bGotIFrame = true;
			}
		}
	}

	/**
	 * Walks each four-byte 00 00 00 01 start code and reads the NAL type from the low five bits of
	 * the next byte. It returns 1 at the first IDR (type 5), else 2 if an SPS/PPS was seen, else
	 * 0. Example: 00 00 00 01 67 … 00 00 00 01 65 gives 7 then 5, so 1.
	 */
	public int isKeyFrameH264(byte[] videoStream) {
		int result = 0, videoIndex;
		int offset = 0;
		int streamLength = videoStream.length;
		byte[] startCode = {0, 0, 0, 1};

		while (streamLength >= 4) {
			videoIndex = ByteArrayUtils.indexOf(videoStream, startCode, offset);
			if (videoIndex == -1) {
				break;
			}

			offset = videoIndex + 4;
			if (offset >= videoStream.length) {
				break;
			}

			/* is or not i-frame */
			int check = videoStream[offset] & 0x1f;
			if (check == 5) {			// i-frame
				result = 1;
				break;
			} else if (check == 7 || check == 8) {			// sps pps
				result = 2;
			}

			streamLength = videoStream.length - offset;
		}

		return result;
	}

	/**
	 * Same scan for H265, where the NAL type is bits 1–6 of the first header byte: 0x26 gives
	 * (0x26 & 0x7e) >> 1 = 19, inside 16–21, so 1; 0x40 gives 32, so 2.
	 */
	public int isKeyFrameH265(byte[] videoStream) {
		int result = 0, videoIndex;
		int offset = 0;
		int streamLength = videoStream.length;
		byte[] startCode = {0, 0, 0, 1};

		while (streamLength >= 4) {
			videoIndex = ByteArrayUtils.indexOf(videoStream, startCode, offset);
			if (videoIndex == -1) {
				break;
			}

			offset = videoIndex + 4;
			if (offset >= videoStream.length) {
				break;
			}

			/* is or not i-frame */
			int check = (videoStream[offset] & 0x7e)>>1;
			if (check >= 16 && check <= 21) {
				result = 1;
				break;
			} else if (check == 32 || check == 33 || check == 34 || check == 39) {			// sps pps vps
				result = 2;
			}

			streamLength = videoStream.length - offset;
		}

		return result;
	}

	public int getCodec() {
		return this.mCodec;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public byte[] getExtraData() {
		if(mCodec == 0) {
			return mSpsPps.mSpsPpsData;
		} else {
			return mVpsSpsPps.mVpsSpsPpsData;
		}
	}
	
	/**
	 * The SurfaceView wins when both fields are set, even after updateView switched to a
	 * TextureView, since neither field is cleared.
	 */
	public View getView() {
		if (mSurfaceView != null) {
			return mSurfaceView;
		} else {
			return mTextureView;
		}
	}

	public int updateView(View v) {

		if (v instanceof  SurfaceView) {
			mSurfaceView = ((SurfaceView) v);
			mSurface = mSurfaceView.getHolder().getSurface();

			MyLog.i(TAG, "AVPlayer "+mSurfaceView);
		}

		if (v instanceof  TextureView) {
			mTextureView = ((TextureView) v);
			if (mTextureView.isAvailable()) {
				mSurface = new Surface(mTextureView.getSurfaceTexture());

				MyLog.i(TAG, "AVPlayer "+mTextureView);
			}
		}

		// Set even when v is neither view type; getUpdate exposes it.
		mUpdate = true;

		return 0;
	}

	public boolean getUpdate() {
		return mUpdate;
	}

	public int getPlayStatus() {
		return (bGotIFrame ? 1 : 0);
	}

	public abstract static class snapCompleteCallback {
		public void onSnap(int result, String snapPath)
		{

		}
	}

	public abstract static class yuvDataCallback {
		public void onData(int width, int height, byte[] yuv)
		{

		}
	}

	public int snapShot(String path, snapCompleteCallback callback) {
		mSnapCallback = callback;
		return 0;
	}
}
