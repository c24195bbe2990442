package com.bralerix.gravitywallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;

import org.robolectric.RuntimeEnvironment;

import com.bralerix.BoxElements;
import com.bralerix.Element;
import com.bralerix.model.BitmapElement;
import com.bralerix.shader.WallpaperTestSupport;

import java.awt.Color;
import java.io.File;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.physics.render.PhysicsRenderer;

/**
 * The saved gravity scene loads in the wallpaper engine and its elements fall under gravity, also
 * when the images load before the surface, and onto the new bottom edge of a turned screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GravityWallpaperServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void engineBuildsThePhysicsScene() throws Exception {
        File dir = folder.getRoot();
        BoxElements scene = new BoxElements("#336699", WallpaperTestSupport.png(dir, "bg", 90, 160, Color.BLUE),
                Collections.singletonList(new Element(WallpaperTestSupport.png(dir, "ball", 60, 60, Color.RED), 1f, 1)));
        GravityWallpaperStore.INSTANCE.saveElements(RuntimeEnvironment.getApplication(), scene);

        GravityWallpaperService service = Robolectric.buildService(GravityWallpaperService.class).create().get();
        WallpaperService.Engine engine = WallpaperTestSupport.startEngine(service);
        GLSurfaceView view = ReflectionHelpers.getField(engine, "glView");
        assertNotNull(view);
        PhysicsRenderer renderer = ReflectionHelpers.getField(view, "mRenderer");
        // The images may load before the wallpaper's surface is there.
        List<BitmapElement> elements = ReflectionHelpers.getField(renderer, "elements");
        WallpaperTestSupport.await(() -> elements.size() == 1);
        GL10 gl = WallpaperTestSupport.gl();
        renderer.onSurfaceCreated(gl, null);
        renderer.onSurfaceChanged(gl, 1080, 1920);
        BitmapElement ball = elements.get(0);
        float startY = renderer.getElementTransform(ball).getTy();
        assertEquals(0f, startY, 0.05f);
        for (int i = 0; i < 60; i++) {
            renderer.onDrawFrame(gl);
        }
        assertTrue(renderer.getElementTransform(ball).getTy() < startY - 0.1f);

        // Turned, the ball falls to the new bottom edge and stays on screen.
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        renderer.onSurfaceChanged(gl, 2160, 1080);
        for (int i = 0; i < 300; i++) {
            renderer.onDrawFrame(gl);
        }
        float turnedY = renderer.getElementTransform(ball).getTy();
        assertTrue("ty " + turnedY, turnedY < -0.5f && turnedY >= -1.05f);
    }

    @Test
    public void aNewGlContextLoadsTheElementsAgain() {
        PhysicsRenderer renderer = new PhysicsRenderer();
        BitmapElement ball = new BitmapElement(Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888), 1f, true);
        renderer.setElements(Collections.singletonList(ball));
        GL10 gl = WallpaperTestSupport.gl();
        renderer.onSurfaceCreated(gl, null);
        renderer.onSurfaceChanged(gl, 1080, 1920);
        renderer.onDrawFrame(gl);
        int first = ball.getTexture();
        assertNotEquals(0, first);
        // The context was lost (say, in a pause) and the surface is created in a new one.
        renderer.onSurfaceCreated(gl, null);
        renderer.onDrawFrame(gl);
        assertNotEquals(first, ball.getTexture());
    }
}
