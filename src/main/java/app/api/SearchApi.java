package app.api;

import com.bralerix.model.giphy.GiphyGifResultData;

import eu.t_2;

import retrofit2.Call;

public interface SearchApi {

    /**
     * Each call passes the API key and language itself; nothing here supplies defaults.
     */
    @eu.f_2("search")
    Call<GiphyGifResultData> searchGifs(@t_2("api_key") String apiKey,
                                        @t_2("q") String query,
                                        @t_2("limit") int limit,
                                        @t_2("lang") String language);

}
