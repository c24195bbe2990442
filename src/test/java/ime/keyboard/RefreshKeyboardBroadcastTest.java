package ime.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.ImeTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.effect2.KeyboardUtils;
import app.keyboard.prefs.KeyboardPrefs;
import app.panel.PanelType;
import services.ServiceManager;
import services.ServiceType;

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
        ImeTestSupport.destroyService();
    }

    @Test
    public void numberRowSwitchInTheMenuRebuildsTheRunningKeyboard() throws InterruptedException {
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        KeyboardUtils.openBoard(PanelType.BOARD_MENU);
        ShadowLooper.idleMainLooper();
        // The menu's rows scroll when they do not all fit (the language notice, shown once, makes
        // the keyboard taller): its last row comes into view.
        View rows = findText(ime.root(), "Themes");
        while (!(rows instanceof RecyclerView)) {
            rows = (View) rows.getParent();
        }
        ((RecyclerView) rows).scrollToPosition(((RecyclerView) rows).getAdapter().getItemCount() - 1);
        ime.settle();
        View item = findText(ime.root(), "Number row");
        assertNotNull(item);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        ShadowLooper.idleMainLooper();

        ime.tap("1", "2");
        assertEquals("12", ime.text());
    }
}
