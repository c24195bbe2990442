/*
 * Plays a melody from another installed package, one note per key press, whichever key was hit.
 * The package's raw score_txt lists note names separated by commas, and each name maps to a raw
 * resource note_<name> in that package. Notes load lazily: the first at setup and each following
 * one just after the previous one plays, with loaded ids cached by note name.
 */
package app.sound;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.SoundPool;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import app.core.FileUtils;

public class PackageSound
extends KeySound {
    /**
     * Maps a note name to its SoundPool id; a note whose load returned 0 is not cached and is
     * tried again the next time it comes up.
     */
    private Map loadedNotes = new HashMap();
    String[] notes;
    int noteIndex;
    String packageName;

    public PackageSound(SoundPool soundPool, Context context, String packageName, boolean enabled) {
        // The parent gets null arguments, so its loadSounds returns at once and loads nothing.
        super(null, null, null);
        this.init(soundPool, context, packageName, enabled);
    }

    private void init(SoundPool soundPool, Context context, String packageName, boolean enabled) {
        // Every condition must hold; otherwise the instance stays without a pool or notes and
        // playKey does nothing.
        if (enabled && soundPool != null && context != null && !TextUtils.isEmpty((CharSequence)packageName)) {
            this.soundPool = soundPool;
            this.packageName = packageName;
            this.noteIndex = 0;
            try {
                // A context for the other package is needed to look up its raw resources by name.
                this.context = context.createPackageContext(packageName, 2);
                this.loadScore();
            }
            catch (PackageManager.NameNotFoundException nameNotFoundException) {
                // package not installed: nothing is loaded
            }
        }
    }

    @Override
    public void playKey(KeyType keyType) {
        if (this.soundPool == null) {
            return;
        }
        if (this.notes == null) {
            return;
        }
        try {
            String[] notes = this.notes;
            int index = this.noteIndex;
            // With the score c,d,e, the first press plays c and moves the index to 1, loading d;
            // the third press plays e and wraps to 0, where c is already cached. An unloaded
            // current note is skipped silently, but the index still advances.
            if (index < notes.length && this.loadedNotes.get(notes[index]) != null) {
                this.soundPool.play((Integer)this.loadedNotes.get(notes[index]), this.volume, this.volume, 0, 0, 1.0f);
            }
            if (notes.length > 0) {
                this.noteIndex = (this.noteIndex + 1) % notes.length;
            }
            index = this.noteIndex;
            if (index < notes.length) {
                String note = notes[index];
                // preload the next note so it is ready for the following key press
                if (!this.loadedNotes.containsKey(note)) {
                    int soundId = this.soundPool.load(this.context, this.context.getResources().getIdentifier("note_" + note, "raw", this.context.getPackageName()), 1);
                    if (soundId != 0) {
                        this.loadedNotes.put(note, soundId);
                    }
                }
            }
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    @Override
    public boolean equals(Object object) {
        if (super.equals(object)) {
            return true;
        }
        if (object instanceof PackageSound) {
            String otherPackageName = ((PackageSound)object).packageName;
            if (otherPackageName != null && otherPackageName.equals(this.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reading stops quietly when score_txt is missing or unreadable, and a blank score leaves
     * notes unset. Notes are split on commas without trimming, so any spaces become part of the
     * resource name.
     */
    protected void loadScore() {
        this.noteIndex = 0;
        Resources resources = this.context.getResources();
        int scoreId = resources.getIdentifier("score_txt", "raw", this.context.getPackageName());
        if (scoreId == 0) {
            return;
        }
        InputStream stream = resources.openRawResource(scoreId);
        if (stream == null) {
            return;
        }
        String score;
        try {
            score = FileUtils.readStream(stream);
        } catch (java.io.IOException e) {
            return;
        }
        if (!(TextUtils.isEmpty((CharSequence)score) || score.trim().length() <= 0)) {
            this.notes = score.split(",");
        }
        String[] notes = this.notes;
        if (notes != null && notes.length > 0) {
            String note = notes[this.noteIndex];
            try {
                int soundId = this.soundPool.load(this.context, resources.getIdentifier("note_" + note, "raw", this.context.getPackageName()), 1);
                if (soundId != 0) {
                    this.loadedNotes.put(note, soundId);
                }
            }
            catch (Exception exception) {
                // the first note stays unloaded
            }
        }
    }

    public PackageSound(String packageName) {
        super(null, null, null);
        this.packageName = packageName;
    }

    public PackageSound(KeySound keySound, Context context, SoundPool soundPool) {
        // Four null arguments make the parent constructor return at its first check. Only a
        // PackageSound source with a package name is rebuilt; any other source gives a silent
        // instance.
        super(null, null, null, null);
        if (keySound instanceof PackageSound) {
            String otherPackageName = ((PackageSound)keySound).packageName;
            this.init(soundPool, context, otherPackageName, otherPackageName != null);
        }
    }
}
