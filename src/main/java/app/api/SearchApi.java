/*
 * Declares a Retrofit GET on the "search" path, sending the api key, query text, paging offset and
 * language as query parameters and parsing the reply as GiphyGifResultData.
 */
package app.api;

import com.bralerix.model.giphy.GiphyGifResultData;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit2.Call;

public interface SearchApi {

    @GET("search")
    Call<GiphyGifResultData> searchStickers(@Query("api_key") String apiKey,
                                        @Query("q") String query,
                                        @Query("offset") int offset,
                                        @Query("lang") String language);

}
