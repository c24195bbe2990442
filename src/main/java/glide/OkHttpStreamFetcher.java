/*
 * Fetches a GlideUrl over OkHttp and passes the response body to Glide as an InputStream. loadData
 * copies the URL and its headers into a request and runs it synchronously on the calling thread.
 * It then either hands the stream to the callback or reports the IOException. cleanup closes the
 * stream and body afterwards. cancel may run on another thread, which is why the call is kept in a
 * volatile field.
 */
package glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import com.bumptech.glide.load.DataSource;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpStreamFetcher implements DataFetcher<InputStream> {
	private final Call.Factory callFactory;
	private final GlideUrl glideUrl;

	private InputStream stream;

	private ResponseBody response;

	/**
	 * Volatile so that cancel, running on another thread, sees the call that loadData set.
	 */
	private volatile Call call;

	public OkHttpStreamFetcher(Call.Factory callFactory, GlideUrl glideUrl) {
		this.callFactory = callFactory;
		this.glideUrl = glideUrl;
	}

	public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
		Request.Builder requestBuilder=new Request.Builder().url(glideUrl.toStringUrl());
		for(Map.Entry<String, String> entry: glideUrl.getHeaders().entrySet()){
			requestBuilder.addHeader(entry.getKey(), entry.getValue());
		}
		Request request=requestBuilder.build();
		call = callFactory.newCall(request);
		try {
			Response okResponse = call.execute();
			// The body is stored before the status check, so cleanup can still close it when the
			// request fails.
			response=okResponse.body();
			if (!okResponse.isSuccessful()) {
				// Any non-2xx status is reported through onLoadFailed as an IOException carrying
				// the code, for example a 404 response.
				throw new IOException("Request failed with code: " + okResponse.code());
			}
			long contentLength = response.contentLength();
			// Wrapping the stream with the body's length lets reads check that the body is
			// complete; a length of -1 (unknown) means nothing is checked.
			stream = ContentLengthInputStream.obtain(response.byteStream(), contentLength);
			callback.onDataReady(stream);
		} catch (IOException e) {
			e.printStackTrace();
			callback.onLoadFailed(e);
		}
	}

	public void cleanup() {
		try {
			if (stream != null) stream.close();
		} catch (IOException e) { /* Empty */ }
		if (response != null) response.close();
	}

	public void cancel() {
		// A local copy means a concurrent change to call cannot turn into a null dereference
		// between the check and the cancel.
		Call local = call;
		if (local != null) {
			local.cancel();
		}
	}

	public Class<InputStream> getDataClass() {
		return InputStream.class;
	}

	public DataSource getDataSource() {
		return DataSource.REMOTE;
	}
}
