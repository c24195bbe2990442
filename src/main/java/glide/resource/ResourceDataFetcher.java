package glide.resource;

import android.content.res.Resources;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.InputStream;

/**
 * Glide fetcher that opens an app raw resource by id as an InputStream.
 */
public class ResourceDataFetcher implements DataFetcher<InputStream> {
    private final int resourceId;
    private final Resources resources;

    public ResourceDataFetcher(int resourceId, Resources resources) {
        this.resourceId = resourceId;
        this.resources = resources;
    }

    @Override
    public void cancel() {
    }

    /**
     * No reference to the opened stream is kept here, so there is nothing to release.
     */
    @Override
    public void cleanup() {
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    /**
     * When resources is null the callback is never called. A missing id makes openRawResource
     * throw out of this method rather than through onLoadFailed.
     */
    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
        Resources resources = this.resources;
        if (resources != null) {
            callback.onDataReady(resources.openRawResource(this.resourceId));
        }
    }
}
