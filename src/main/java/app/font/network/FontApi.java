/*
 * Retrofit interface for a GET to the font/list path, relative to the client's base URL, with the
 * result delivered as an RxJava Observable.
 */
package app.font.network;

import com.zalrara.kikaguide.moduleBussiness.font.model.FontList;
import com.bralerix.model.app.ResultData;

import retrofit2.http.GET;

import io.reactivex.Observable;

public interface FontApi {
    @GET("font/list")
    Observable<ResultData<FontList>> getFontList();
}
