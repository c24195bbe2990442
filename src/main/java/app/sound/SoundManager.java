/*
 * Keeps the catalogue of key sound styles: it maps a Sound description to a KeySound, applies it
 * as the keyboard's current sound, and stores downloaded sound descriptions plus a list of recent
 * names. Each Sound is saved as JSON under its own name, and the recent list as a JSON array under
 * sound_keys; list writes and deletions run as WorkMan IO jobs. Downloaded files live in a folder
 * named after the sound inside the app's sound directory.
 */
package app.sound;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalrara.kikaguide.moduleBussiness.sound.model.Sound;
import com.zalrara.modulesystem.workman.WorkMan;
import com.zalrara.modulesystem.workman.WorkMode;
import com.bralerix.application.AppContext;

import java.io.File;
import java.util.ArrayList;

import app.core.FileUtils;
import app.core.Logger;

import app.keyboard.prefs.KeyboardPrefs;

import app.theme.BaseTheme;
import app.theme.ThemeManager;

import services.ServiceManager;
import services.ServiceType;

public class SoundManager {
    private static volatile SoundManager instance;
    /**
     * In-memory list of sound names, newest first; only addRecent sets it, so getSavedSounds reads
     * from storage until then.
     */
    private ArrayList recentSounds;
    private final int maxCount = 3;
    private String soundDir = FileUtils.getDir(AppContext.getInstance().getContext(), "/sound").getAbsolutePath();
    private final String soundKeysName = "sound_keys";

    /**
     * Prepends the name without removing an existing entry, so saving the same name twice lists it
     * twice; the list is then written asynchronously.
     */
    private void addRecent(String name) {
        try {
            ArrayList arrayList;
            this.recentSounds = arrayList = this.getSavedSounds();
            if (arrayList == null) {
                this.recentSounds = new ArrayList();
            }
            this.recentSounds.add(0, name);
            this.saveSounds(this.recentSounds);
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Types 2 and 5 keep the name and types 3 and 4 keep the package name. Type 1 gives a Default
     * sound only when pkgName matches the end of Default, so Sound Off gives null. The result
     * holds names only; nothing is loaded here.
     */
    public static KeySound createSound(Sound sound) {
        if (sound == null) {
            return null;
        }
        int type = sound.type;
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type != 4) {
                        if (type != 5) return null;
                        return new KeySound(sound.name, sound.type);
                    }
                    return new SingleKeySound(sound.pkgName);
                }
                return new PackageSound(sound.pkgName);
            }
            return new KeySound(sound.name, sound.type);
        }
        if ("Sound Off".endsWith(sound.pkgName)) return null;
        if (!"Default".endsWith(sound.pkgName)) return null;
        return new KeySound("Default", sound.type);
    }

    /**
     * Double-checked locking on the volatile field builds the singleton once across threads.
     */
    public static SoundManager getInstance() {
        if (instance == null) {
            synchronized (SoundManager.class) {
                if (instance == null) {
                    instance = new SoundManager();
                }
            }
        }
        return instance;
    }

    private String getSoundDir() {
        if (TextUtils.isEmpty((CharSequence)this.soundDir)) {
            this.soundDir = FileUtils.getDir(AppContext.getInstance().getContext(), "/sound").getAbsolutePath();
        }
        return this.soundDir;
    }

    /**
     * True only for an existing directory with at least one entry; a null listing counts as empty.
     */
    private boolean hasFiles(File file) {
        boolean hasFiles = false;
        if (file != null && file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                hasFiles = true;
            }
        }
        return hasFiles;
    }

    private void addThemeSound(ArrayList arrayList) {
        Sound sound = new Sound();
        sound.type = 4;
        sound.pkgName = "Theme.Sound";
        arrayList.add(sound);
    }

    private void deleteSound(String name) {
        // Runs in IO mode: removes the JSON stored under the name, then the sound's folder; errors
        // are printed and ignored.
        WorkMan.getInstance().obtain(Void.class).next(WorkMode.IO(), new WorkMan.WorkNextCallback(){

            public Void doWork(Class clazz) {
                try {
                    FileUtils.removeString(AppContext.getInstance().getContext(), name);
                    FileUtils.deleteRecursive(new File(SoundManager.this.getSoundFilePath(name)));
                    return null;
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                    return null;
                }
            }

            @Override
            public Object work(Object object) {
                return this.doWork((Class)object);
            }
        }).submit(WorkMode.UI(), null);
    }

    /**
     * A copy of the list is taken at call time and serialized when the IO step runs.
     */
    private void saveSounds(ArrayList arrayList) {
        // The caller's list can change before the IO job runs, which is why the copy is needed.
        ArrayList snapshot = arrayList == null ? null : new ArrayList(arrayList);
        WorkMan.getInstance().obtain(Void.class).next(WorkMode.IO(), new WorkMan.WorkNextCallback(){

            public Void doWork(Class clazz) {
                try {
                    String json = new Gson().toJson(snapshot);
                    FileUtils.saveString(AppContext.getInstance().getContext(), "sound_keys", json);
                    return null;
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                    return null;
                }
            }

            @Override
            public Object work(Object object) {
                return this.doWork((Class)object);
            }
        }).submit(WorkMode.UI(), null);
    }

    /**
     * Theme sounds first release the current theme's sound. Sound is turned on for everything
     * except type 1 named Sound Off. A downloaded sound's name is stored only once its folder
     * holds files, while other types store the package name. The new KeySound, possibly null, then
     * goes to the VibrationController before its reload.
     */
    public static void apply(Sound sound) {
        if (sound == null) {
            return;
        }
        if (sound.type == 4) {
            BaseTheme baseTheme = ThemeManager.getInstance().getCurrent();
            if (baseTheme != null && baseTheme.hasSound()) {
                baseTheme.onRelease();
            }
        }
        AppContext.getInstance().getContext();
        KeySound keySound = SoundManager.createSound(sound);
        boolean soundOn = sound.type != 1 || !"Sound Off".endsWith(sound.pkgName);
        ((KeyboardPrefs)ServiceManager.getService(ServiceType.SERVICE_SETTING)).setSoundOnAndApply(soundOn);
        if (sound.type == 5) {
            if (SoundManager.getInstance().isDownloaded(sound)) {
                KeyboardPrefs.setKeyboardKeySoundName(sound.name);
            }
        } else {
            KeyboardPrefs.setKeyboardKeySoundName(sound.pkgName);
        }
        com.android.inputmethod.latin.VibrationController.getInstance().setKeySound(keySound);
        com.android.inputmethod.latin.VibrationController.getInstance().reload();
    }

    /**
     * Lists of three or fewer count as 0, and larger lists return their full size, so 5 gives 5.
     */
    public int getSoundCount(ArrayList arrayList) {
        if (arrayList != null) {
            int size = arrayList.size();
            int count = size <= 3 ? 0 : size;
            return count;
        }
        return 0;
    }

    /**
     * Reads the JSON that saveSound stored under the same name; a missing entry or bad JSON gives
     * null.
     */
    public Sound loadSound(String name) {
        try {
            String json = FileUtils.loadString(AppContext.getInstance().getContext(), name);
            if (TextUtils.isEmpty((CharSequence)json)) return null;
            try {
                return new Gson().fromJson(json, Sound.class);
            }
            catch (Exception exception) {
                Logger.logException(exception);
            }
            return null;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public String getSoundPath(Sound sound) {
        if (sound == null) {
            return "";
        }
        // A sound named rain resolves to <sound dir>/rain; getSoundFilePath builds the same path
        // from a bare name.
        return this.getSoundDir() + File.separator + sound.name;
    }

    public String getSoundFilePath(String name) {
        return this.getSoundDir() + File.separator + name;
    }

    /**
     * Holds only the theme entry, type 4 with package Theme.Sound, when the current theme has a
     * sound; otherwise the list is empty.
     */
    public ArrayList getSoundList() {
        ArrayList arrayList = new ArrayList();
        BaseTheme baseTheme = ThemeManager.getInstance().getCurrent();
        if (baseTheme != null && baseTheme.hasSound()) {
            this.addThemeSound(arrayList);
        }
        return arrayList;
    }

    /**
     * Gson parses into a raw ArrayList, so JSON strings come back as String elements; the parsed
     * list is not cached.
     */
    public ArrayList getSavedSounds() {
        if (this.recentSounds != null) {
            return this.recentSounds;
        }
        try {
            String json = FileUtils.loadString(AppContext.getInstance().getContext(), "sound_keys");
            if (!TextUtils.isEmpty((CharSequence)json)) {
                try {
                    return new Gson().fromJson(json, ArrayList.class);
                }
                catch (Exception exception) {
                    Logger.logException(exception);
                    return null;
                }
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    public String getZipPath(Sound sound) {
        if (sound == null) {
            return "";
        }
        // Same folder path with .zip appended.
        return this.getSoundDir() + File.separator + sound.name + ".zip";
    }

    public boolean isDownloaded(Sound sound) {
        if (sound == null) {
            return false;
        }
        return this.hasFiles(new File(this.getSoundPath(sound)));
    }

    /**
     * The list is written back even when it is null or empty; stored files are deleted only when
     * the list has entries.
     */
    public void removeSound(String name) {
        try {
            ArrayList arrayList = this.getSavedSounds();
            if (arrayList != null && !arrayList.isEmpty()) {
                arrayList.remove(name);
                this.deleteSound(name);
            }
            this.saveSounds(arrayList);
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Sounds without a name are skipped; otherwise the JSON is written synchronously and the name
     * goes to the recent list.
     */
    public void saveSound(Sound sound) {
        if (sound == null || TextUtils.isEmpty((CharSequence)sound.name)) {
            return;
        }
        try {
            Gson gson = new Gson();
            String json = gson.toJson(sound);
            FileUtils.saveString(AppContext.getInstance().getContext(), sound.name, json);
            this.addRecent(sound.name);
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

}
