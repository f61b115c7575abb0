/*
 * Base media player that takes video and audio frames from a camera stream, plays the audio and
 * can record both to a file through a native recorder. create picks a subclass from the decode
 * type and attaches the event callback. push is the central path: video frames capture the H.264
 * or H.265 parameter sets and mark the first key frame, audio goes to the AudioTrack, and both
 * reach mRecorder while recording. startRecord builds the recorder from the parameter sets
 * gathered by earlier push calls, so video must be pushed before recording starts.
 */
package com.selvenex.ipcam.mediaplayer;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.audiofx.AcousticEchoCanceler;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.selvenex.ipcam.MyLog;

import java.util.Arrays;

public class AVPlayer {
	private final static String TAG = "AVPlayer";
	protected int mWidth;
	protected int mHeight;

	protected int mCodec = 0;

	protected AudioTrack mAudioTrack = null;

	protected TextureView mTextureView = null;
	protected SurfaceView mSurfaceView = null;
	protected Surface mSurface = null;

	protected JNIRecorder mRecorder = null;
	
	/**
	 * Set by push once a key frame arrives and never cleared in this class; getPlayStatus reports
	 * it as 1 or 0.
	 */
	protected boolean bGotIFrame = false;
    /**
     * Wall-clock milliseconds of the first recorded video frame; 0 means recording has not begun,
     * so push drops video until a key frame or parameter set arrives.
     */
    protected long mRecordVideoTimeStamp = 0;
    /**
     * Audio time is derived from the byte count pushed, not from the clock.
     */
    protected long mRecordAudioTimeStamp = 0;
    protected String mRecorderPath = null;
    
    protected snapCompleteCallback mSnapCallback = null;
    protected eventCallback mEventCallback = null;
    
    protected AcousticEchoCanceler mCanceler;
    
    protected SpsPps mSpsPps = new SpsPps();
    protected VpsSpsPps mVpsSpsPps = new VpsSpsPps();
    
    public final static int RECORDING_STARTED = 1;
    
	public abstract static class yuvDataCallback{
		public void onData(int width, int height, byte[] yuvdata){}
	}
	
	public abstract static class snapCompleteCallback{
		public void onSnap(int result, String snapPictureFile){}
	}
	
	public abstract static class eventCallback{
		public void onEvent(int event, String info){}
	}

	/**
	 * If a TextureView is not yet available, mSurface stays null.
	 */
	public AVPlayer(int width, int height, View view){
		mWidth = width;
		mHeight = height;
		mCanceler = null;
		if (view == null)
			return;
		if (view instanceof SurfaceView){
			mSurfaceView = (SurfaceView) view;
			mSurface = mSurfaceView.getHolder().getSurface();
			MyLog.i(TAG, "AVPlayer " + mSurfaceView);
		}
		if (view instanceof TextureView){
			mTextureView = (TextureView) view;
			if (mTextureView.isAvailable()){
				mSurface = new Surface(mTextureView.getSurfaceTexture());
				MyLog.i(TAG, "AVPlayer " + mTextureView);
			}
		}
	}
	
	public static AVPlayer create(int decodetype, int codec, int width, int height,
			View playView, View recView, yuvDataCallback cb, eventCallback evc){
		AVPlayer player = null;
		Log.i(TAG, "avplayer create decodetype " + decodetype + ", videotype " + codec + " " + width + "x" + height + ", view " + playView + "");
		
		// Decode type 0 is hardware and 1 is software, and both need a view or null is returned; 3
		// picks hardware for codec 0 and software otherwise; any other value renders to the YUV
		// callback.
		if(decodetype == 0){            // hard decode
			if (playView != null)
				player = new HardPlayer(width, height, playView);
		} else if(decodetype == 1){     // soft decode
			if (playView != null)
				player = new SoftPlayer(width, height, playView, recView);
	    } else if (decodetype != 3){    // render
			player = new RenderPlayer(width, height, cb);
	    } else {    // auto
	    	if (codec == 0)
				player = new HardPlayer(width, height, playView);
	    	else
				player = new SoftPlayer(width, height, playView, recView);
	    }
		if (player != null){
			player.mEventCallback = evc;
		}
		return player;
	}

	public void close(){
		if(mAudioTrack != null){
			mAudioTrack.release();
			mAudioTrack = null;
		}
		if(mCanceler != null){
			mCanceler.release();
			mCanceler = null;
		}
		if(mRecorder != null){
			mRecorder.release();
			mRecorder = null;
		}
		MyLog.i(TAG, "AVPlayer close");
	}

	/**
	 * Type 0 is video with codectype 0 meaning H.264 and anything else H.265; any other type is
	 * audio.
	 */
	public void push(int type, int codectype, byte[] pushData, long timeStamp, boolean isPlay) {
		if (type == 0) {
			mCodec = codectype;
	        if (mCodec == 0) {
	        	// Parameter sets are scanned only until both SPS and PPS are stored.
	        	if (mSpsPps.mspsData == null || mSpsPps.mppsData == null) {
	    			mSpsPps.checkFrame(pushData);
	    		}
	        	if(bGotIFrame == false) {
		        	if(isKeyFrameH264(pushData) == 1) {
		        		bGotIFrame = true;
		        	}
	        	}
	        }else {
	        	if (mVpsSpsPps.mVpsSpsPpsData == null) {
	        		mVpsSpsPps.checkFrame(pushData);
	        	}
	        	if(bGotIFrame == false) {
		        	if(isKeyFrameH265(pushData) == 1) {
		        		bGotIFrame = true;
		        	}
	        	}
			}
		}
		
		if (type != 0) {	// type == 1, audio
			if (isPlay) {
				if(mAudioTrack != null){
					mAudioTrack.write(pushData, 0, pushData.length);
				}
			}
		}
		if (mRecorder != null) {
			if (type == 0) {
				long curTime = System.currentTimeMillis();
				// The first recorded frame must be an IDR (result 1) or carry parameter sets
				// (result 2), so the file can be decoded from its start.
				if (mRecordVideoTimeStamp == 0) {
					// recording starts only with a key frame or parameter sets
					if (codectype == 0) {
						if (isKeyFrameH264(pushData) == 1 || isKeyFrameH264(pushData) == 2) {
							mRecordVideoTimeStamp = curTime;
							if (mEventCallback != null) {
								mEventCallback.onEvent(RECORDING_STARTED, mRecorderPath);
							}
						}else {
							return;
						}
					}else {
						if (isKeyFrameH265(pushData) == 1 || isKeyFrameH265(pushData) == 2) {
							mRecordVideoTimeStamp = curTime;
							if (mEventCallback != null) {
								mEventCallback.onEvent(RECORDING_STARTED, mRecorderPath);
							}
						}else {
							return;
						}
					}
					
				}
				// Video timestamps are milliseconds since the first recorded frame, e.g. a frame
				// pushed 40 ms later gets 40.
				mRecorder.push(type, pushData, pushData.length, curTime - mRecordVideoTimeStamp);
			}else {		// audio, if not recording video, we should not record audio
				// Audio is recorded only after video recording has started, so both tracks share a
				// start.
				if (mRecordVideoTimeStamp > 0) {
					if (!isPlay) {
						// Muted audio is zeroed in the caller's own array, keeping the audio track
						// continuous but silent.
						Arrays.fill(pushData, (byte) 0);
					}
					mRecorder.push(type, pushData, pushData.length, mRecordAudioTimeStamp);
					// 16000 bytes per second matches 8 kHz mono 16-bit PCM; 320 bytes adds 20 ms,
					// and integer division drops fractions, so 100 bytes adds 6.
					mRecordAudioTimeStamp += (pushData.length * 1000 / 16000);
				}
			}
		}
	}

	/**
	 * Scans each 4-byte start code in the frame: returns 1 on the first IDR slice, 2 if only SPS
	 * or PPS units were seen, 0 otherwise; 3-byte start codes are not matched.
	 */
	public int isKeyFrameH264(byte[] frameData) {

		int nNalType;
		int firstKeyPos = 0;
		int lastPos = 0;
		int leftLength = frameData.length;
		byte[] nalHeader = new byte[]{0x00, 0x00, 0x00, 0x01};
		int result = 0;
        
		do {
			
			if (leftLength < nalHeader.length)
				break;
			
			firstKeyPos = ByteArrayUtils.indexOf(frameData, 
					nalHeader, lastPos);

			if (-1 == firstKeyPos)
				break;

			lastPos = firstKeyPos + nalHeader.length;

			// The NAL type is the low five bits of the header byte, e.g. 0x65 gives 5 and 0x67
			// gives 7.
			nNalType = frameData[lastPos] & 0x1f;

			// {NAL_SPS, NAL_PPS}  -> 2
			
			if (nNalType == 5){	// iframe
				result = 1;
				break;
			}
			if (nNalType == 7 || nNalType == 8){
				result = 2;
			}
			leftLength = frameData.length - lastPos;
		} while (true);
		return result;
	}
	public int isKeyFrameH265(byte[] frameData) {
		int nNalType;
		int firstKeyPos = 0;
		int lastPos = 0;
		int leftLength = frameData.length;
		byte[] nalHeader = new byte[]{0x00, 0x00, 0x00, 0x01};
		int result = 0;
        
		do {
			
			if (leftLength < nalHeader.length)
				break;
			
			firstKeyPos = ByteArrayUtils.indexOf(frameData, 
					nalHeader, lastPos);

			if (-1 == firstKeyPos)
				break;

			lastPos = firstKeyPos + nalHeader.length;
			
			// H.265 puts the NAL type in bits 1 to 6 of the first header byte, e.g. 0x40 gives 32
			// (VPS) and 0x26 gives 19.
			nNalType = (frameData[lastPos] & 0x7e) >> 1;

			// {NAL_VPS, NAL_SPS, NAL_PPS}  -> 2
			
			if (nNalType >= 16 && nNalType <= 21) {
				result = 1;
				break;
			}
			// Type 39 (prefix SEI) is treated like a parameter set here.
			if (nNalType == 32 || nNalType == 33 || nNalType == 34 || nNalType == 39){
				result = 2;
			}
			leftLength = frameData.length - lastPos;
		} while (true);
		return result;
	}

	public int getCodec() {
		return mCodec;
	}

	/**
	 * A SurfaceView is preferred; otherwise the TextureView, which may be null.
	 */
	public View getView() {
		View v = null;
		if(mSurfaceView != null) {
			v = mSurfaceView;
		}else {
			v = mTextureView;
		}
		return v;
	}

	/**
	 * Only the view references are cleared; mSurface is kept.
	 */
	public int updateView() {
		mSurfaceView = null;
		mTextureView = null;
		return 0;
	}
	
	public int getPlayStatus() {
		return bGotIFrame == true ? 1 : 0;
	}
	
	/**
	 * The echo canceler is created only when the platform offers one, none exists yet and a
	 * session id is given; the track joins that session only if the canceler was created. Returns
	 * -1 if setting up the track throws.
	 */
	public int startAudio(int audioSessionId){
		int res = 0;
		boolean bAecSuccess = false;
		
		// using AEC
		if(AcousticEchoCanceler.isAvailable() && mCanceler == null && audioSessionId != -1){
			mCanceler = AcousticEchoCanceler.create(audioSessionId);
			if (mCanceler != null) {
				mCanceler.setEnabled(true);
				bAecSuccess = true;
			}
		}
		
		try{
			if(mAudioTrack == null){
				// 8 kHz mono 16-bit matches the byte rate used for audio timestamps in push; the
				// buffer is four times the minimum.
				int buffersize = AudioTrack.getMinBufferSize(8000,
						  AudioFormat.CHANNEL_OUT_MONO,AudioFormat.ENCODING_PCM_16BIT);
			// set AudioTrack
				if(bAecSuccess == true ){
					mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO,
							  AudioFormat.ENCODING_PCM_16BIT, buffersize*4, AudioTrack.MODE_STREAM, audioSessionId);
				}else{
					mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO,
											  AudioFormat.ENCODING_PCM_16BIT, buffersize*4, AudioTrack.MODE_STREAM);
				}
				mAudioTrack.play();
			}
		}catch(Exception e){
			e.printStackTrace();
			res = -1;
		}
		
		return res;
	}
	
	public int endAudio(){
		if(mAudioTrack != null){
			mAudioTrack.release();
			mAudioTrack = null;
	    }
		if(mCanceler != null){
			mCanceler.release();
			mCanceler = null;
		}
		return 0;
	}
	
	/**
	 * Only stores the callback; no picture is taken here.
	 */
	public int snapShot(String fileName, snapCompleteCallback cb){
		mSnapCallback = cb;
		return 0;
	}
	
	/**
	 * Resetting both timestamps makes the next push wait for a key frame again. An existing
	 * recorder is reused, so a new path then only changes mRecorderPath.
	 */
	public int startRecord(String filePathName){
		if (filePathName == null || filePathName.length() == 0)
			return -1;

		MyLog.i(TAG, "startRecord " + filePathName);
		// start the recorder, save to the file
		mRecordAudioTimeStamp = 0;
		mRecordVideoTimeStamp = 0;
		if (mRecorder == null) {
			if (mCodec == 0)
				mRecorder = new JNIRecorder(mCodec, 3, mWidth, mHeight, mSpsPps.mSpsPpsData, mSpsPps.mSpsPpsData.length, filePathName);
			else
				mRecorder = new JNIRecorder(mCodec, 3, mWidth, mHeight, mVpsSpsPps.mVpsSpsPpsData, mVpsSpsPps.mVpsSpsPpsData.length, filePathName);
		}
		mRecorderPath = filePathName;
		return 0;
	}

	/**
	 * Timestamps are left as they are; startRecord resets them.
	 */
	public int stopRecord(){
		// stop the recorder
		if (mRecorder != null) {
			mRecorder.release();
			mRecorder = null;
		}
		return 0;
	}
}
