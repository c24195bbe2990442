/*
 * Extends KeySound so the current theme can supply a sample for each individual key, falling back
 * to the style's own key sounds. Only one theme stream plays at a time, because the stream id and
 * the retry count are static and shared by all instances.
 */
package app.sound;

import app.theme.BaseTheme;
import app.theme.ThemeManager;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;

import com.bralerix.inputmethod.keyboard.KeyboardKey;

public class SingleKeySound
extends KeySound {
    private static int currentStreamId;
    private static int retryCount;

    public SingleKeySound(String name) {
        super(name);
    }

    static void playAgain(SingleKeySound singleKeySound, int soundId) {
        singleKeySound.playStream(soundId);
    }

    /**
     * SoundPool.play returns 0 when it cannot play, for example while a sample is still loading;
     * up to two retries follow, 200 ms apart, on a Handler of the calling thread. The counter
     * resets only after a successful play.
     */
    private void playStream(int soundId) {
        if (currentStreamId != 0) {
            this.soundPool.stop(currentStreamId);
        }
        currentStreamId = this.soundPool.play(soundId, this.volume, this.volume, 0, 0, 1.0f);
        if (currentStreamId == 0) {
            // the sound may still be loading: retry a couple of times
            if (retryCount >= 2) return;
            ++retryCount;
            new Handler().postDelayed(new Runnable(){

                @Override
                public void run() {
                    SingleKeySound.playAgain(SingleKeySound.this, soundId);
                }
            }, 200L);
            return;
        }
        retryCount = 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SingleKeySound)) return false;
        if (this != object) return false;
        return true;
    }

    /**
     * A theme id above 0 plays that sample; -1, which is also used when no theme is set, means
     * silence; any other value, or a missing pool, falls back to KeySound.playKey.
     */
    public void playKeyWithTheme(KeyType keyType, KeyboardKey keyboardKey) {
        if (this.soundPool != null) {
            int soundId;
            BaseTheme baseTheme = ThemeManager.getInstance().getCurrent();
            if (baseTheme != null) {
                soundId = baseTheme.getSoundId(keyboardKey, this.soundPool);
            } else {
                soundId = -1;
            }
            if (soundId > 0) {
                this.playStream(soundId);
                return;
            }
            if (soundId == -1) {
                return;
            }
        }
        super.playKey(keyType);
    }

    public SingleKeySound(SoundPool soundPool, Context context, String name, AudioManager audioManager) {
        super(soundPool, context, name);
        // Set after loading, so the fallback path plays platform effects rather than the loaded
        // samples.
        this.audioManager = audioManager;
    }

    public SingleKeySound(KeySound keySound, Context context, SoundPool soundPool, AudioManager audioManager) {
        super(keySound, context, soundPool, audioManager);
    }

}
