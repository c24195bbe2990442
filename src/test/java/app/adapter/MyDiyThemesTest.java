package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.customize.CustomizeThemeActivity;
import com.bralerix.model.CustomTheme2;
import com.bralerix.ui.CustomizeManagementActivity;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.theme.ThemeManager;
import app.theme.resources.CustomThemeResources;
import terms.TermsManagerTest;

/** My DIY themes: the list shows "add" and each saved theme; add opens the editor; edit mode deletes the picked theme. */
@RunWith(RobolectricTestRunner.class)
public class MyDiyThemesTest {

    @Test
    public void myThemesAreListedAddedAndDeleted() throws Exception {
        ThemeManager themes = ThemeManager.getInstance();
        CustomThemeResources first = themes.registerTheme(CustomTheme2.createDefaultTheme(true));
        themes.saveUserTheme(first);
        Thread.sleep(5);
        CustomThemeResources second = themes.registerTheme(CustomTheme2.createDefaultTheme(true));
        themes.saveUserTheme(second);
        themes.saveUserThemes();

        CustomizeManagementActivity screen = Robolectric.buildActivity(CustomizeManagementActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        TermsManagerTest.waitFor(() -> list.getAdapter().getItemCount() == 3);
        layout(list);

        list.getChildAt(0).performClick();
        assertEquals(CustomizeThemeActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // the rows carry a delete mark under the same id, so the screen's own icon is looked up beside the list
        View delete = headerView(list, R.id.iv_customize_management_delete);
        delete.performClick();
        layout(list);
        list.getChildAt(1).performClick();
        delete.performClick();
        TermsManagerTest.waitFor(() -> list.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, themes.getUserThemes().size());
    }

    private static View headerView(RecyclerView list, int id) {
        ViewGroup screen = (ViewGroup) list.getParent();
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (screen.getChildAt(i).getId() == id) {
                return screen.getChildAt(i);
            }
        }
        throw new AssertionError("no view " + id);
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }
}
