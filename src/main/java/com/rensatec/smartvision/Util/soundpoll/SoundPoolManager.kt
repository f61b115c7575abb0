package com.rensatec.smartvision.Util.soundpoll

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.SoundPool

/**
 * 管理语音提示Pool.
 * 此Pool内只有一个流，即[tipSoundId]，用于语音提示.
 * [playVoiceTip]方法无论调用多少次都只有一个[tipSoundId]流在播放.
 * [stop]停止播放.
 * [init]必须在[release]前调用.
 * [playVoiceTip]方法必须在[init]和[release]之间调用
 */
object SoundPoolManager {
    const val VOICE_TIP_FILE_NAME = "calling.mp3"
    /**
     * Stays -1 until init loads the asset, so playVoiceTip does nothing before then.
     */
    private var tipSoundId: Int = -1
    private lateinit var soundPool: SoundPool
    /**
     * Stream ID returned by the last play call, or 0 if none has started.
     */
    private var play: Int = 0

    init {
        initSoundPool()
    }

    private fun initSoundPool() {
        soundPool = SoundPool.Builder().build()
    }

    fun init(context: Context) {
        val assetFileDescriptor: AssetFileDescriptor = context.assets.openFd(VOICE_TIP_FILE_NAME)
        // The use block closes the asset descriptor once load returns.
        tipSoundId = assetFileDescriptor.use { soundPool.load(it, 1) }
    }

    fun playVoiceTip() {
        // Stopping the previous stream first keeps at most one tip playing.
        if (play != 0) soundPool.stop(play)
        // A loop value of -1 repeats the tip until stop or release.
        if (tipSoundId > 0) play =
            soundPool.play(tipSoundId, 1f, 1f, 1, -1, 1f)
    }

    fun stop() {
        soundPool.stop(play)
    }

    fun release() {
        soundPool.stop(play)
        soundPool.release()
    }
}
