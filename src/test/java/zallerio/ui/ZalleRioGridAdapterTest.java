package zallerio.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lanberen.ZalleRioManager;

/** The grid of preset fonts: a tapped font is applied and its row takes the check mark. */
@RunWith(RobolectricTestRunner.class)
public class ZalleRioGridAdapterTest {

    /** The chosen font is held in statics: the next test types plain letters. */
    @After
    public void backToTheDefaultFont() {
        ZalleRioManager.getInstance().applyFont(RuntimeEnvironment.getApplication(),
                ZalleRioManager.getInstance().getFontByName("default"));
    }

    @Test
    public void aTappedFontTakesTheCheckMark() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new LinearLayoutManager(activity));
        grid.setAdapter(new ZalleRioGridAdapter(activity));
        activity.setContentView(grid);
        layout(grid);

        grid.getChildAt(1).performClick();
        layout(grid);

        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.selected).getVisibility());
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (i != 1) {
                assertEquals(View.GONE, grid.getChildAt(i).findViewById(R.id.selected).getVisibility());
            }
        }
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
