/*
 * Callback through which a saved DinosaurData reaches the running wallpaper engine.
 */
package com.bralerix.shader.service;

import com.bralerix.dinosaur.model.DinosaurData;

public interface DinosaurDataListener {
    void onDinosaurChanged(DinosaurData dinosaurData);
}
