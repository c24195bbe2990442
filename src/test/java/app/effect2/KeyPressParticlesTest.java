package app.effect2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;

import com.android.inputmethod.latin.ImeTestSupport;
import com.bralerix.inputmethod.keyboard.KeyboardKey;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** A key of the running keyboard bursts particles over the keyboard window, which end with the effect. */
@RunWith(RobolectricTestRunner.class)
public class KeyPressParticlesTest {

    @After
    public void endTheKeyboard() {
        ImeTestSupport.destroyService();
    }

    @Test
    public void presetEffectBurstsOverTheKeyAndEnds() {
        KeyboardView keyboardView = new ImeTestSupport(InputType.TYPE_CLASS_TEXT).keyboardView;
        ViewGroup parent = (ViewGroup) keyboardView.getParent();
        KeyboardKey key = keyboardView.getKeyboard().getKeys()[0];
        int children = parent.getChildCount();

        Bitmap particle = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        EffectLauncher.playPresetEffect(parent, 5, particle, new int[]{0, 0}, key);

        assertEquals("the burst draws over the keyboard", children + 1, parent.getChildCount());
        View overlay = parent.getChildAt(parent.getChildCount() - 1);
        overlay.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals("the burst is gone after its 500 ms", children, parent.getChildCount());
    }

    @Test
    public void unknownPresetOrMissingBitmapPlaysNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup parent = new android.widget.FrameLayout(activity);
        activity.setContentView(parent);
        KeyboardKey key = new KeyboardKey('a', "a", null, null, 0, 0, 40, 60, false, false);
        Bitmap particle = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        EffectLauncher.playPresetEffect(parent, 7, particle, new int[]{0, 0}, key);
        EffectLauncher.playPresetEffect(parent, 1, null, new int[]{0, 0}, key);
        assertEquals(0, parent.getChildCount());
    }
}
