package talletor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.talletor.ui.TalleTorContentActivity;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.talletor.list.TalleTorFragment;
import terms.TermsManagerTest;

/** Text-art packs: the store tab lists the served pack; its detail downloads it into the keyboard's keys and shares. */
@RunWith(RobolectricTestRunner.class)
public class TalleTorStoreTest {

    @Test
    public void aListedPackOpensItsDetailIsAddedAndShared() throws Exception {
        // a device starts the app's providers with its process
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        Map<String, String> server = new HashMap<>();
        server.put("text_art", "[{\"subCategory\":\"Happy\",\"displayContent\":\"(｡◕‿◕｡)\","
                + "\"content\":[{\"content\":\"(｡◕‿◕｡)\",\"emojiID\":\"1\"}]}]");
        server.put("keyboard_enter_ad", "0");
        server.put("keyboard_back_ad", "0");
        FirebaseRemoteConfig.setServerValues(server);
        FirebaseRemoteConfig.getInstance().fetch();
        FirebaseRemoteConfig.getInstance().activate();

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TalleTorFragment tab = new TalleTorFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        // the served pack, then the two built-in ones
        TermsManagerTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        list.getChildAt(0).performClick();

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(TalleTorContentActivity.class.getName(), opened.getComponent().getClassName());
        TalleTorContentActivity detail = Robolectric.buildActivity(TalleTorContentActivity.class, opened).setup().get();
        detail.findViewById(R.id.tv_text_art_download).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(TalleTorManager.loadKeys(false).contains("Happy"));

        detail.findViewById(R.id.iv_text_art_share).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
    }
}
