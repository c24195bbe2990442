package glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import f6.f_2;
import f6.h_2;
import f6.m_2;

import java.io.File;

import m6.o_2;

/**
 * This is the same pattern as GlideRequestOptions. Each override delegates and casts back, so a
 * chain of calls keeps this type. The superclass is raw, so type checks on the loaded resource
 * happen at runtime rather than at compile time.
 */
public class GlideRequestBuilder extends RequestBuilder implements Cloneable {


	/**
	 * This builds a copy of another builder with File as the transcode class. It is used only by
	 * N0.
	 */
	GlideRequestBuilder(Class<File> transcodeClass,
													RequestBuilder<?> other) {
		super(transcodeClass, other);
	}

	@Override
	public GlideRequestBuilder load(Uri uri) {
		return (GlideRequestBuilder) super.load(uri);
	}

	@Override
	public GlideRequestBuilder load(File file) {
		return (GlideRequestBuilder) super.load(file);
	}

	@Override
	public GlideRequestBuilder load(Integer integer) {
		return (GlideRequestBuilder) super.load(integer);
	}

	@Override
	public GlideRequestBuilder load(Object obj) {
		return (GlideRequestBuilder) super.load(obj);
	}

	@Override
	public GlideRequestBuilder load(String str) {
		return (GlideRequestBuilder) super.load(str);
	}

	@Override
	public GlideRequestBuilder b0() {
		return (GlideRequestBuilder) super.b0();
	}

	@Override
	public GlideRequestBuilder c0() {
		return (GlideRequestBuilder) super.c0();
	}

	@Override
	public GlideRequestBuilder e0() {
		return (GlideRequestBuilder) super.e0();
	}

	@Override
	public GlideRequestBuilder f0() {
		return (GlideRequestBuilder) super.f0();
	}

	@Override
	public GlideRequestBuilder h0(Class cls,  m_2 transformation) {
		return (GlideRequestBuilder) super.h0(cls, transformation);
	}

	@Override
	public GlideRequestBuilder j0(int overrideWidth, int overrideHeight) {
		return (GlideRequestBuilder) super.j0(overrideWidth, overrideHeight);
	}

	@Override
	public GlideRequestBuilder k0(int placeholderId) {
		return (GlideRequestBuilder) super.k0(placeholderId);
	}

	@Override
	public GlideRequestBuilder l0(Drawable drawable) {
		return (GlideRequestBuilder) super.l0(drawable);
	}

	@Override
	public GlideRequestBuilder m0( Priority priority) {
		return (GlideRequestBuilder) super.m0(priority);
	}

	@Override
	public GlideRequestBuilder s0( h_2 option, Object value) {
		return (GlideRequestBuilder) super.s0(option, value);
	}

	@Override
	public GlideRequestBuilder t0( f_2 key) {
		return (GlideRequestBuilder) super.t0(key);
	}

	@Override
	public GlideRequestBuilder u0(float sizeMultiplier) {
		return (GlideRequestBuilder) super.u0(sizeMultiplier);
	}

	@Override
	public GlideRequestBuilder v0(boolean skipMemoryCache) {
		return (GlideRequestBuilder) super.v0(skipMemoryCache);
	}

	@Override
	public GlideRequestBuilder w0(Resources.Theme theme) {
		return (GlideRequestBuilder) super.w0(theme);
	}

	/**
	 * The casts here assume the superclass returns this builder rather than the argument.
	 */
	@Override
	public GlideRequestBuilder j1( RequestBuilder builder) {
		return (GlideRequestBuilder) super.j1(builder);
	}

	@Override
	public GlideRequestBuilder x0( m_2 transformation) {
		return (GlideRequestBuilder) super.x0(transformation);
	}

	/**
	 * Each transformation in the array is passed through unchanged. An empty array is left to the
	 * superclass to handle.
	 */
	@Override
	public GlideRequestBuilder C0( m_2... transformations) {
		return (GlideRequestBuilder) super.C0(transformations);
	}

	@Override
	public GlideRequestBuilder transition( com.bumptech.glide.TransitionOptions options) {
		return (GlideRequestBuilder) super.transition(options);
	}

	@Override
	public GlideRequestBuilder E0(boolean isTransformationRequired) {
		return (GlideRequestBuilder) super.E0(isTransformationRequired);
	}

	@Override
	public GlideRequestBuilder F0(t6.h_2 listener) {
		return (GlideRequestBuilder) super.F0(listener);
	}

	@Override
	public GlideRequestBuilder c(t6.a_2 options) {
		return (GlideRequestBuilder) super.c(options);
	}

	@Override
	public GlideRequestBuilder f() {
		return (GlideRequestBuilder) super.f();
	}

	/**
	 * The copy is cast back so it keeps the subtype's methods.
	 */
	@Override
	public GlideRequestBuilder clone() {
		return (GlideRequestBuilder) super.clone();
	}

	@Override
	public GlideRequestBuilder j(Class cls) {
		return (GlideRequestBuilder) super.j(cls);
	}

	@Override
	public GlideRequestBuilder k(DiskCacheStrategy diskCacheStrategy) {
		return (GlideRequestBuilder) super.k(diskCacheStrategy);
	}

	@Override
	public GlideRequestBuilder l() {
		return (GlideRequestBuilder) super.l();
	}

	@Override
	public GlideRequestBuilder m() {
		return (GlideRequestBuilder) super.m();
	}

	@Override
	public GlideRequestBuilder n(o_2 strategy) {
		return (GlideRequestBuilder) super.n(strategy);
	}

	@Override
	public GlideRequestBuilder o(int error) {
		return (GlideRequestBuilder) super.o(error);
	}

	@Override
	public GlideRequestBuilder p(Drawable drawable) {
		return (GlideRequestBuilder) super.p(drawable);
	}

	@Override
	public GlideRequestBuilder q() {
		return (GlideRequestBuilder) super.q();
	}

	/**
	 * This returns a new File-transcoding builder derived from this one, with RequestBuilder.P
	 * options applied on top.
	 */
	@Override
	protected GlideRequestBuilder N0() {
		Class<?> cls = File.class;
		// This unchecked cast is sound because cls is always File.class.
		return new GlideRequestBuilder((Class<File>) cls, this).c(RequestBuilder.P);
	}

	@Override
	public GlideRequestBuilder V0(t6.h_2 listener) {
		return (GlideRequestBuilder) super.V0(listener);
	}

	@Override
	public GlideRequestBuilder W0(Drawable drawable) {
		return (GlideRequestBuilder) super.W0(drawable);
	}

	/**
	 * GlideRequestManager.as creates every builder it hands out through this constructor.
	 */
	GlideRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
		super(glide, requestManager, transcodeClass, context);
	}

}
