/*
 * Static helper that takes or releases transient audio focus on the music stream, returning
 * whether the system granted the request.
 */
package com.dorrivex.msmm.Utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

/**
 * Utility class for media
 */

public class MediaUtils {

    private MediaUtils() {
        // Throwing here stops even reflective construction from making an instance.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Mute the audio
     *
     * @param context context
     * @param bMute   true: mute; false: recovery
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static boolean muteAudioFocus(Context context, boolean bMute) {
        boolean bool;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (bMute) {
            // A null listener means no callbacks arrive when focus is later lost or regained. The
            // result is true only when the request is granted at once.
            int result = audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            bool = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        } else {
            // Abandoning with the same null listener releases the focus taken in the branch above.
            int result = audioManager.abandonAudioFocus(null);
            bool = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        return bool;
    }
}
