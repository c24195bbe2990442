package app.sound.download;

import android.text.TextUtils;

import com.android.inputmethod.latin.VibrationController;
import com.bluelinelabs.logansquare.LoganSquare;
import com.zalrara.kikaguide.moduleBussiness.sound.model.Sound;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.core.StorageUtil;
import app.keyboard.prefs.KeyboardPrefs;
import app.model3.TaggedValue;
import app.sound.SoundManager;
import services.ServiceManager;
import services.ServiceType;

/**
 * Removes downloaded (type 5) key sounds: their files, their saved entry and their bought mark. A
 * removed sound that is the keyboard's current one turns the key sound off first. refresh() tells
 * the sound lists (TaggedValue 37) that the bought sounds changed.
 */
public class SoundDownloader {
    private static final String PREF_LOCAL_BOUGHT_SOUNDS = "pref_local_bought_sounds";
    private static SoundDownloader instance;

    private boolean changed;

    public static synchronized SoundDownloader getInstance() {
        if (instance == null) {
            instance = new SoundDownloader();
        }
        return instance;
    }

    public void deleteDownload(Sound sound) {
        if (sound == null || TextUtils.isEmpty(sound.name)) {
            return;
        }
        if (sound.name.equals(KeyboardPrefs.getKeyboardKeySoundName("Sound Off"))) {
            KeyboardPrefs.setKeyboardKeySoundName("Sound Off");
            ((KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING)).setSoundOnAndApply(false);
            VibrationController.getInstance().setKeySound(null);
            VibrationController.getInstance().reload();
        }
        SoundManager manager = SoundManager.getInstance();
        new File(manager.getZipPath(sound)).delete();
        manager.removeSound(sound.name);
        removeBought(sound.name);
        changed = true;
    }

    private void removeBought(String name) {
        try {
            List<String> bought = LoganSquare.parseList(StorageUtil.getString(PREF_LOCAL_BOUGHT_SOUNDS, "[]"), String.class);
            List<String> kept = new ArrayList<>();
            for (String boughtName : bought) {
                if (!name.equals(boughtName)) {
                    kept.add(boughtName);
                }
            }
            StorageUtil.putString(PREF_LOCAL_BOUGHT_SOUNDS, LoganSquare.serialize(kept));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Tells the sound lists to reload once something was removed since the last refresh. */
    public void refresh() {
        if (changed) {
            changed = false;
            EventBus.getDefault().post(new TaggedValue(37));
        }
    }

    /** The detail screen is gone: the next user starts from a fresh instance. */
    public void release() {
        synchronized (SoundDownloader.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
