package com.bralerix.shader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.service.wallpaper.WallpaperService;

import com.bralerix.shader.service.ParallaxStore;
import com.zalrara.parallax.image.feature.parallax.model.Element;
import com.zalrara.parallax.image.feature.parallax.model.Parallax;
import com.zalrara.parallax.image.feature.parallax.model.TextureElement;
import com.zalrara.parallax.image.feature.parallax.view.ParallaxSurfaceView;

import java.awt.Color;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.parallax.ParallaxRenderer;

/** The stored parallax wallpaper loads its layers in the service's engine and draws each as a texture. */
@RunWith(RobolectricTestRunner.class)
public class ParallaxWallpaperServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void engineDrawsTheLayers() throws Exception {
        File dir = folder.getRoot();
        Parallax parallax = new Parallax("#000000", Arrays.asList(
                new Element(WallpaperTestSupport.png(dir, "far", 90, 160, Color.BLUE), 0.2f, 0.2f),
                new Element(WallpaperTestSupport.png(dir, "near", 90, 160, Color.GREEN), 1f, 1f)));
        ParallaxStore.store.saveParallax(parallax);

        WallpaperService service = Robolectric.buildService(com.bralerix.shader.service.ParallaxWallpaperService.class).create().get();
        WallpaperService.Engine engine = WallpaperTestSupport.startEngine(service);
        ParallaxSurfaceView view = ReflectionHelpers.getField(engine, "surfaceView");
        assertNotNull(view);
        ParallaxRenderer renderer = view.getRenderer();
        List<?> bitmaps = ReflectionHelpers.getField(renderer, "bitmapElements");
        WallpaperTestSupport.await(() -> bitmaps.size() == 2);

        GL10 gl = WallpaperTestSupport.gl();
        renderer.onSurfaceCreated(gl, null);
        renderer.onSurfaceChanged(gl, 1080, 1920);
        renderer.onDrawFrame(gl);
        List<TextureElement> textures = ReflectionHelpers.getField(renderer, "textureElements");
        assertEquals(2, textures.size());
        assertNotEquals(0, textures.get(1).getTexture());
        assertEquals(1f, textures.get(1).getTx(), 0f);

        // A second wallpaper engine starts before the first goes; the second keeps the updates.
        WallpaperService.Engine next = WallpaperTestSupport.startEngine(service);
        engine.onDestroy();
        assertSame(next, ParallaxStore.store.getListener());
    }
}
