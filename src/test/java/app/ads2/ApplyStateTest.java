package app.ads2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.unlock.state.ApplyState;

/**
 * A reward wallpaper starts locked, unlocking it makes it appliable on every later visit,
 * and applying it leaves it applied; the chat wallpaper state keeps its unlock the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyStateTest {

    @Test
    public void unlockIsKeptAndApplyingIsFinal() {
        ApplyStatusViewModel wallpaper = new ApplyStatusViewModel();
        wallpaper.requestApply("wallpaper", "ad_41", 41, true);
        assertEquals(ApplyState.UNLOCK, wallpaper.getApplyStatus().getValue());
        wallpaper.unlockTheme("wallpaper", 41);
        assertEquals(ApplyState.APPLY, wallpaper.getApplyStatus().getValue());

        ApplyStatusViewModel nextVisit = new ApplyStatusViewModel();
        nextVisit.requestApply("wallpaper", "ad_41", 41, true);
        assertEquals(ApplyState.APPLY, nextVisit.getApplyStatus().getValue());
        nextVisit.updateAppliedState();
        nextVisit.requestApply("wallpaper", "ad_41", 41, true);
        assertEquals(ApplyState.APPLIED, nextVisit.getApplyStatus().getValue());

        ApplyStateViewModel chat = new ApplyStateViewModel();
        chat.initPageState("chat_9", "https://example.invalid/chat_9.png", true);
        assertEquals(ApplyState.UNLOCK, chat.getApplyStatus().getValue());
        chat.unlock("chat_9", "chat");
        chat.markApplied();
        chat.initPageState("chat_9", "https://example.invalid/chat_9.png", true);
        assertEquals(ApplyState.APPLIED, chat.getApplyStatus().getValue());
    }
}
