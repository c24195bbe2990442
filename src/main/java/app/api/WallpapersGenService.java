package app.api;

import com.bralerix.model.app.ResultData;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The server's icon-key migration: old unlocked icon keys in, a map of old key to new key out. */
public interface WallpapersGenService {
    @POST("icon/migrate")
    Call<ResultData<Map<String, String>>> createCall(@Body RequestBody body);
}
