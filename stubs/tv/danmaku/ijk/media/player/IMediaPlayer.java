// Stands in for the player library's interface (tv.danmaku.ijk.media.player), which Maven Central doesn't serve; a
// player implementing it hands these events to the listeners.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    void setScreenOnWhilePlaying(boolean screenOn);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        /** @return true if the error was handled */
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
