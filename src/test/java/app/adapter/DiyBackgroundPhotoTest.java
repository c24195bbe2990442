package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bralerix.customize.CustomizeThemeActivity;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.base.CreateStickerTest;
import app.theme.ThemeManager;
import app.base.StickerStoreTest;

/** Issue 8 job 5: in the DIY editor's background tab a gallery photo is picked, cropped and becomes the keyboard's background. */
@RunWith(RobolectricTestRunner.class)
public class DiyBackgroundPhotoTest {

    @Test
    public void aPickedPhotoIsCroppedIntoTheBackground() throws Exception {
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        FirebaseRemoteConfig.setServerValues(Map.of("diy_background",
                "[{\"name\":\"Colors\",\"resources\":[{\"id\":\"1\",\"thumbnail\":\"https://example.invalid/1.png\","
                        + "\"background\":\"https://example.invalid/1.png\"}]}]"));
        FirebaseRemoteConfig.getInstance().fetch();
        FirebaseRemoteConfig.getInstance().activate();

        CustomizeThemeActivity editor = Robolectric.buildActivity(CustomizeThemeActivity.class).setup().get();
        ViewPager2 pages = editor.findViewById(R.id.vp_custom);
        pages.setCurrentItem(1, false);
        View screen = editor.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 1600);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = editor.getSupportFragmentManager().findFragmentByTag("f1");
        RecyclerView backgrounds = page.requireView().findViewById(R.id.recycler_view);
        StickerStoreTest.waitFor(() -> backgrounds.getAdapter().getItemCount() == 3);
        backgrounds.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        backgrounds.layout(0, 0, 480, 1600);
        // rows: the group's title, the gallery, then its backgrounds
        backgrounds.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent cropped = CreateStickerTest.pickAndCropPhoto(editor);

        assertEquals(cropped.getData().getPath(), ThemeManager.getInstance().getCurrentCustomTheme().backgroundImagePath);
    }
}
