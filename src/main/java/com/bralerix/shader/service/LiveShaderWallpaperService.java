/*
 * Gives the shader wallpaper base the shader name kept in Prefs under "LiveShaderWallpaper", read
 * afresh on each call through ShaderPrefs.
 */
package com.bralerix.shader.service;

import com.dalbenex.fluid.gl.ShaderWallpaperService;

import app.core.Prefs;
import event.Listener;
import event.Registry;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
public final class LiveShaderWallpaperService extends ShaderWallpaperService {

    public static final ShaderPrefs store = new ShaderPrefs(null);

    @Override
    public String getShaderName() {
        return store.loadShader();
    }

    public static final class ShaderPrefs {

        private ShaderPrefs() {
        }

        public final String loadShader() {
            return Prefs.getString("LiveShaderWallpaper", "");
        }

        public final void saveShader(String shader) {
            Intrinsics.checkNotNullParameter(shader, "shader");
            Prefs.putString("LiveShaderWallpaper", shader);
            // The name is stored before the registered listener, if any, is notified. When no
            // listener is registered, the save still takes effect.
            Listener notifyUpdate = Registry.getListener();
            if (notifyUpdate != null) {
                notifyUpdate.onChanged();
            }
        }

        public ShaderPrefs(DefaultConstructorMarker marker) {
            this();
        }
    }
}
