package sound;

import app.api.ContentServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.zalrara.kikaguide.moduleBussiness.sound.SoundService;
import com.zalrara.kikaguide.moduleBussiness.sound.model.Sound;
import com.zalrara.modulesystem.SystemContext;


import error.ApiException;
import io.reactivex.disposables.Disposable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import response.ResponseHandler;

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

        Object[] answer = new Object[1];
        service.querySoundsFromServer(new ResponseHandler() {
            @Override
            public void handleResponse(ApiException e) {
                answer[0] = e;
            }

            @Override
            public void handleError(Disposable error) {
            }

            @Override
            public void handleResult(Object result) {
                answer[0] = result;
            }
        });
        for (int i = 0; i < 200 && answer[0] == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        Sound result = (Sound) answer[0];
        assertEquals(3, result.sound_list.size());
        assertEquals("Typewriter Pro", result.sound_list.get(0).name);
        assertEquals(5, result.sound_list.get(0).type);
    }
}
