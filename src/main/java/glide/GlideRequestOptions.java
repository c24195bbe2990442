package glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import f6.f_2;
import f6.h_2;
import f6.m_2;

import m6.o_2;

/**
 * Every override here only calls the superclass method and casts the result, so chained calls keep
 * this subtype. Each cast succeeds only if the superclass returns an instance of this class, such
 * as this object or a copy of it. Otherwise it throws ClassCastException at the call site.
 */
public final class GlideRequestOptions extends t6.i_2 implements Cloneable {


	/**
	 * GlideRequestManager.t calls this on a new instance to turn a plain options object into this
	 * subtype.
	 */
	@Override
	public GlideRequestOptions c(t6.a_2<?> options) {
		return (GlideRequestOptions) super.c(options);
	}

	@Override
	public GlideRequestOptions e() {
		return (GlideRequestOptions) super.e();
	}

	@Override
	public GlideRequestOptions f() {
		return (GlideRequestOptions) super.f();
	}

	@Override
	public GlideRequestOptions g() {
		return (GlideRequestOptions) super.g();
	}

	@Override
	public GlideRequestOptions clone() {
		return (GlideRequestOptions) super.clone();
	}

	@Override
	public GlideRequestOptions j(Class<?> cls) {
		return (GlideRequestOptions) super.j(cls);
	}

	@Override
	public GlideRequestOptions k(DiskCacheStrategy diskCacheStrategy) {
		return (GlideRequestOptions) super.k(diskCacheStrategy);
	}

	@Override
	public GlideRequestOptions l() {
		return (GlideRequestOptions) super.l();
	}

	@Override
	public GlideRequestOptions m() {
		return (GlideRequestOptions) super.m();
	}

	@Override
	public GlideRequestOptions n(o_2 strategy) {
		return (GlideRequestOptions) super.n(strategy);
	}

	@Override
	public GlideRequestOptions o(int error) {
		return (GlideRequestOptions) super.o(error);
	}

	@Override
	public GlideRequestOptions p(Drawable drawable) {
		return (GlideRequestOptions) super.p(drawable);
	}

	@Override
	public GlideRequestOptions q() {
		return (GlideRequestOptions) super.q();
	}

	@Override
	public GlideRequestOptions r(f6.b_2 format) {
		return (GlideRequestOptions) super.r(format);
	}

	@Override
	public GlideRequestOptions b0() {
		return (GlideRequestOptions) super.b0();
	}

	@Override
	public GlideRequestOptions c0() {
		return (GlideRequestOptions) super.c0();
	}

	@Override
	public GlideRequestOptions e0() {
		return (GlideRequestOptions) super.e0();
	}

	@Override
	public GlideRequestOptions f0() {
		return (GlideRequestOptions) super.f0();
	}

	/**
	 * Both sizes go to the superclass unchanged; any range checks happen there.
	 */
	@Override
	public GlideRequestOptions j0(int overrideWidth, int overrideHeight) {
		return (GlideRequestOptions) super.j0(overrideWidth, overrideHeight);
	}

	@Override
	public GlideRequestOptions k0(int placeholderId) {
		return (GlideRequestOptions) super.k0(placeholderId);
	}

	@Override
	public GlideRequestOptions l0(Drawable placeholderDrawable) {
		return (GlideRequestOptions) super.l0(placeholderDrawable);
	}

	@Override
	public GlideRequestOptions m0( Priority priority) {
		return (GlideRequestOptions) super.m0(priority);
	}

	@Override
	public <T> GlideRequestOptions s0( h_2<T> option, T value) {
		return (GlideRequestOptions) super.s0(option, value);
	}

	@Override
	public GlideRequestOptions t0(f_2 key) {
		return (GlideRequestOptions) super.t0(key);
	}

	@Override
	public GlideRequestOptions u0(float sizeMultiplier) {
		return (GlideRequestOptions) super.u0(sizeMultiplier);
	}

	@Override
	public GlideRequestOptions v0(boolean skipMemoryCache) {
		return (GlideRequestOptions) super.v0(skipMemoryCache);
	}

	@Override
	public GlideRequestOptions w0(Resources.Theme theme) {
		return (GlideRequestOptions) super.w0(theme);
	}

	@Override
	public GlideRequestOptions x0( m_2<Bitmap> transformation) {
		return (GlideRequestOptions) super.x0(transformation);
	}

	/**
	 * These are generic varargs, so callers passing several transformations get an unchecked
	 * generic array creation warning.
	 */
	@Override
	public final GlideRequestOptions D0(m_2<Bitmap>... transformations) {
		return (GlideRequestOptions) super.D0(transformations);
	}

	@Override
	public GlideRequestOptions E0(boolean isTransformationRequired) {
		return (GlideRequestOptions) super.E0(isTransformationRequired);
	}

}
