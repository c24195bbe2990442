package ime.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.ImeTestSupport;
import com.bralerix.inputmethod.keyboard.KeyboardKey;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.effect2.KeyboardUtils;
import app.effect2.LanguageNotify;
import app.keyboard.prefs.KeyboardPrefs;
import app.panel.PanelType;
import services.ServiceManager;
import services.ServiceType;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

/**
 * The keyboard menu's number-row switch stores the setting and sends "action_refresh_keyboard";
 * the running keyboard hears it (ReceiverRegistry) and is rebuilt with the digits on top.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshKeyboardBroadcastTest {

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The number-row setting is held in a static beside the store: the next test starts without it. */
    @After
    public void dropTheNumberRow() {
        ((KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING)).setNumberInputKey(false);
        ReflectionHelpers.setStaticField(LanguageNotify.class, "showing", false);
        ImeTestSupport.destroyService();
    }

    @Test
    public void numberRowSwitchInTheMenuRebuildsTheRunningKeyboard() throws InterruptedException {
        // The keyboard shows the language notice, which the user closes: the keyboard's container
        // keeps the height it was given then.
        ReflectionHelpers.setStaticField(LanguageNotify.class, "showing", false);
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        ime.root().findViewById(R.id.button_close).performClick();
        KeyboardUtils.openBoard(PanelType.BOARD_MENU);
        ShadowLooper.idleMainLooper();
        // The menu's rows scroll when they do not all fit: its last row comes into view.
        View rows = findText(ime.root(), "Themes");
        while (!(rows instanceof RecyclerView)) {
            rows = (View) rows.getParent();
        }
        ((RecyclerView) rows).scrollToPosition(((RecyclerView) rows).getAdapter().getItemCount() - 1);
        ime.settle();
        View ground = ime.panel(PanelType.BOARD_MENU).rootView.findViewById(R.id.keyboard_bg_imageview);
        int groundTop = ground.getTop();
        View item = findText(ime.root(), "Number row");
        assertNotNull(item);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        ShadowLooper.idleMainLooper();
        // The menu stays open over the taller keyboard, its ground (under its title bar) as high
        // as when it opened: the strip's entries do not show through.
        ime.settle();
        assertTrue(ground.isShown());
        assertEquals(groundTop, ground.getTop());
        // The container grew with the keys: the bottom row shows whole.
        KeyboardKey last = ime.key("1");
        for (KeyboardKey key : ime.keyboardView.getKeyboard().getKeys()) {
            last = key.getY() > last.getY() ? key : last;
        }
        Rect bottom = new Rect(0, last.getY(), 1, last.getY() + last.getHeight());
        ime.root().getKeyboardContainer().offsetDescendantRectToMyCoords(ime.keyboardView, bottom);
        assertTrue(bottom.bottom <= ime.root().getKeyboardContainer().getHeight());

        ime.tap("1", "2");
        assertEquals("12", ime.text());
    }
}
