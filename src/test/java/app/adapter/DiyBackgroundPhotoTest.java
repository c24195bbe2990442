package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bralerix.customize.CustomizeThemeActivity;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.model.CustomTheme2;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Map;

import app.base.CreateStickerTest;
import app.core.FileUtils;
import app.theme.ThemeManager;
import app.base.StickerStoreTest;

/** In the DIY editor's background tab a gallery photo is picked, cropped and becomes the keyboard's background. */
@RunWith(RobolectricTestRunner.class)
public class DiyBackgroundPhotoTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedPhotoIsCroppedIntoTheBackground() throws Exception {
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        FirebaseRemoteConfig.setServerValues(Map.of("diy_background",
                "[{\"name\":\"Colors\",\"resources\":[{\"id\":\"1\",\"thumbnail\":\"https://example.invalid/1.png\","
                        + "\"background\":\"https://example.invalid/1.png\"}]}]"));
        FirebaseRemoteConfig.getInstance().fetch();
        FirebaseRemoteConfig.getInstance().activate();

        ActivityController<CustomizeThemeActivity> shown = Robolectric.buildActivity(CustomizeThemeActivity.class).setup();
        CustomizeThemeActivity editor = shown.get();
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
        // The gallery covers the editor; coming back with the photo, the editor stays in front.
        shown.pause().stop().restart();
        Intent top = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertNotEquals(NavigationActivity.class.getName(), top.getComponent() == null ? null : top.getComponent().getClassName());

        CreateStickerTest.pickAndCropPhoto(editor);

        CustomTheme2 made = ThemeManager.getInstance().getCurrentCustomTheme();
        // the photo is the theme's own file: clearing the app's cache (Settings > Clear cache) keeps it
        for (File f : editor.getCacheDir().listFiles()) {
            FileUtils.delete(f);
        }
        Bitmap kept = BitmapFactory.decodeFile(made.backgroundImagePath);
        assertNotNull(made.backgroundImagePath, kept);
        assertEquals(Color.RED, kept.getPixel(0, 0));
    }
}
