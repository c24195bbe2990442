package com.bralerix.shader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralerix.model.Wallpaper;
import com.bralerix.model.WallpaperContent;
import com.bralerix.shader.model.ParallaxViewModel;
import com.zalrara.parallax.image.feature.parallax.model.Element;
import com.zalrara.parallax.image.feature.parallax.model.Parallax;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.FileUtils;
import contentserver.ContentServer;

/** The parallax detail page's view model fetches each layer from the content server into the wallpaper folder before it shows the wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class ParallaxLayersDownloadTest {
    @Test
    public void layersAreFetchedBeforeTheWallpaperIsShown() throws Exception {
        ContentServer server = ContentServer.start(0);
        try {
            check(server);
        } finally {
            server.stop();
        }
    }

    private void check(ContentServer server) throws Exception {
        String far = server.getBaseUrl() + "img/far.png";
        String near = server.getBaseUrl() + "img/near.png";
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.setContent(new WallpaperContent("", new Parallax("#000000",
                Arrays.asList(new Element(far, 0.2f, 0.3f), new Element(near, 1f, 1f))), null, null, null, null, null, null));

        Application app = RuntimeEnvironment.getApplication();
        ParallaxViewModel viewModel = new ParallaxViewModel();
        viewModel.setRealWallpaper(app, wallpaper);
        WallpaperTestSupport.await(() -> viewModel.getWallpaper().getValue() != null);

        List<Element> elements = viewModel.getWallpaper().getValue().getContent().getParallax().getElements();
        File wallpaperDir = FileUtils.getWallpaperDir(app);
        assertEquals(new File(wallpaperDir, "far.png").getPath(), elements.get(0).getUrl());
        assertEquals(0.3f, elements.get(0).getTy(), 0f);
        assertTrue(new File(elements.get(0).getUrl()).isFile());
        assertTrue(new File(elements.get(1).getUrl()).isFile());
    }
}
