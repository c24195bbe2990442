package wallpaper;

import com.bralerix.model.WallpaperData;
import com.bralerix.model.app.ResultData;

import eu.f_2;
import eu.t_2;

import kotlin.coroutines.Continuation;

/**
 * Suspend-style call: the page result arrives through the Continuation rather than the Object
 * return value.
 */
public interface WallpaperApi {
    /**
     * The Companion holds no members; WallpaperApiDefaults references it when it loads.
     */
    Companion companion = Companion.INSTANCE;

    /**
     * get Wallpapers.
     *
     * @param offset offset
     * @param fetch_size fetch size
     * @param continuation continuation receiving the result
     */
    @f_2("/v1/api/wallpaper/page/nhswallpapers")
    Object getWallpapers(@t_2("offset")
                         int offset, @t_2("fetch_size")
                         int fetch_size,
                         Continuation<? super ResultData<WallpaperData>> continuation);

    final class Companion {

        static final WallpaperApi.Companion INSTANCE = new WallpaperApi.Companion();

        private Companion() {}
    }
}
