/*
 * Retrofit service that fetches a page of wallpapers with a GET whose offset and fetch_size query
 * parameters come from the arguments. The result is delivered through a Kotlin Continuation, the
 * form a suspend function takes.
 */
package wallpaper;

import com.bralerix.model.WallpaperData;
import com.bralerix.model.app.ResultData;

import retrofit2.http.GET;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

public interface WallpaperApi {
    Companion companion = Companion.INSTANCE;

    /**
     * get Wallpapers.
     *
     * @param offset offset
     * @param fetch_size fetch size
     * @param continuation continuation receiving the result
     */
    @GET("/v1/api/wallpaper/page/nhswallpapers")
    Object getWallpapers(@Query("offset")
                         int offset, @Query("fetch_size")
                         int fetch_size,
                         Continuation<? super ResultData<WallpaperData>> continuation);

    final class Companion {

        /**
         * Single instance; the class holds no state.
         */
        static final WallpaperApi.Companion INSTANCE = new WallpaperApi.Companion();

        private Companion() {}
    }
}
