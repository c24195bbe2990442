package zallerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.zallerio.ZalleRioContentActivity;
import com.bralerix.zallerio.model.ZalleRioResouce;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import lanberen.ZalleRioManager;
import zallerio.ui.ZalleRioStoreAdapter;

/** The font store tab: a font opened from the list is added from its page, then deleted again. */
@RunWith(RobolectricTestRunner.class)
public class FontStoreTest {

    @Test
    public void aStoreFontIsAddedFromItsPageAndDeletedAgain() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FontListFragment store = new FontListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, store).commitNow();
        store.setUserVisibleHint(true);
        RecyclerView list = host.findViewById(R.id.recycler_view);
        ZalleRioStoreAdapter adapter = (ZalleRioStoreAdapter) list.getAdapter();
        for (int i = 0; i < 100 && adapter.getDataItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the store lists fonts", adapter.getDataItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        ZalleRioResouce font = (ZalleRioResouce) adapter.getItems().get(0);
        assertFalse(ZalleRioManager.getInstance().getAddedFonts().contains(font));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(ZalleRioContentActivity.class.getName(), detail.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(ZalleRioContentActivity.class, detail).setup().get();
        findText(page.getWindow().getDecorView(), "Add").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue("the font is added to the keyboard", ZalleRioManager.getInstance().getAddedFonts().contains(font));
        assertEquals(View.VISIBLE, findText(page.getWindow().getDecorView(), "Apply").getVisibility());

        Activity again = Robolectric.buildActivity(ZalleRioContentActivity.class,
                ZalleRioContentActivity.newIntent(host, font)).setup().get();
        findText(again.getWindow().getDecorView(), "Delete").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("delete asks first", confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the font is deleted", ZalleRioManager.getInstance().getAddedFonts().contains(font));
    }

    private static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text != null && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
