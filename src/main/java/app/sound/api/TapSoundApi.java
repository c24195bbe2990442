package app.sound.api;

import com.zalrara.kikaguide.moduleBussiness.sound.model.Sound;
import com.zalrara.network.bean.Result;

import eu.f_2;

import pq.g_2;

public interface TapSoundApi {

    /**
     * Relative path of the tap sound list; the response is wrapped in Result.
     */
    @f_2("sounds/tapSounds")
    g_2<Result<Sound>> fetchTapSounds();

}
