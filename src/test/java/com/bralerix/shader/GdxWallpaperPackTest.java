package com.bralerix.shader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.bralerix.model.Wallpaper;
import com.bralerix.model.WallpaperContent;
import com.bralerix.shader.model.GdxWallpaperViewModel;
import com.dalbenex.wallpaper.AlignPadding;
import com.dalbenex.wallpaper.widget.GdxWallpaper;
import com.dalbenex.wallpaper.widget.GdxWidget;
import com.dalbenex.wallpaper.widget.wallpaperbg.WallpaperBGConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.FileUtils;

/** The detail page's view model downloads a widget pack, unzips it under the wallpaper's title and checks its files. */
@RunWith(RobolectricTestRunner.class)
public class GdxWallpaperPackTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void packUnzipsIntoTheWallpaperFolder() throws Exception {
        File zip = folder.newFile("pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : Arrays.asList("bg.png", "hour.png", "minute.png", "hands/second.png")) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes());
                out.closeEntry();
            }
        }
        String root = FileUtils.getWallpaperDir(RuntimeEnvironment.getApplication()).getAbsolutePath() + "/Sea/";
        GdxWidget hands = new GdxWidget(root, new AlignPadding(300f, 300f, 0f, 0f, 0f, 0f, 1), 6,
                Arrays.asList("hour.png", "minute.png"), null, null, 0f, 0f);
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.setTitle("Sea");
        wallpaper.setContent(new WallpaperContent("", null,
                new GdxWallpaper(Collections.singletonList(hands), new WallpaperBGConfig("bg.png", null, root), zip.getAbsolutePath()),
                null, null, null, null, null));

        GdxWallpaperViewModel viewModel = new GdxWallpaperViewModel();
        viewModel.downloadZip(wallpaper);
        WallpaperTestSupport.await(() -> viewModel.getWallpaperSuccess().getValue() != null);

        assertEquals(Boolean.TRUE, viewModel.getWallpaperSuccess().getValue());
        assertTrue(new File(root, "minute.png").isFile());
        // a pack may list a file in a folder without listing the folder first
        assertTrue(new File(root, "hands/second.png").isFile());
        assertEquals("bg.png".length(), new File(root, "bg.png").length());
    }
}
