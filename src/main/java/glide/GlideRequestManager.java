package glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.File;

import q6.j_2;
import q6.p_2;

public class GlideRequestManager extends RequestManager{


	public GlideRequestManager(Glide glide, j_2 lifecycle, p_2 treeNode, Context context) {
		super(glide, lifecycle, treeNode, context);
	}

	/**
	 * Builders are created here as GlideRequestBuilder. The casts in the methods below succeed
	 * only if the superclass creates its builders through this method.
	 */
	@Override
	public <ResourceType> GlideRequestBuilder as(Class<ResourceType> cls) {
		return new GlideRequestBuilder(this.a, this, cls, this.b);
	}

	@Override
	public GlideRequestBuilder g() {
		return (GlideRequestBuilder) super.g();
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


	/**
	 * Any options object that is not already GlideRequestOptions is copied into a new one first.
	 * This way the superclass only ever receives this subtype.
	 */
	@Override
	protected void t(t6.i_2 options) {
		if ((options instanceof GlideRequestOptions)) {
			super.t(options);
		} else {
			super.t(new GlideRequestOptions().c(options));
		}
	}

	@Override
	public GlideRequestBuilder b() {
		return (GlideRequestBuilder) super.b();
	}

	@Override
	public GlideRequestBuilder c() {
		return (GlideRequestBuilder) super.c();
	}
}
