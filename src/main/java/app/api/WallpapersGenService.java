package app.api;

import com.bralerix.model.app.ResultData;
import com.bralerix.shader.model.BlockThemeRequest;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The server's icon-key migration: old unlocked icon keys in, a map of old key to new key out. */
public interface WallpapersGenService {
    @POST("icon/migrate")
    Call<ResultData<Map<String, String>>> createCall(@Body RequestBody body);

    /** Hides the resources of these keys (themes, wallpapers, icons) from this user's lists. */
    @POST("theme/resource/block")
    Call<ResultData<Object>> blockTheme(@Body BlockThemeRequest request);

    /** A page of icon sections from offset; the answer's offset is the next page's, -1 at the end. */
    @GET("icon/list")
    Object fetchIcons(@Query("offset") int offset, @Query("fetch_size") int fetchSize,
            kotlin.coroutines.Continuation<? super ResultData<com.teldarel.model.model.IconDataSections>> continuation);
}
