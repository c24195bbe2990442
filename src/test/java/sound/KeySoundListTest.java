package sound;

import app.api.ContentServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.zalrara.kikaguide.moduleBussiness.sound.SoundService;
import com.zalrara.kikaguide.moduleBussiness.sound.model.Sound;
import com.zalrara.modulesystem.SystemContext;
import font.FontDownloadListTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The key-sound service that the app registers at its start lists the built-in and the server's sounds. */
@RunWith(RobolectricTestRunner.class)
public class KeySoundListTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Test
    public void listsBuiltInSoundsThenTheServerSounds() throws Exception {
        SoundService service = (SoundService) SystemContext.getInstance().getSystemService("kika_sound");
        assertNotNull("registered at the app's start", service);

        List<String> names = new ArrayList<>();
        for (Object sound : service.querySoundsFromLocal()) {
            names.add(((Sound) sound).name);
        }
        // off, the first system sound, default, then the other system sounds
        assertEquals("Sound Off", names.get(0));
        assertEquals("Soft Click", names.get(1));
        assertEquals("Default", names.get(2));
        Sound gun = (Sound) service.querySoundsFromLocal().get(names.indexOf("Gun"));
        assertEquals("sound_gun", gun.icon);
        assertEquals(1, gun.vip_status);

        Sound result = (Sound) FontDownloadListTest.answer(service::querySoundsFromServer);
        assertEquals(3, result.sound_list.size());
        assertEquals("Typewriter Pro", result.sound_list.get(0).name);
        assertEquals(5, result.sound_list.get(0).type);
    }
}
