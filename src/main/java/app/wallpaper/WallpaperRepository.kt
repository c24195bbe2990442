/*
 * Wraps the wallpaper network calls so that any failure reaches the caller as an empty result
 * rather than an exception. Calls come in two styles. fetchPage and fetchMix enqueue Retrofit
 * calls and report through a Callback, passing null when the body is missing or the call fails.
 * The suspend functions run inline and return null, or ApiItemWrapper.EMPTY for fetchItem, when
 * anything throws. Most requests unpack paging and source dimensions from ApiReqFeed.
 */
package app.wallpaper

import android.util.Size
import app.api.NetworkModule
import app.common.Callback
import app.service.WallpaperService
import com.bralerix.model.ApiItemWrapper
import com.bralerix.model.ApiReqFeed
import com.bralerix.model.MixData
import com.bralerix.model.WallpaperData
import com.bralerix.model.app.ResultData
import com.bralerix.model.couple.CoupleWallpaperData
import retrofit2.Call
import retrofit2.Response

object WallpaperRepository {

    // Made on each use, as NetworkModule follows the base URL setting.
    private val api: WallpapersApi get() = NetworkModule.create(WallpapersApi::class.java)

    /**
     * Returns at once; onFirstData is invoked once, later, by WallpaperCallback with the page data
     * or null.
     */
    fun fetchPage(page: String, reqFeed: ApiReqFeed, onFirstData: Callback<WallpaperData?>) {
        api.fetchPage(page, reqFeed.offset, reqFeed.fetchSize, reqFeed.sourceWidth, reqFeed.sourceHeight)
            .enqueue(WallpaperCallback(onFirstData))
    }

    /**
     * Used only by fetchWallpaperById, which goes to the backend service rather than the wallpapers
     * API.
     */
    private val wallpaperService: WallpaperService get() = NetworkModule.create(WallpaperService::class.java)

    suspend fun fetchCoupleWallpaper(offset: Int, fetchSize: Int): CoupleWallpaperData? =
        try {
            // The safe cast turns data of any other type into null, so a null response, a mistyped
            // body and a thrown exception all look the same to the caller.
            api.fetchCoupleWallpaper(offset, fetchSize)?.data as? CoupleWallpaperData
        } catch (_: Exception) {
            null
        }

    suspend fun fetchWallpaper(category: String, reqFeed: ApiReqFeed): WallpaperData? =
        try {
            api.fetchWallpaper(
                category, reqFeed.offset, reqFeed.fetchSize, reqFeed.sourceWidth, reqFeed.sourceHeight
            )?.data as? WallpaperData
        } catch (_: Exception) {
            null
        }

    /**
     * Works like fetchPage, but for MixData; the result arrives through MixCallback.
     */
    fun fetchMix(page: String, reqFeed: ApiReqFeed, callback: Callback<MixData?>) {
        api.fetchMix(page, reqFeed.offset, reqFeed.fetchSize, reqFeed.sourceWidth, reqFeed.sourceHeight)
            .enqueue(MixCallback(callback))
    }

    suspend fun fetchWallpaperFeed(category: String, reqFeed: ApiReqFeed): WallpaperData? =
        try {
            api.fetchWallpaperFeed(
                category, reqFeed.offset, reqFeed.fetchSize, reqFeed.sourceWidth, reqFeed.sourceHeight
            )?.data as? WallpaperData
        } catch (_: Exception) {
            null
        }

    suspend fun fetchWallpaperSearch(
        keyword: String, reqFeed: ApiReqFeed
    ): WallpaperData? =
        try {
            // The keyword goes to the API as given.
            api.fetchWallpaperSearch(
                keyword, reqFeed.offset, reqFeed.fetchSize, reqFeed.sourceWidth, reqFeed.sourceHeight
            )?.data as? WallpaperData
        } catch (_: Exception) {
            null
        }

    private class WallpaperCallback(private val callback: Callback<WallpaperData?>) :
        retrofit2.Callback<ResultData<WallpaperData>> {
        override fun onResponse(call: Call<ResultData<WallpaperData>>, response: Response<ResultData<WallpaperData>>) {
            // For a non-2xx response, body() is null, so an HTTP error reaches the caller as null,
            // just as a transport failure does in onFailure.
            val data = response.body()?.data
            callback.onResult(data)
        }

        /**
         * The Throwable is dropped, so callers cannot tell failure causes apart.
         */
        override fun onFailure(call: Call<ResultData<WallpaperData>>, t: Throwable) {
            callback.onResult(null)
        }
    }

    private class MixCallback(private val callback: Callback<MixData?>) : retrofit2.Callback<ResultData<MixData>> {
        override fun onResponse(call: Call<ResultData<MixData>>, response: Response<ResultData<MixData>>) {
            val data = response.body()?.data
            callback.onResult(data)
        }

        override fun onFailure(call: Call<ResultData<MixData>>, t: Throwable) {
            callback.onResult(null)
        }
    }

    suspend fun fetchItem(itemId: String, sourceSize: Size): ApiItemWrapper =
        try {
            // This path yields a non-null wrapper, so callers check for EMPTY rather than for
            // null.
            api.fetchItem(itemId, sourceSize.height, sourceSize.width).data
        } catch (_: Exception) {
            ApiItemWrapper.EMPTY
        }

    suspend fun fetchWallpaperById(wallpaperId: Int): WallpaperData? =
        try {
            // A missing body or missing data yields null, as a thrown exception does.
            wallpaperService.fetchWallpaperById(wallpaperId)?.data
        } catch (_: Exception) {
            null
        }
}
