package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltanor.keyboardtheme.Led;
import com.raltanor.model.LightStyleItem;
import com.raltanor.model.LightingStyle;
import com.raltanor.model.StyleItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ads.BooleanPrefs;
import app.ads2.ApplyViewModel;
import app.ads2.LightingStyleViewModel;
import app.theme.ThemeManager;
import listener.LightingStyleListener;

/** LED styles: a VIP style is picked locked, is free once unlocked, and applying it gives the keyboard its LED. */
@RunWith(RobolectricTestRunner.class)
public class LedStylePickTest {

    @Test
    public void aLockedStyleIsUnlockedThenApplied() {
        LightingStyle neon = new LightingStyle();
        neon.setName("Neon");
        neon.setUnlocked("1");
        neon.setStyleLed(new Led(Led.DEFAULT_COLORS, 0f, 0.5f, 2f, 3, 1, null));
        List<StyleItem> rows = new ArrayList<>();
        rows.add(new LightStyleItem(neon));
        List<Boolean> picks = new ArrayList<>();
        LightingStyleListener listener = (style, position, isLocked) -> picks.add(isLocked);
        LightingStyleAdapter adapter = new LightingStyleAdapter(listener, rows);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.getChildAt(0).performClick();
        assertEquals(List.of(true), picks);
        assertTrue(adapter.isLocked(0));

        // what the rewarded unlock stores for the style
        BooleanPrefs.instance.putBoolean("style", "Neon", true);
        assertFalse(adapter.isLocked(0));

        // the style screen previews the pick, the detail screen applies it
        new LightingStyleViewModel().selectStyle(neon, 0);
        new ApplyViewModel().initPageState("style", "Neon", true);
        assertTrue(neon.getStyleLed().isSameType(ThemeManager.getInstance().getCurrentCustomTheme().getLedLighting()));
    }
}
