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

import eu.k_2;
import eu.o_2;
import eu.q_2;
import eu.t_2;

import java.util.List;

import retrofit2.Call;

import vs.c0_2;
import vs.y_2;

public interface StickerApi {

    public static final ApiConfig config = ApiConfig.INSTANCE;

    @eu.f_2("cool/font/list")
    Call<ResultData<ZalleRioEntity>> getZalleRioList(@t_2("productId") String productId);

    @eu.f_2("emoticon/list")
    Call<ResultData<EmoticonEntity>> getEmoticonList(@t_2("productId") String productId);

    @eu.f_2("homeScreen/theme/list?")
    Call<ResultData<LightStyleEntity>> getThemeList(@t_2("pageNum") int pageNum, @t_2("pageSize") int pageSize);

    @eu.f_2("dicts/download")
    Call<ResultData<DictDownloadData>> downloadDict(@t_2("toDownLocale") String toDownLocale, @t_2("usingLocale") String usingLocale,
            @t_2("usingVersion") int usingVersion, @t_2("engineType") int engineType, @t_2("engineVersion") int engineVersion,
            @t_2("dictType") int dictType, @t_2("isABTest") int isABTest, @t_2("isABTestDict") int isABTestDict,
            @t_2("keyboardType") int keyboardType);

    @eu.f_2("open/stickers/search")
    Call<ResultData<Sticker2.Stickers>> searchStickers(@t_2("pageNum") int pageNum, @t_2("pageSize") int pageSize,
            @t_2("language") String language);

    @eu.l_2
    @o_2("recommend/picinfo/upload")
    Call<ResultData<Sticker2.UploadStickers>> uploadStickers(@q_2 List<y_2.c_2> parts);

    /**
     * The caller passes the full target URL. ApiDefaults.updateFcmToken$default fills it in from
     * the base URL when it is omitted.
     */
    @eu.e_2
    @o_2
    Call<ResultData<Empty>> uploadFcmToken(@eu.c_2("token") String token, @eu.y_2 String url);

    @o_2("homeScreen/resource/block")
    @eu.e_2
    Call<ResultData<Wallpaper>> blockWallpapers(@eu.c_2("ids") String ids, @eu.c_2("resourceType") String resourceType);

    /**
     * Returns Object and takes a continuation as its last parameter, so callers get the result
     * through that continuation rather than a Call.
     */
    @eu.f_2("homeScreen/wallpaper/list?")
    Object getLiveWallpapers(@t_2("pageNum") int pageNum, @t_2("pageSize") int pageSize, qr.d_2<? super ResultData<LiveWallpaperEntity>> continuation);

    /**
     * The body is sent with a JSON content type, so callers must build it from JSON text.
     */
    @k_2("Content-Type: application/json")
    @o_2("recommend/picinfo/config")
    Call<ResultData<Sticker2.UploadStickersConfig>> getUploadStickersConfig(@eu.a_2 c0_2 body);

    /**
     * The URL goes last, after the three form fields; ApiDefaults relies on that position for its
     * bit 8 default.
     */
    @eu.e_2
    @o_2
    Call<ResultData<Empty>> updateUserInfo(@eu.c_2("app_version") String appVersion, @eu.c_2("factory") String factory,
            @eu.c_2("fcm_token") String fcmToken, @eu.y_2 String url);

    @eu.f_2("stickers2/trending")
    Call<ResultData<Sticker2.Stickers>> getTrendingStickers(@t_2("page") int page, @t_2("size") int size);

    @eu.f_2("open/stickers/series")
    Call<ResultData<Sticker2.Stickers>> getStickerSeries(@t_2("key") String key, @t_2("language") String language);

    /**
     * Holds the single base URL that ApiDefaults joins with relative paths to build default
     * endpoints.
     */
    final class ApiConfig {
        static final ApiConfig INSTANCE = new ApiConfig();

        private static final String baseUrl;

        static {
            // The trailing slash matters: "utils/fcm-token" joins to ".../v1/utils/fcm-token"
            // without a doubled or missing separator.
            baseUrl = "https://api.service.example/v1/";
        }

        private ApiConfig() {}

        public static final String getBaseUrl() {
            return baseUrl;
        }
    }
}
