package app.service

import com.bralerix.model.WallpaperData
import com.bralerix.model.app.ResultData
import retrofit2.http.GET
import retrofit2.http.Path

/** The backend's look-up of one wallpaper by its numeric id. */
interface WallpaperService {
    @GET("v1/api/wallpaper/id/{id}")
    suspend fun fetchWallpaperById(@Path("id") id: Int): ResultData<WallpaperData>?
}
