package app.adconfig.api;

import com.bralerix.ad.config.model.AdConfigResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/** The ad config server's slot list; SignInterceptor adds the signed query parameters. */
public interface AdConfigApi {
    @GET("ad/config")
    Call<AdConfigResponse> getAdConfig();
}
