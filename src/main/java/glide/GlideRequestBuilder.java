/*
 * Narrows Glide's RequestBuilder so that every chained setter and load call returns
 * GlideRequestBuilder, letting callers keep chaining on this type without casting. Each override
 * calls the superclass and casts the result, so every cast depends on the superclass handing back
 * this builder or a copy with the same runtime type. GlideRequestManager.as creates instances
 * through the four-argument constructor. getDownloadOnlyRequest builds a File-typed copy through
 * the two-argument constructor and then applies the download-only options to that copy.
 */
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

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

import java.io.File;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Kept as a raw RequestBuilder, so the overrides below take raw Transformation, RequestListener
 * and Class arguments, and resource types are not checked at compile time.
 */
public class GlideRequestBuilder extends RequestBuilder implements Cloneable {


	/**
	 * This builds a copy of another builder with File as the transcode class. It is used only by
	 * getDownloadOnlyRequest.
	 */
	GlideRequestBuilder(Class<File> transcodeClass,
													RequestBuilder<?> other) {
		// The copy's state comes from other and only the transcode class changes, so the source
		// builder can keep being used for its own request.
		super(transcodeClass, other);
	}

	@Override
	public GlideRequestBuilder load(Uri uri) {
		// Every load overload, including the Object one, only sets the model to fetch, and the
		// cast keeps the call chain typed as GlideRequestBuilder.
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
	public GlideRequestBuilder optionalCenterCrop() {
		return (GlideRequestBuilder) super.optionalCenterCrop();
	}

	@Override
	public GlideRequestBuilder optionalCenterInside() {
		return (GlideRequestBuilder) super.optionalCenterInside();
	}

	@Override
	public GlideRequestBuilder optionalCircleCrop() {
		return (GlideRequestBuilder) super.optionalCircleCrop();
	}

	@Override
	public GlideRequestBuilder optionalFitCenter() {
		return (GlideRequestBuilder) super.optionalFitCenter();
	}

	@Override
	public GlideRequestBuilder optionalTransform(Class cls,  Transformation transformation) {
		// The optional* transforms are applied only when the decoded resource is of a type the
		// transformation can handle; otherwise they are skipped without an error.
		return (GlideRequestBuilder) super.optionalTransform(cls, transformation);
	}

	@Override
	public GlideRequestBuilder override(int overrideWidth, int overrideHeight) {
		// Sizes are in pixels and replace the target's measured size, for example override(200,
		// 100) loads for a 200 by 100 pixel box.
		return (GlideRequestBuilder) super.override(overrideWidth, overrideHeight);
	}

	@Override
	public GlideRequestBuilder placeholder(int placeholderId) {
		return (GlideRequestBuilder) super.placeholder(placeholderId);
	}

	@Override
	public GlideRequestBuilder placeholder(Drawable drawable) {
		return (GlideRequestBuilder) super.placeholder(drawable);
	}

	@Override
	public GlideRequestBuilder priority( Priority priority) {
		return (GlideRequestBuilder) super.priority(priority);
	}

	@Override
	public GlideRequestBuilder set( Option option, Object value) {
		return (GlideRequestBuilder) super.set(option, value);
	}

	@Override
	public GlideRequestBuilder signature( Key key) {
		return (GlideRequestBuilder) super.signature(key);
	}

	@Override
	public GlideRequestBuilder sizeMultiplier(float sizeMultiplier) {
		// The multiplier scales the target size, so 0.5 with a 200 by 100 target asks for 100 by
		// 50.
		return (GlideRequestBuilder) super.sizeMultiplier(sizeMultiplier);
	}

	@Override
	public GlideRequestBuilder skipMemoryCache(boolean skipMemoryCache) {
		return (GlideRequestBuilder) super.skipMemoryCache(skipMemoryCache);
	}

	@Override
	public GlideRequestBuilder theme(Resources.Theme theme) {
		return (GlideRequestBuilder) super.theme(theme);
	}

	@Override
	public GlideRequestBuilder thumbnail( RequestBuilder builder) {
		// The given builder loads alongside this one as a thumbnail and may be shown first; to
		// keep its return type, it should also come from GlideRequestManager.
		return (GlideRequestBuilder) super.thumbnail(builder);
	}

	@Override
	public GlideRequestBuilder transform( Transformation transformation) {
		return (GlideRequestBuilder) super.transform(transformation);
	}

	@Override
	public GlideRequestBuilder transform( Transformation... transformations) {
		// With more than one transformation, they are passed to the superclass as a group, in the
		// given order.
		return (GlideRequestBuilder) super.transform(transformations);
	}

	@Override
	public GlideRequestBuilder transition( com.bumptech.glide.TransitionOptions options) {
		return (GlideRequestBuilder) super.transition(options);
	}

	@Override
	public GlideRequestBuilder useAnimationPool(boolean isTransformationRequired) {
		return (GlideRequestBuilder) super.useAnimationPool(isTransformationRequired);
	}

	@Override
	public GlideRequestBuilder addListener(RequestListener listener) {
		return (GlideRequestBuilder) super.addListener(listener);
	}

	@Override
	public GlideRequestBuilder apply(BaseRequestOptions options) {
		// Options given here are merged into this builder's current options, so values set earlier
		// can be overwritten.
		return (GlideRequestBuilder) super.apply(options);
	}

	@Override
	public GlideRequestBuilder centerInside() {
		return (GlideRequestBuilder) super.centerInside();
	}

	@Override
	public GlideRequestBuilder clone() {
		// Overridden so that a copied builder can still be chained as GlideRequestBuilder.
		return (GlideRequestBuilder) super.clone();
	}

	@Override
	public GlideRequestBuilder decode(Class cls) {
		return (GlideRequestBuilder) super.decode(cls);
	}

	@Override
	public GlideRequestBuilder diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
		return (GlideRequestBuilder) super.diskCacheStrategy(diskCacheStrategy);
	}

	@Override
	public GlideRequestBuilder dontAnimate() {
		return (GlideRequestBuilder) super.dontAnimate();
	}

	@Override
	public GlideRequestBuilder dontTransform() {
		return (GlideRequestBuilder) super.dontTransform();
	}

	@Override
	public GlideRequestBuilder downsample(DownsampleStrategy strategy) {
		return (GlideRequestBuilder) super.downsample(strategy);
	}

	@Override
	public GlideRequestBuilder error(int error) {
		return (GlideRequestBuilder) super.error(error);
	}

	@Override
	public GlideRequestBuilder error(Drawable drawable) {
		return (GlideRequestBuilder) super.error(drawable);
	}

	@Override
	public GlideRequestBuilder fitCenter() {
		return (GlideRequestBuilder) super.fitCenter();
	}

	/**
	 * This returns a new File-transcoding builder derived from this one, with RequestBuilder.DOWNLOAD_ONLY_OPTIONS
	 * options applied on top.
	 */
	@Override
	protected GlideRequestBuilder getDownloadOnlyRequest() {
		// File.class is held as Class<?> and then cast to Class<File> to match the constructor's
		// parameter type.
		Class<?> cls = File.class;
		// apply here is this class's own override, so the chain already yields GlideRequestBuilder
		// and needs no further cast.
		return new GlideRequestBuilder((Class<File>) cls, this).apply(RequestBuilder.DOWNLOAD_ONLY_OPTIONS);
	}

	@Override
	public GlideRequestBuilder listener(RequestListener listener) {
		return (GlideRequestBuilder) super.listener(listener);
	}

	@Override
	public GlideRequestBuilder load(Drawable drawable) {
		return (GlideRequestBuilder) super.load(drawable);
	}

	/**
	 * Package-private, so only code in this package, such as GlideRequestManager.as, can create a
	 * fresh builder.
	 */
	GlideRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
		super(glide, requestManager, transcodeClass, context);
	}

}
