package glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import vs.b0_2;
import vs.d0_2;
import vs.e0_2;

public class OkHttpStreamFetcher implements DataFetcher<InputStream> {
	private final vs.e_2.a_2 callFactory;
	private final GlideUrl glideUrl;

	private InputStream stream;

	private e0_2 response;

	/**
	 * This field is volatile because cancel can run on another thread while loadData is assigning
	 * it.
	 */
	private volatile vs.e_2 call;

	public OkHttpStreamFetcher(vs.e_2.a_2 callFactory, GlideUrl glideUrl) {
		this.callFactory = callFactory;
		this.glideUrl = glideUrl;
	}

	public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
		b0_2.a_2 requestBuilder=new b0_2.a_2().i(glideUrl.toStringUrl());
		for(Map.Entry<String, String> entry: glideUrl.getHeaders().entrySet()){
			requestBuilder.a(entry.getKey(), entry.getValue());
		}
		b0_2 request=requestBuilder.b();
		call = callFactory.c(request);
		try {
			d0_2 okResponse = call.D();
			// The body is kept before the status check, so cleanup still closes it when the
			// request fails.
			response=okResponse.d();
			// A non-success status becomes an IOException, so the caller gets onLoadFailed rather
			// than an error body as data.
			if (!okResponse.g0()) {
				throw new IOException("Request failed with code: " + okResponse.m());
			}
			long contentLength = response.l();
			stream = ContentLengthInputStream.obtain(response.d(), contentLength);
			callback.onDataReady(stream);
		} catch (IOException e) {
			e.printStackTrace();
			callback.onLoadFailed(e);
		}
	}

	/**
	 * The stream is closed before the response, and close errors on the stream are ignored. Either
	 * field may still be null if loadData failed early.
	 */
	public void cleanup() {
		try {
			if (stream != null) stream.close();
		} catch (IOException e) { /* Empty */ }
		if (response != null) response.close();
	}

	public void cancel() {
		// The field is read once, so the null check and the cancel act on the same call.
		vs.e_2 local = call;
		if (local != null) {
			local.cancel();
		}
	}

	public Class<InputStream> getDataClass() {
		return InputStream.class;
	}

	public f6.a_2 getDataSource() {
		return f6.a_2.REMOTE;
	}
}
