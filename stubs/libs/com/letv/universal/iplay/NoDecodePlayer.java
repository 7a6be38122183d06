/* Stand-in for the LeCloud/Letv player SDK (com.letv, com.lecloud; a jar in no registry), written for
 * this app: only the members this app calls. The ISplayer to hand out (e.g. from the app's PlayerFactory): it has
 * no decoder, so it never becomes playable; prepareAsync reports state 400 with "errorCode" -1 and
 * "errorMsg" to the listener on the main thread. */
package com.letv.universal.iplay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class NoDecodePlayer implements ISplayer {

    private final OnPlayStateListener listener;
    private long position;

    public NoDecodePlayer(OnPlayStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDataSource(String path) {
    }

    @Override
    public void prepareAsync() {
        final Bundle bundle = new Bundle();
        bundle.putInt("errorCode", -1);
        bundle.putString("errorMsg", "no video decoder in this build");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.videoState(400, bundle);
                }
            }
        });
    }

    @Override
    public void start() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void reset() {
        position = 0;
    }

    @Override
    public void release() {
    }

    @Override
    public void seekTo(long position) {
        this.position = position;
    }

    @Override
    public long getCurrentPosition() {
        return position;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }
}
