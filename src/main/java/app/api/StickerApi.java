/*
 * Declares the Retrofit endpoints of the content server: lists of fonts, emoticons, themes,
 * stickers and live wallpapers, dictionary downloads, sticker upload and its config, wallpaper
 * blocking, and FCM token and user-info posts. Most methods return a Call wrapping ResultData,
 * while getLiveWallpapers is a Kotlin suspend function. The two posts that take their full URL
 * through @Url get it from ApiDefaults, which builds it from ApiConfig.getBaseUrl() when the
 * caller leaves it out.
 */
package app.api;

import com.raltanor.model.LightStyleEntity;
import com.bralerix.zallerio.model.ZalleRioEntity;
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;
import com.bralerix.model.Empty;
import com.bralerix.model.LiveWallpaperEntity;
import com.bralerix.model.Sticker2;
import com.bralerix.model.Wallpaper;
import com.bralerix.model.app.DictDownloadData;
import com.bralerix.model.app.ResultData;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

import java.util.List;

import retrofit2.Call;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface StickerApi {

    /**
     * Holding the singleton here lets callers reach it as StickerApi.config; ApiDefaults reads it
     * in its static initializer.
     */
    public static final ApiConfig config = ApiConfig.INSTANCE;

    @GET("cool/font/list")
    Call<ResultData<ZalleRioEntity>> getZalleRioList(@Query("productId") String productId);

    @GET("emoticon/list")
    Call<ResultData<EmoticonEntity>> getEmoticonList(@Query("productId") String productId);

    @GET("homeScreen/theme/list?")
    Call<ResultData<LightStyleEntity>> getThemeList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Every argument becomes a query parameter, and the flags isABTest and isABTestDict are sent
     * as int values.
     */
    @GET("dicts/download")
    Call<ResultData<DictDownloadData>> downloadDict(@Query("toDownLocale") String toDownLocale, @Query("usingLocale") String usingLocale,
            @Query("usingVersion") int usingVersion, @Query("engineType") int engineType, @Query("engineVersion") int engineVersion,
            @Query("dictType") int dictType, @Query("isABTest") int isABTest, @Query("isABTestDict") int isABTestDict,
            @Query("keyboardType") int keyboardType);

    @GET("open/stickers/search")
    Call<ResultData<Sticker2.Stickers>> searchStickers(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
            @Query("language") String language);

    @Multipart
    @POST("recommend/picinfo/upload")
    Call<ResultData<Sticker2.UploadStickers>> uploadStickers(@Part List<MultipartBody.Part> parts);

    @FormUrlEncoded
    @POST
    Call<ResultData<Empty>> uploadFcmToken(@Field("token") String token, @Url String url);

    /**
     * ids travels as a single form field string.
     */
    @POST("homeScreen/resource/block")
    @FormUrlEncoded
    Call<ResultData<Wallpaper>> blockWallpapers(@Field("ids") String ids, @Field("resourceType") String resourceType);

    /**
     * Suspend form: Kotlin supplies the Continuation, and the Object result is either the
     * ResultData or the coroutine suspension marker.
     */
    @GET("homeScreen/wallpaper/list?")
    Object getLiveWallpapers(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, kotlin.coroutines.Continuation<? super ResultData<LiveWallpaperEntity>> continuation);

    /**
     * The header fixes the content type to JSON, so the body must already hold encoded JSON.
     */
    @Headers("Content-Type: application/json")
    @POST("recommend/picinfo/config")
    Call<ResultData<Sticker2.UploadStickersConfig>> getUploadStickersConfig(@Body RequestBody body);

    /**
     * As with uploadFcmToken, url is the whole endpoint, and ApiDefaults.updateUserInfo$default
     * fills it with ".../users/update-info" when it is omitted.
     */
    @FormUrlEncoded
    @POST
    Call<ResultData<Empty>> updateUserInfo(@Field("app_version") String appVersion, @Field("factory") String factory,
            @Field("fcm_token") String fcmToken, @Url String url);

    /**
     * Paging here uses page and size, unlike the pageNum and pageSize names of the search and
     * theme endpoints.
     */
    @GET("stickers2/trending")
    Call<ResultData<Sticker2.Stickers>> getTrendingStickers(@Query("page") int page, @Query("size") int size);

    @GET("stickers2/list")
    Call<ResultData<Sticker2.Stickers>> getStickers(@Query("page") int page, @Query("size") int size);

    @GET("open/stickers/series")
    Call<ResultData<Sticker2.Stickers>> getStickerSeries(@Query("key") String key, @Query("language") String language);

    /**
     * The private constructor leaves INSTANCE as the only instance, and getBaseUrl is static, so
     * the instance carries no state of its own.
     */
    final class ApiConfig {
        static final ApiConfig INSTANCE = new ApiConfig();

        private ApiConfig() {}

        /**
         * The content server's address, read each time from its setting (AppState) as NetworkModule
         * reads it. The trailing slash matters: "utils/fcm-token" joins to ".../utils/fcm-token"
         * without a doubled separator.
         */
        public static final String getBaseUrl() {
            return state.AppState.baseUrl;
        }
    }
}
