/*
 * Glide request manager that hands out GlideRequestBuilder instances and stores its default
 * options only as GlideRequestOptions. Builders are made in as(), and the asBitmap, asDrawable,
 * asFile and load overrides cast whatever the superclass returns. These casts hold only while the
 * superclass creates its builders through as(). setRequestOptions converts plain options into the
 * subtype before storing them.
 */
package glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.File;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager{


	public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
		super(glide, lifecycle, treeNode, context);
	}

	@Override
	public <ResourceType> GlideRequestBuilder as(Class<ResourceType> cls) {
		// Creates the builder directly from the inherited glide and context fields, with this
		// manager as the owner.
		return new GlideRequestBuilder(this.glide, this, cls, this.context);
	}

	@Override
	public GlideRequestBuilder asFile() {
		return (GlideRequestBuilder) super.asFile();
	}

	@Override
	public GlideRequestBuilder load(Drawable drawable) {
		return (GlideRequestBuilder) super.load(drawable);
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
	public GlideRequestBuilder load(Integer num) {
		return (GlideRequestBuilder) super.load(num);
	}

	@Override
	public GlideRequestBuilder load(String str) {
		return (GlideRequestBuilder) super.load(str);
	}


	@Override
	protected void setRequestOptions(RequestOptions options) {
		// Options that are already the subtype are stored as they are.
		if ((options instanceof GlideRequestOptions)) {
			super.setRequestOptions(options);
		} else {
			// Otherwise a fresh GlideRequestOptions copies every setting of the plain object, so a
			// plain centerCrop options object is stored as a GlideRequestOptions with centerCrop.
			super.setRequestOptions(new GlideRequestOptions().apply(options));
		}
	}

	@Override
	public GlideRequestBuilder asBitmap() {
		return (GlideRequestBuilder) super.asBitmap();
	}

	@Override
	public GlideRequestBuilder asDrawable() {
		return (GlideRequestBuilder) super.asDrawable();
	}
}
