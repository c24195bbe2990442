package emoticon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;
import com.bralerix.ui.MyDownloadsActivity;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ui.sticker.LocalRecyclerFragment;

/** A pack added to the keyboard is stored and listed first in My downloads, before the presets. */
@RunWith(RobolectricTestRunner.class)
public class MyDownloadsEmoticonTest {

    @Test
    public void addedPackIsListedWithThePresets() {
        Application app = RuntimeEnvironment.getApplication();
        EmoticonEntity pack = new EmoticonEntity();
        pack.title = "Cats";
        pack.arr = new ArrayList<>(Arrays.asList("(=^･ω･^=)", "(^._.^)ﾉ"));

        pack.type = 1;
        EmoticonCache.saveEmoticon(pack);
        assertEquals(pack.arr, EmoticonCache.loadEmoticon("cats").arr);

        MyDownloadsActivity downloads = Robolectric.buildActivity(MyDownloadsActivity.class,
                MyDownloadsActivity.newIntent(app, "emoticon")).setup().get();
        RecyclerView list = downloads.getSupportFragmentManager().getFragments().stream()
                .filter(page -> page instanceof LocalRecyclerFragment).findFirst().get()
                .getView().findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        assertEquals("Cats", titles.get(0));
        assertTrue(titles.contains(app.getString(R.string.gif_face)));
        assertEquals(6, list.getAdapter().getItemCount());
    }
}
