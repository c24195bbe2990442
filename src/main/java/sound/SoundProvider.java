package sound;

import android.content.Context;

import com.zalrara.modulesystem.SystemContext;

import response.ResponseHandler;

import java.util.ArrayList;

/**
 * A thin front over a SoundLoader that it builds itself from the given contexts. Both public calls
 * delegate straight to that loader.
 */
public class SoundProvider {
    private SoundLoader soundLoader;

    public SoundProvider(SystemContext systemContext, Context context) {
        soundLoader = new SoundLoader(systemContext, context);
    }

    /**
     * Get the built-in sounds.
     */
    public ArrayList getSounds() {
        return soundLoader.getSounds();
    }

    /**
     * Load sounds through the sound API.
     */
    public void loadSounds(ResponseHandler handler) {
        soundLoader.loadSounds(handler);
    }
}
