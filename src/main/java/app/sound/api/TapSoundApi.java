/*
 * A Retrofit interface that declares a GET to sounds/tapSounds, returning ResultData of Sound as
 * an RxJava Observable.
 */
package app.sound.api;

import com.zalrara.kikaguide.moduleBussiness.sound.model.Sound;
import com.bralerix.model.app.ResultData;

import retrofit2.http.GET;

import io.reactivex.Observable;

public interface TapSoundApi {

    @GET("sounds/tapSounds")
    Observable<ResultData<Sound>> fetchTapSounds();

}
