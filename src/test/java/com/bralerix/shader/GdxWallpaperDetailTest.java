package com.bralerix.shader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bralerix.application.AppStartTest;
import com.bralerix.model.Wallpaper;
import com.bralerix.model.WallpaperContent;
import com.bralerix.shader.service.GdxWallpaperService;
import com.dalbenex.wallpaper.AlignPadding;
import com.dalbenex.wallpaper.widget.GdxWallpaper;
import com.dalbenex.wallpaper.widget.GdxWidget;
import com.dalbenex.wallpaper.widget.wallpaperbg.WallpaperBGConfig;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.wallpaper.host.WallpaperBgFragment;

/**
 * The libGDX widget detail page unzips its pack, shows the widgets in the libGDX preview, and
 * "set" stores the wallpaper for the widget wallpaper service and opens the system picker on it.
 * A glass (scratch) widget's first visit shows where to tap.
 */
@RunWith(RobolectricTestRunner.class)
public class GdxWallpaperDetailTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The detail page of a pack holding a background and these pictures, with this one widget. */
    private AppCompatActivity open(GdxWidget widget, String... pictures) throws Exception {
        File zip = folder.newFile("clock.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : pictures) {
                out.putNextEntry(new ZipEntry(name + ".png"));
                out.write(Files.readAllBytes(new File(WallpaperTestSupport.png(folder.getRoot(), name, 60, 60, Color.GRAY)).toPath()));
                out.closeEntry();
            }
        }
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.setTitle("Clock");
        wallpaper.setKey("Clock");
        wallpaper.setContent(new WallpaperContent("", null,
                new GdxWallpaper(Collections.singletonList(widget), new WallpaperBGConfig("bg.png", null, ""), zip.getAbsolutePath()),
                null, null, null, null, null));

        Activity home = AppStartTest.launch();
        Intent intent = GdxWallpaperActivity.Companion.createIntent(home, false, "home", wallpaper);
        return Robolectric.buildActivity(GdxWallpaperActivity.class, intent).setup().get();
    }

    @Test
    public void unzippedPackIsPreviewedAndSet() throws Exception {
        GdxWidget hands = new GdxWidget("", new AlignPadding(300f, 300f, 0f, 0f, 0f, 0f, 1), 6,
                Arrays.asList("hour.png", "minute.png"), null, null, 0f, 0f);
        AppCompatActivity shown = open(hands, "bg", "hour", "minute");
        WallpaperTestSupport.await(() -> shown.getSupportFragmentManager().findFragmentById(R.id.gdx_preview) instanceof WallpaperBgFragment);
        // the phone turned: the page is made anew from its saved state and shows one preview
        GdxWallpaperActivity detail = (GdxWallpaperActivity) app.base.CreateStickerTest.turned(shown);
        WallpaperTestSupport.await(() -> detail.getPreviewFragment().isAdded());
        assertEquals("one preview", 1, detail.getSupportFragmentManager().getFragments().stream()
                .filter(page -> page instanceof WallpaperBgFragment).count());

        WallpaperTestSupport.setAsWallpaper(detail, R.id.set);

        Wallpaper stored = GdxWallpaperService.store.loadWallpaper();
        assertNotNull(stored);
        assertEquals("Clock", stored.getTitle());
        Intent picker = ParallaxWallpaperDetailTest.started(detail, WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        assertNotNull(picker);
        assertEquals(new ComponentName(detail, GdxWallpaperService.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void aGlassWidgetsFirstVisitShowsWhereToTap() throws Exception {
        GdxWidget glass = new GdxWidget("", new AlignPadding(300f, 300f, 0f, 0f, 0f, 0f, 1), 8,
                Collections.singletonList("glass.png"), null, null, 0f, 0f);
        AppCompatActivity detail = open(glass, "bg", "glass");
        View guide = detail.findViewById(R.id.wallpaper_glass_layout);
        WallpaperTestSupport.await(() -> guide.getVisibility() == View.VISIBLE);

        ImageView mark = detail.findViewById(R.id.lottie_view);
        assertTrue(mark.isShown());
        assertNotNull(mark.getDrawable());
        WallpaperTestSupport.tap(detail, guide);
        assertFalse("the mark goes with its guide", mark.isShown());

        // The blurred backdrop is cropped to fill the screen, leaving no bands above or below it.
        ImageView backdrop = detail.findViewById(R.id.wallpaper_blur);
        WallpaperTestSupport.await(() -> backdrop.getDrawable() != null);
        RectF drawn = new RectF(backdrop.getDrawable().getBounds());
        backdrop.getImageMatrix().mapRect(drawn);
        Rect covered = new Rect();
        drawn.round(covered);
        assertTrue("the backdrop is drawn at " + drawn, covered.contains(0, 0, backdrop.getWidth(), backdrop.getHeight()));
    }
}
