package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bralerix.customize.CustomizeThemeActivity;
import com.bralerix.ui.ImageScissorActivity;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import app.theme.ThemeManager;
import terms.TermsManagerTest;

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
        TermsManagerTest.waitFor(() -> backgrounds.getAdapter().getItemCount() == 3);
        backgrounds.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        backgrounds.layout(0, 0, 480, 1600);
        // rows: the group's title, the gallery, then its backgrounds
        backgrounds.findViewHolderForAdapterPosition(1).itemView.performClick();

        ShadowActivity shadow = shadowOf(editor);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(ImageScissorActivity.class.getName(), crop.intent.getComponent().getClassName());
        ImageScissorActivity scissor = Robolectric.buildActivity(ImageScissorActivity.class, crop.intent).setup().get();
        TermsManagerTest.waitFor(() -> ((android.widget.ImageView) scissor.findViewById(R.id.crop_view)).getDrawable() != null);
        scissor.findViewById(R.id.tv_crop_next).performClick();
        Intent cropped = shadowOf(scissor).getResultIntent();
        shadow.receiveResult(crop.intent, shadowOf(scissor).getResultCode(), cropped);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(cropped.getData().getPath(), ThemeManager.getInstance().getCurrentCustomTheme().backgroundImagePath);
    }
}
