/*
 * Provides sound entries in two ways. One is a local list built from two fixed names plus the
 * system sound names in a string-array resource. The other is a network fetch of tap sounds
 * through an RxJava chain. The fetch reports back through a ResponseHandler. The local list
 * numbers its types 1 for the fixed entries and 2 for the resource entries.
 */
package sound;

import android.content.Context;

import app.api.NetworkModule;
import com.bralerix.model.app.ResultData;
import com.zalrara.kikaguide.moduleBussiness.sound.model.Sound;
import com.zalrara.modulesystem.SystemContext;
import error.ApiException;
import com.wallpapers.ai.live.icons.themes.keyboards.R;
import response.ResponseHandler;
import scheduler.SchedulerProvider;
import app.sound.api.TapSoundApi;
import subscriber.BaseSubscriber;

import java.util.ArrayList;
import java.util.Collections;

public class SoundLoader {
    private SystemContext systemContext;
    private Context context;

    public SoundLoader(SystemContext systemContext, Context context) {
        this.systemContext = systemContext;
        this.context = context;
    }

    public ArrayList getSounds() {
        ArrayList arrayList = new ArrayList();

        String[] names = {"Sound Off", "Default"};
        // Needs at least one entry: with only the two fixed sounds, the swap below would go to
        // index 2 on a size-2 list and throw IndexOutOfBoundsException.
        String[] systemSoundNames = context.getResources().getStringArray(R.array.system_sound_name);

        addSounds(names, 1, arrayList);
        addSounds(systemSoundNames, 2, arrayList);
        // Puts the first system sound before "Default"
        Collections.swap(arrayList, 1, 2);
        return arrayList;
    }

    /**
     * Does nothing for a null or empty array. Otherwise it appends one Sound per name, in array
     * order, to the given list.
     */
    private static void addSounds(String[] names, int queryType, ArrayList ArrayList) {
        if (names == null || names.length < 1) {
            return;
        }
        for (String name : names) {
            Sound sound = new Sound();
            sound.name = name;
            sound.pkgName = name;
            // The icon name is the lower-cased name with its spaces taken out, for example
            // "Silencing Shot" becomes "sound_silencingshot".
            String[] soundName = name.toLowerCase().split(" ");
            String iconName = "";
            int length = soundName.length;
            for (int nameIndex = 0; nameIndex < length; nameIndex++) {
                iconName += soundName[nameIndex];
            }
            sound.icon = "sound_" + iconName;
            sound.type = queryType;
            // These sounds are marked as VIP
            if (sound.name.equals("rocket") || sound.name.equals("Gun") || sound.name.equals("Silencing Shot")
                    || sound.name.equals("Ring1") || sound.name.equals("Tune") || sound.name.equals("Ring2")) {
                sound.vip_status = 1;
            }
            ArrayList.add(sound);
        }
    }

    public void loadSounds(ResponseHandler handler) {
        final TapSoundApi tapSoundApi = NetworkModule.create(TapSoundApi.class);
        // singleOrError takes the one mapped result and fails if the stream ends empty or emits
        // more than one.
        tapSoundApi.fetchTapSounds().map(ResultData::getData).singleOrError()
                .compose(SchedulerProvider.<Sound>applySchedulers()).subscribe(new BaseSubscriber<Sound>() {
            // Routing to the handler: an ApiException goes to handleResponse, the subscription
            // Disposable goes to handleError, and a successful Sound goes to handleResult.
            @Override
            public void handleError(ApiException e) {
                handler.handleResponse(e);
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                handler.handleError(disposable);
            }

            @Override
            public void onSuccess(Sound t) {
                deliverSound(t);
            }

            public void deliverSound(Sound t) {
                handler.handleResult(t);
            }
        });
    }

}
