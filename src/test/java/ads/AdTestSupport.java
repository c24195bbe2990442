package ads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.synovik.mediation.model.Slot;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import ad.AdCacheManager;

/** What the ad tests share: a fresh ad SDK start, waiting on the main loop, finding shown text. */
public final class AdTestSupport {
    private AdTestSupport() {
    }

    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /**
     * The ad SDK is set up once a process and tests share one; this runs the app's start-up call
     * as a new process would, and waits for the slot list.
     */
    public static void startAdSdkAfresh() throws Exception {
        // A device starts the app's providers with its process; Robolectric leaves that to tests.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        for (String name : new String[]{"sdkInitialized", "mediationReady"}) {
            Field flag = AdManager.class.getDeclaredField(name);
            flag.setAccessible(true);
            flag.setBoolean(AdManager.INSTANCE, false);
        }
        AdManager.INSTANCE.init();
        waitFor("slots arrive", () -> AdCacheManager.getSlotStore().hasSlots());
    }

    public static String firstUnit(String slotId) {
        Slot slot = AdCacheManager.getSlotStore().getSlot(slotId);
        return slot == null ? null : slot.getSlotUnits().get(0).getUnitId();
    }

    /** Whether the view or one of its descendants shows exactly this text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
