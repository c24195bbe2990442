package app.wallpaper

import com.bralerix.model.ApiItemWrapper
import com.bralerix.model.MixData
import com.bralerix.model.WallpaperData
import com.bralerix.model.app.ResultData
import com.bralerix.model.couple.CoupleWallpaperData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The wallpaper feeds of the content server: pages by name, categories, mixes, search and single items. */
interface WallpapersApi {
    @GET("v1/api/wallpaper/page/{page}")
    fun fetchPage(
        @Path("page") page: String, @Query("offset") offset: Int, @Query("fetch_size") fetchSize: Int,
        @Query("width") width: Int, @Query("height") height: Int
    ): Call<ResultData<WallpaperData>>

    @GET("v1/api/wallpaper/couple")
    suspend fun fetchCoupleWallpaper(@Query("offset") offset: Int, @Query("fetch_size") fetchSize: Int): ResultData<CoupleWallpaperData>?

    @GET("v1/api/wallpaper/category/{category}")
    suspend fun fetchWallpaper(
        @Path("category") category: String, @Query("offset") offset: Int, @Query("fetch_size") fetchSize: Int,
        @Query("width") width: Int, @Query("height") height: Int
    ): ResultData<WallpaperData>?

    @GET("v1/api/wallpaper/mix/{page}")
    fun fetchMix(
        @Path("page") page: String, @Query("offset") offset: Int, @Query("fetch_size") fetchSize: Int,
        @Query("width") width: Int, @Query("height") height: Int
    ): Call<ResultData<MixData>>

    @GET("v1/api/wallpaper/feed/{category}")
    suspend fun fetchWallpaperFeed(
        @Path("category") category: String, @Query("offset") offset: Int, @Query("fetch_size") fetchSize: Int,
        @Query("width") width: Int, @Query("height") height: Int
    ): ResultData<WallpaperData>?

    @GET("v1/api/wallpaper/search")
    suspend fun fetchWallpaperSearch(
        @Query("keyword") keyword: String, @Query("offset") offset: Int, @Query("fetch_size") fetchSize: Int,
        @Query("width") width: Int, @Query("height") height: Int
    ): ResultData<WallpaperData>?

    @GET("v1/api/wallpaper/item/{id}")
    suspend fun fetchItem(
        @Path("id") itemId: String, @Query("height") height: Int, @Query("width") width: Int
    ): ResultData<ApiItemWrapper>
}
