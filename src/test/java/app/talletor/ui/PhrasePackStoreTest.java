package app.talletor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.terms.ui.TermsContentActivity;
import com.bralerix.ui.KeyboardTryActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import terms.TermsManager;
import terms.TermsManagerTest;

/** Phrase packs: the store tab lists the served pack and the built-in ones; its detail downloads and adds it. */
@RunWith(RobolectricTestRunner.class)
public class PhrasePackStoreTest {

    @Test
    public void aListedPackOpensItsDetailAndIsAdded() throws Exception {
        Map<String, String> server = new HashMap<>();
        server.put("common_terms", "[{\"subCategory\":\"Greetings\",\"displayContent\":\"Good morning!\","
                + "\"content\":[{\"content\":\"Good morning!\",\"emojiID\":\"1\"}]}]");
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
        assertEquals(TermsContentActivity.class.getName(), opened.getComponent().getClassName());
        TermsContentActivity detail = Robolectric.buildActivity(TermsContentActivity.class, opened).setup().get();
        detail.findViewById(R.id.tv_terms_download).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(TermsManager.getKeys(false).contains("Greetings"));

        detail.findViewById(R.id.tv_terms_add).performClick();
        assertEquals(KeyboardTryActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
