/*
 * Empty abstract class: it declares no fields or methods.
 */
package com.bralerix.shader.service;

public abstract class ShaderWallpaperBase {
}
