package app.effect2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.android.inputmethod.latin.ImeTestSupport;
import com.bralerix.inputmethod.keyboard.KeyboardKey;
import com.bralerix.model.CustomTheme2;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.api.ContentServerRule;
import app.theme.ThemeManager;

/** A theme's touch effect (a Lottie animation) plays over the keyboard where a key is tapped, and goes when it ends. */
@RunWith(RobolectricTestRunner.class)
public class KeyTouchLottieTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @After
    public void endTheKeyboard() {
        ImeTestSupport.destroyService();
    }

    @Test
    public void aKeyTapPlaysTheThemesTouchEffect() throws Exception {
        // a phone's touch screen that tells fingers apart
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT, true);
        CustomTheme2 model = CustomTheme2.createDefaultTheme(true);
        model.setLottieBtnEffect(server.getBaseUrl() + "package/tap_ring.json");
        ThemeManager.getInstance().applyTheme(ThemeManager.getInstance().registerTheme(model));

        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        ViewGroup overKeyboard = (ViewGroup) ime.keyboardView.getParent();
        LottieAnimationView effect = null;
        // the keyboard fetches the effect when it starts; a tap after that plays it
        for (int i = 0; i < 40 && effect == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            ime.tap("a");
            effect = effectIn(overKeyboard);
        }
        assertNotNull("the tap plays the effect", effect);
        // Robolectric's windows stay GONE, so the effect waits to be shown; on a phone the keyboard shows
        effect.onVisibilityAggregated(true);
        assertTrue(effect.isAnimating());
        assertEquals(120, effect.getComposition().getBounds().width());
        KeyboardKey key = ime.key("a");
        assertEquals(key.getX() + key.getWidth() / 2f, effect.getX() + effect.getLayoutParams().width / 2f, 1f);

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("the effect goes when it ends", null, effectIn(overKeyboard));
    }

    private static LottieAnimationView effectIn(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof LottieAnimationView) {
                return (LottieAnimationView) child;
            }
        }
        return null;
    }
}
