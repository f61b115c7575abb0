package com.selvenex.ipcam.shadows;

import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the native media part behind android.media.SoundPool under Robolectric, for sounds loaded from a file
 * descriptor (an asset, as the ring tone is): each load gets a sound id, and the streams that play and have not been
 * stopped are kept with their loop count. Robolectric's own shadow covers loads from a path or a resource.
 */
@Implements(SoundPool.class)
public class ShadowAssetSoundPool extends ShadowSoundPool {
    private static final Map<Integer, Long> lengths = new ConcurrentHashMap<>();
    private static final Map<Integer, int[]> streams = new ConcurrentHashMap<>();
    private static int nextId = 1;

    @Implementation
    protected int _load(FileDescriptor fd, long offset, long length, int priority) {
        int soundId = nextId++;
        lengths.put(soundId, length);
        return soundId;
    }

    @Override
    @Implementation(minSdk = 34)
    protected int _play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate,
            int playerIId) {
        super._play(soundId, leftVolume, rightVolume, priority, loop, rate, playerIId);
        int streamId = nextId++;
        streams.put(streamId, new int[] {soundId, loop});
        return streamId;
    }

    @Implementation
    protected void stop(int streamId) {
        streams.remove(streamId);
    }

    /** The byte lengths of the sounds that play now in an endless loop. */
    public static List<Long> looping() {
        List<Long> out = new ArrayList<>();
        for (int[] stream : streams.values()) {
            if (stream[1] == -1) {
                out.add(lengths.get(stream[0]));
            }
        }
        return out;
    }

    @Resetter
    public static void reset() {
        lengths.clear();
        streams.clear();
    }
}
