/*
 * Glide fetcher that opens an Android raw resource by id and delivers it as an InputStream,
 * keeping the stream so cleanup can close it after decoding.
 */
package glide.resource;

import android.content.res.Resources;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;
import java.io.InputStream;

public class ResourceDataFetcher implements DataFetcher<InputStream> {
    private final int resourceId;
    private final Resources resources;
    private InputStream stream;

    public ResourceDataFetcher(int resourceId, Resources resources) {
        this.resourceId = resourceId;
        this.resources = resources;
    }

    /**
     * The resource is opened synchronously inside loadData, so no work is in flight to cancel.
     */
    @Override
    public void cancel() {
    }

    /**
     * Closes the stream opened by the last load, if any.
     */
    @Override
    public void cleanup() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
            stream = null;
        }
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        // LOCAL marks the data as read from the device, not fetched remotely.
        return DataSource.LOCAL;
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
        Resources resources = this.resources;
        if (resources != null) {
            // The stream is stored before the callback so that cleanup, which Glide calls
            // afterwards, can close it.
            stream = resources.openRawResource(this.resourceId);
            callback.onDataReady(stream);
        }
    }
}
