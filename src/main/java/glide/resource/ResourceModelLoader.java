/*
 * Glide model loader and its factory, which together turn a ResourceParams model into LoadData
 * read by ResourceDataFetcher and cached under the resource id.
 */
package glide.resource;

import android.content.res.Resources;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

public class ResourceModelLoader implements ModelLoader<ResourceModelLoader.ResourceParams, InputStream> {

    @Override
    public LoadData<InputStream> buildLoadData(ResourceParams model, int width, int height, Options options) {
        Resources resources = ResourceParams.getResources(model);
        Integer resourceId = ResourceParams.getResourceId(model);
        // The cache key is the resource id alone, so two models with the same id but different
        // Resources map to the same cache entry; the id is unboxed here, so a null id throws.
        return new LoadData<>(new ObjectKey(resourceId), new ResourceDataFetcher(resourceId.intValue(), resources));
    }

    @Override
    public boolean handles(ResourceParams model) {
        // Accepts every ResourceParams model unconditionally.
        return true;
    }

    public static class ResourceLoaderFactory implements ModelLoaderFactory<ResourceParams, InputStream> {
        @Override
        public void teardown() {
        }

        @Override
        public ModelLoader<ResourceParams, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new ResourceModelLoader();
        }
    }

    public static abstract class ResourceParams {
        // Both accessors always throw a NullPointerException.
        static Integer getResourceId(ResourceParams params) {
            throw null;
        }

        static Resources getResources(ResourceParams params) {
            throw null;
        }
    }
}
