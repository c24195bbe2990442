package listener;

import com.zalrara.kikaguide.moduleBussiness.sound.model.Sound;

/** Told when a row of a key-sound list is picked; fromUser is false for a tap on the list itself. */
public interface SoundSelectionListener {
    void onSoundSelected(Sound sound, int position, boolean fromUser);
}
