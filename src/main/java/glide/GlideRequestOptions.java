/*
 * RequestOptions subtype whose fluent methods return GlideRequestOptions, so chains of option
 * calls keep this type. Each override calls the superclass and casts its result, which assumes the
 * superclass returns this object or a copy of the same runtime type.
 * GlideRequestManager.setRequestOptions turns plain options into this type by calling apply on a
 * new instance. The static bitmapTransform factory starts a new instance with a single
 * transformation.
 */
package glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Final, so no further subclass can break the assumption that every method here returns exactly
 * this type.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {


	/**
	 * GlideRequestManager.setRequestOptions calls this on a new instance to turn a plain options object into this
	 * subtype.
	 */
	@Override
	public GlideRequestOptions apply(BaseRequestOptions<?> options) {
		return (GlideRequestOptions) super.apply(options);
	}

	@Override
	public GlideRequestOptions centerCrop() {
		return (GlideRequestOptions) super.centerCrop();
	}

	@Override
	public GlideRequestOptions centerInside() {
		return (GlideRequestOptions) super.centerInside();
	}

	@Override
	public GlideRequestOptions circleCrop() {
		return (GlideRequestOptions) super.circleCrop();
	}

	@Override
	public GlideRequestOptions clone() {
		// The cast holds only if the superclass copy keeps the runtime class, which is also why
		// the class implements Cloneable.
		return (GlideRequestOptions) super.clone();
	}

	@Override
	public GlideRequestOptions decode(Class<?> cls) {
		return (GlideRequestOptions) super.decode(cls);
	}

	@Override
	public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
		return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
	}

	@Override
	public GlideRequestOptions dontAnimate() {
		return (GlideRequestOptions) super.dontAnimate();
	}

	@Override
	public GlideRequestOptions dontTransform() {
		return (GlideRequestOptions) super.dontTransform();
	}

	@Override
	public GlideRequestOptions downsample(DownsampleStrategy strategy) {
		return (GlideRequestOptions) super.downsample(strategy);
	}

	@Override
	public GlideRequestOptions error(int error) {
		return (GlideRequestOptions) super.error(error);
	}

	@Override
	public GlideRequestOptions error(Drawable drawable) {
		return (GlideRequestOptions) super.error(drawable);
	}

	@Override
	public GlideRequestOptions fitCenter() {
		return (GlideRequestOptions) super.fitCenter();
	}

	@Override
	public GlideRequestOptions format(DecodeFormat format) {
		return (GlideRequestOptions) super.format(format);
	}

	@Override
	public GlideRequestOptions lock() {
		// Overridden so that the locked options can still be passed around typed as
		// GlideRequestOptions.
		return (GlideRequestOptions) super.lock();
	}

	/**
	 * The optional variants differ from centerCrop, fitCenter, centerInside and circleCrop above
	 * in that they skip resource types the transformation cannot handle, where the plain ones fail
	 * instead.
	 */
	@Override
	public GlideRequestOptions optionalCenterCrop() {
		return (GlideRequestOptions) super.optionalCenterCrop();
	}

	@Override
	public GlideRequestOptions optionalCenterInside() {
		return (GlideRequestOptions) super.optionalCenterInside();
	}

	@Override
	public GlideRequestOptions optionalCircleCrop() {
		return (GlideRequestOptions) super.optionalCircleCrop();
	}

	@Override
	public GlideRequestOptions optionalFitCenter() {
		return (GlideRequestOptions) super.optionalFitCenter();
	}

	@Override
	public GlideRequestOptions override(int overrideWidth, int overrideHeight) {
		// Width and height are pixel sizes, for example override(300, 300) decodes for a 300 by
		// 300 box whatever the target's own size.
		return (GlideRequestOptions) super.override(overrideWidth, overrideHeight);
	}

	@Override
	public GlideRequestOptions placeholder(int placeholderId) {
		return (GlideRequestOptions) super.placeholder(placeholderId);
	}

	@Override
	public GlideRequestOptions placeholder(Drawable placeholderDrawable) {
		return (GlideRequestOptions) super.placeholder(placeholderDrawable);
	}

	@Override
	public GlideRequestOptions priority( Priority priority) {
		return (GlideRequestOptions) super.priority(priority);
	}

	@Override
	public <T> GlideRequestOptions set( Option<T> option, T value) {
		// The type parameter ties the value to the option's type, so set(option, value) with a
		// mismatched value does not compile.
		return (GlideRequestOptions) super.set(option, value);
	}

	@Override
	public GlideRequestOptions signature(Key key) {
		return (GlideRequestOptions) super.signature(key);
	}

	@Override
	public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
		// Scales the requested size, so 0.25 with a 400 pixel target asks for about 100 pixels.
		return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
	}

	@Override
	public GlideRequestOptions skipMemoryCache(boolean skipMemoryCache) {
		return (GlideRequestOptions) super.skipMemoryCache(skipMemoryCache);
	}

	@Override
	public GlideRequestOptions theme(Resources.Theme theme) {
		return (GlideRequestOptions) super.theme(theme);
	}

	@Override
	public GlideRequestOptions transform( Transformation<Bitmap> transformation) {
		return (GlideRequestOptions) super.transform(transformation);
	}

	@Override
	@SafeVarargs
	public final GlideRequestOptions transform(Transformation<Bitmap>... transformations) {
		return (GlideRequestOptions) super.transform(transformations);
	}

	@Override
	public GlideRequestOptions useAnimationPool(boolean isTransformationRequired) {
		return (GlideRequestOptions) super.useAnimationPool(isTransformationRequired);
	}

	/** Options with one bitmap transformation, as the generated API's static factory gives them. */
	public static GlideRequestOptions bitmapTransform(Transformation<Bitmap> transformation) {
		// Starts from default options, so the transformation is the only setting that differs from
		// the defaults.
		return new GlideRequestOptions().transform(transformation);
	}

}
