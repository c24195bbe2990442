package com.bralerix.shader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.service.wallpaper.WallpaperService;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bralerix.application.AppStartTest;
import com.bralerix.model.Wallpaper;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import com.bralerix.shader.service.LiveShaderWallpaperService;
import com.dalbenex.fluid.gl.ShaderView;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.api.ContentServerRule;
import render.KeyLedFactory;

/** The shader saved for the live wallpaper is drawn by the service's engine, and a new one replaces it. */
@RunWith(RobolectricTestRunner.class)
public class LiveShaderWallpaperServiceTest {
    @Rule
    public ContentServerRule server = new ContentServerRule();

    private static final String WAVES = "precision mediump float;\nuniform vec2 resolution;\nuniform float time;\n"
            + "void main(){vec2 p=gl_FragCoord.xy/resolution;gl_FragColor=vec4(p,0.5+0.5*sin(time),1.0);}";

    @Test
    public void engineDrawsTheStoredShader() throws Exception {
        LiveShaderWallpaperService.store.saveShader(WAVES);
        LiveShaderWallpaperService service = Robolectric.buildService(LiveShaderWallpaperService.class).create().get();
        WallpaperService.Engine engine = WallpaperTestSupport.startEngine(service);

        ShaderView view = ReflectionHelpers.getField(engine, "view");
        KeyLedFactory renderer = view.getRenderer();
        assertEquals(WAVES, renderer.getShader());

        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, (p, m, a) -> null);
        renderer.onSurfaceCreated(gl, null);
        renderer.onSurfaceChanged(gl, 1080, 1920);
        renderer.onDrawFrame(gl);
        renderer.onDrawFrame(gl);
        assertTrue(renderer.hasProgram());
        assertEquals(2, renderer.getFrameCount());

        // Applying another shader reaches the running engine through the store.
        String red = "precision mediump float;\nvoid main(){gl_FragColor=vec4(1.0,0.0,0.0,1.0);}";
        LiveShaderWallpaperService.store.saveShader(red);
        assertEquals(red, renderer.getShader());
        assertEquals(red, service.getShaderName());

        // A preview from the system settings makes a second engine and destroys it on close; a
        // shader then set from the detail page still reaches the home screen's engine.
        WallpaperTestSupport.startEngine(service).onDestroy();
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.setTitle("waves");
        wallpaper.setShader(server.getBaseUrl() + "package/waves.frag");
        AppCompatActivity detail = Robolectric.buildActivity(LiveWallpaperActivity.class,
                LiveWallpaperActivity.Companion.createIntent(AppStartTest.launch(), wallpaper, "home")).setup().get();
        WallpaperTestSupport.await(() -> detail.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        WallpaperTestSupport.setAsWallpaper(detail, R.id.set);
        WallpaperTestSupport.await(() -> !red.equals(LiveShaderWallpaperService.store.loadShader()));
        assertEquals(LiveShaderWallpaperService.store.loadShader(), renderer.getShader());
    }
}
