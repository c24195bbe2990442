package app.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bralerix.ui.ImageScissorActivity;
import com.bralerix.ui.Sticker2CreateStickerActivity;
import com.bralerix.ui.Sticker2StoreActivity;
import com.bralerix.widget.AutoMoreRecyclerView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;

import app.api.ContentServerRule;
import state.AppState;

/**
 * The popular sticker page's button opens the create-sticker screen: after its guide a picked photo
 * is cropped square and uploaded to the content server, and the screen says so.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateStickerTest {
    @Rule
    public ContentServerRule server = new ContentServerRule();

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aPickedPhotoIsCroppedAndUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Sticker2StoreActivity store = Robolectric.buildActivity(Sticker2StoreActivity.class,
                Sticker2StoreActivity.newIntent(app, Sticker2StoreActivity.PAGE_POPULAR)).setup().get();
        PopularStickerFragment page = (PopularStickerFragment) store.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        StickerStoreTest.waitFor(() -> ((StickerGroupAdapter) page.recyclerView.getAdapter()).getGroupCount() >= 6);
        // The server has one page of groups: on a phone-sized window the list's end comes into view
        // again and again, and the list still holds each group once, with no spinner row after them.
        AutoMoreRecyclerView list = page.recyclerView.getRecyclerView();
        for (int i = 0; i < 3; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            View window = store.getWindow().getDecorView();
            window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, 1080, 1920);
            StickerStoreTest.waitFor(() -> !list.isLoadingMore());
        }
        assertEquals("each group once", 6, ((StickerGroupAdapter) list.getAdapter()).getGroupCount());
        assertEquals("no spinner row after the groups", 6, list.getAdapter().getItemCount());
        page.requireView().findViewById(R.id.fab).performClick();
        Intent open = shadowOf(store).getNextStartedActivity();
        assertEquals(Sticker2CreateStickerActivity.class.getName(), open.getComponent().getClassName());

        Sticker2CreateStickerActivity first = Robolectric.buildActivity(Sticker2CreateStickerActivity.class, open)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the guide shows first", first.getSupportFragmentManager().findFragmentByTag("sticker_guide"));
        // the phone turned with the guide open, then again with a photo picked: the guide still opens the
        // gallery and the photo stays ready for upload
        Sticker2CreateStickerActivity turned = turned(first);
        DialogFragment guide = (DialogFragment) turned.getSupportFragmentManager().findFragmentByTag("sticker_guide");
        ((AlertDialog) guide.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent cropped = pickAndCropPhoto(turned);
        Sticker2CreateStickerActivity create = turned(turned);
        StickerStoreTest.waitFor(() -> ((TextView) create.findViewById(R.id.status)).getText().toString().startsWith("1 "));

        File sticker = new File(cropped.getData().getPath());
        File uploaded = new File("stubs/contentserver/data/uploads", sticker.getName());
        try {
            create.findViewById(R.id.upload_button).performClick();
            TextView status = create.findViewById(R.id.status);
            String success = create.getString(R.string.sticker2_create_upload_success);
            StickerStoreTest.waitFor(() -> success.contentEquals(status.getText()));
            assertTrue("the server has the sticker", uploaded.isFile());
            assertArrayEquals(Files.readAllBytes(sticker.toPath()), Files.readAllBytes(uploaded.toPath()));
            // the phone turned while the next photo uploads (its first try sent to a server that never
            // answers): the upload still ends, its waiting dialog gone
            create.findViewById(R.id.add_button).performClick();
            File next = new File(pickAndCropPhoto(create).getData().getPath());
            String server = AppState.baseUrl;
            Sticker2CreateStickerActivity uploading;
            try (ServerSocket silent = new ServerSocket(0)) {
                AppState.setBaseUrl("http://127.0.0.1:" + silent.getLocalPort() + "/");
                create.findViewById(R.id.upload_button).performClick();
                AppState.setBaseUrl(server);
                uploading = turned(create);
            }
            // (the screen's config, fetched again, may put the count back over the success text)
            File sent = new File(uploaded.getParentFile(), next.getName());
            StickerStoreTest.waitFor(() -> sent.isFile()
                    && uploading.getSupportFragmentManager().findFragmentByTag("sticker_upload_waiting") == null);
        } finally {
            File[] left = uploaded.getParentFile().listFiles();
            for (File file : left == null ? new File[0] : left) {
                file.delete();
            }
            uploaded.delete();
            uploaded.getParentFile().delete();
        }
    }

    /** The screen as a turned phone makes it anew: its state saved, it is built again from that state. */
    @SuppressWarnings("unchecked")
    public static <T extends android.app.Activity> T turned(T screen) {
        android.os.Bundle saved = new android.os.Bundle();
        org.robolectric.util.ReflectionHelpers.<org.robolectric.android.controller.ActivityController<?>>getField(
                shadowOf(screen), "controller").pause().stop().saveInstanceState(saved).destroy();
        RuntimeEnvironment.setQualifiers(screen.getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_PORTRAIT ? "+land" : "+port");
        T again = Robolectric.buildActivity((Class<T>) screen.getClass(), screen.getIntent()).setup(saved).get();
        shadowOf(Looper.getMainLooper()).idle();
        return again;
    }

    /**
     * Answers the screen's gallery pick with a photo and crops it in the scissor screen it opens;
     * the screen gets the crop's result, which is returned.
     */
    public static Intent pickAndCropPhoto(Activity screen) throws Exception {
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(screen.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(ImageScissorActivity.class.getName(), crop.intent.getComponent().getClassName());
        ImageScissorActivity scissor = Robolectric.buildActivity(ImageScissorActivity.class, crop.intent).setup().get();
        StickerStoreTest.waitFor(() -> ((android.widget.ImageView) scissor.findViewById(R.id.crop_view)).getDrawable() != null);
        scissor.findViewById(R.id.tv_crop_next).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(scissor).getResultCode());
        Intent cropped = shadowOf(scissor).getResultIntent();
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, cropped);
        shadowOf(Looper.getMainLooper()).idle();
        return cropped;
    }
}
