package sound;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.ui.KeyboardThemeDetailTest;
import com.bralerix.widget.AutoMoreRecyclerView;
import com.bralerix.widget.UltimateRecyclerView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.api.ContentServerRule;
import app.keyboard.prefs.KeyboardPrefs;

/** The key sound page marks the sound tapped behind its picture, which still shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeySoundMarkTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Test
    public void theTappedSoundIsMarkedBehindItsPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KeyboardThemeDetailTest.keyboardIsEnabledAndChosen(app);
        NavigationActivity page = Robolectric.buildActivity(NavigationActivity.class,
                NavigationActivity.newIntent(app, NavigationActivity.PAGE_KEYBOARD_SOUND)).setup().get();
        RecyclerView rows = ((UltimateRecyclerView) page.findViewById(R.id.recycler_view)).getRecyclerView();
        // Default follows Sound Off, Soft Click and the server's three sounds
        KeySoundScreensTest.idleUntil(25, () -> ((AutoMoreRecyclerView.AutoMoreAdapter) rows.getAdapter()).getDataItemCount() > 8
                && rows.findViewHolderForAdapterPosition(5) != null);
        int picture = centre(rows.findViewHolderForAdapterPosition(5).itemView);
        rows.findViewHolderForAdapterPosition(5).itemView.performClick();
        KeySoundScreensTest.idleUntil(25, () -> rows.findViewHolderForAdapterPosition(5) != null
                && rows.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.selected).isShown());
        assertEquals("Default", KeyboardPrefs.getKeyboardKeySoundName(null));
        assertEquals(picture, centre(rows.findViewHolderForAdapterPosition(5).itemView));
    }

    private static int centre(View row) {
        Bitmap drawn = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(drawn));
        return drawn.getPixel(row.getWidth() / 2, row.getHeight() / 2);
    }
}
