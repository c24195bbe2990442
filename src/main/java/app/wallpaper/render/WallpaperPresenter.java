package app.wallpaper.render;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.dalbenex.wallpaper.widget.GdxWidget;
import com.dalbenex.wallpaper.widget.wallpaperbg.WallpaperBGConfig;

import java.util.List;

/**
 * libGDX listener that draws a widget wallpaper: the background's static image filling the screen and
 * one actor per widget config, made by GdxWidgetFactory. Content handed in from the UI thread is kept
 * and the scene is rebuilt on the render thread at the next frame.
 */
public class WallpaperPresenter implements ApplicationListener {
    private volatile List<GdxWidget> widgets;
    private volatile WallpaperBGConfig config;
    private volatile boolean dirty = true;
    private Stage stage;
    private Texture background;

    public void applyBackground(List widgets, WallpaperBGConfig config) {
        this.widgets = widgets;
        this.config = config;
        dirty = true;
    }

    /** Builds the scene again from the current content, e.g. after the screen was unlocked. */
    public void refresh() {
        dirty = true;
    }

    public List<GdxWidget> getWidgets() {
        return widgets;
    }

    public WallpaperBGConfig getConfig() {
        return config;
    }

    @Override
    public void create() {
        stage = new Stage(new ScreenViewport());
        dirty = true;
    }

    private void rebuild() {
        dirty = false;
        disposeWidgets();
        stage.clear();
        if (background != null) {
            background.dispose();
            background = null;
        }
        WallpaperBGConfig bg = config;
        if (bg != null && bg.getStaticImage() != null) {
            background = new Texture(Gdx.files.absolute(bg.getRootPath() + bg.getStaticImage()));
            Image image = new Image(background);
            image.setFillParent(true);
            stage.addActor(image);
        }
        List<GdxWidget> list = widgets;
        if (list != null) {
            for (GdxWidget widget : list) {
                Actor actor = GdxWidgetFactory.create(widget);
                if (actor != null) {
                    stage.addActor(actor);
                }
            }
        }
    }

    /** Frees the textures that widget actors own; the stage does not. */
    private void disposeWidgets() {
        for (Actor actor : stage.getActors()) {
            if (actor instanceof Disposable) {
                ((Disposable) actor).dispose();
            }
        }
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void render() {
        if (dirty) {
            rebuild();
        }
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
        dirty = true;
    }

    @Override
    public void dispose() {
        disposeWidgets();
        stage.dispose();
        if (background != null) {
            background.dispose();
            background = null;
        }
    }
}
