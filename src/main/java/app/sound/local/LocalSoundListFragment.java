/*
 * Lists local keyboard sounds in a grid, adds sounds fetched from the server, and applies or opens
 * the sound the user taps. loadSounds splits the local sounds into normal and VIP lists, the
 * server callback inserts server items into both, and mergeSounds interleaves them into the sounds
 * field that the adapter shows. A tap applies a sound at once if it is type 1 or a bought, usable
 * sound, and otherwise opens its content screen. If keyboard setup is needed first, the position
 * is held and replayed when a TaggedValue 35 event arrives. Bought names are read from storage
 * when the view is created and again on TaggedValue 37.
 */
package app.sound.local;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bluelinelabs.logansquare.LoganSquare;
import com.zalrara.kikaguide.moduleBussiness.sound.SoundService;
import com.zalrara.kikaguide.moduleBussiness.sound.model.Sound;
import com.zalrara.modulesystem.SystemContext;
import com.bralerix.sound.ui.KeyboardSoundTryActivity;
import com.bralerix.sound.ui.SoundContentActivity;
import com.bralerix.ui.BaseFragment;
import com.bralerix.widget.UltimateRecyclerView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.InputMethodSetup;

import app.core.PackageUtil;
import app.core.StorageUtil;
import app.model3.TaggedValue;
import app.sound.SoundManager;
import app.sound2.SoundListAdapter;
import app.sound2.SoundListAdapter.SoundActionListener;
import sound.holder.LocalSoundViewHolder;
import decoration.SpacingItemDecoration;
import error.ApiException;
import response.ResponseHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalSoundListFragment extends BaseFragment implements SoundActionListener {
    private UltimateRecyclerView recyclerView;
    private SoundListAdapter soundAdapter;
    /**
     * The merged list the adapter shows. Positions from clicks index into this list.
     */
    private List sounds = new ArrayList();
    /**
     * Tells the first showing apart from later ones. onResume and onHiddenChanged share it, so
     * whichever runs first only sets it, and later calls refresh the selection.
     */
    private boolean hasShown = false;
    private Sound selectedSound;
    /**
     * Position waiting for keyboard setup, or -1 when nothing is waiting.
     */
    private int pendingPosition = -1;
    private boolean serverLoading;

    /**
     * Names of bought sounds. A non-type 1 sound can be applied only if its name, or its pkgName
     * when the name is empty, is in this set.
     */
    private final HashSet boughtSoundNames = new HashSet();

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void setEditMode(boolean isEdit) {
        if (soundAdapter != null) {
            soundAdapter.setEditMode(isEdit);
            soundAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(LocalSoundViewHolder holder, int position) {
        onSoundClicked(position);
    }

    private void onSoundClicked(int position) {
        // An out-of-range position clears any waiting tap and does nothing else.
        if (sounds == null || sounds.size() <= position) {
            pendingPosition = -1;
            return;
        }
        Sound targetSound = (Sound) sounds.get(position);
        // The waiting position is cleared before the sound is handled, so a replay runs once. It
        // is set again only if setup still blocks the tap.
        pendingPosition = -1;
        if (targetSound == null) {
            return;
        }
        // Type 1 sounds need no purchase check. They are applied, marked as selected, and then
        // tried, unless their pkgName is "Sound Off".
        if (targetSound.type == 1) {
            //set sound
            if (InputMethodSetup.getInstance().checkSetupRequired(getContext())) {
                InputMethodSetup.getInstance().showSetupDialog(getContext());
                pendingPosition = position;
                return;
            }
            SoundManager.apply(targetSound);
            selectedSound = targetSound;
            if (soundAdapter != null) {
                soundAdapter.setSelectedSound(targetSound);
                soundAdapter.notifyDataSetChanged();
            }
            if ("Sound Off".equals(targetSound.pkgName)) {
                return;
            }
            if (getActivity() == null) {
                return;
            }
            startActivity(KeyboardSoundTryActivity.newIntent(getActivity()));
            return;
        }
        String name = TextUtils.isEmpty(targetSound.name) ? targetSound.pkgName : targetSound.name;
        // A sound counts as usable only when it is bought and either type 5 and already
        // downloaded, or type 2. For example, a bought type 5 sound that has not been downloaded
        // opens the content screen instead.
        boolean downloaded = boughtSoundNames.contains(name)
                && ((targetSound.type == 5 && SoundManager.getInstance().isDownloaded(targetSound))
                || targetSound.type == 2);
        if (downloaded) {
            //set sound
            if (InputMethodSetup.getInstance().checkSetupRequired(getContext())) {
                InputMethodSetup.getInstance().showSetupDialog(getContext());
                pendingPosition = position;
                return;
            }
            SoundManager.apply(targetSound);
            selectedSound = targetSound;
            if (soundAdapter != null) {
                soundAdapter.setSelectedSound(targetSound);
                soundAdapter.notifyDataSetChanged();
            }
            if (getActivity() == null) {
                return;
            }
            startActivity(KeyboardSoundTryActivity.newIntent(getActivity()));
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // A sound that is not usable yet opens its content screen, passing the sound along.
        startActivity(SoundContentActivity.newIntent(getActivity(), targetSound));
    }

    // 加载本地已购买的声音列表
    private void loadBoughtSounds() {
        String jsonStr = StorageUtil.getString("pref_local_bought_sounds", "");
        try {
            List localBoughtNames = LoganSquare.parseList(jsonStr, String.class);
            // The set is replaced only when the stored list parses to at least one name. An empty
            // list keeps the names already held, and a parse error is only printed.
            if (localBoughtNames != null && !localBoughtNames.isEmpty()) {
                boughtSoundNames.clear();
                boughtSoundNames.addAll(localBoughtNames);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Interleaves the lists as the first two normal sounds, then the first four VIP sounds, then
     * the rest of each. For example, normal [a, b, c] and VIP [v1 to v5] give a, b, v1, v2, v3,
     * v4, c, v5.
     */
    private void mergeSounds(ArrayList normal, ArrayList vip) {
        sounds.clear();
        List normalFirst = normal;
        List normalSecond = null;
        if (normal.size() > 2) {
            normalFirst = normal.subList(0, 2);
            normalSecond = normal.subList(2, normal.size());
        }
        List vipFirst = vip;
        List vipSecond = null;
        if (vip.size() > 4) {
            vipFirst = vip.subList(0, 4);
            vipSecond = vip.subList(4, vip.size());
        }
        // The subList views are copied element by element into sounds, which was cleared above.
        sounds.addAll(normalFirst);
        sounds.addAll(vipFirst);
        if (normalSecond != null) {
            sounds.addAll(normalSecond);
        }
        if (vipSecond != null) {
            sounds.addAll(vipSecond);
        }
        showSounds();
    }

    private void refreshSounds() {
        if (soundAdapter != null) {
            // Only the selection is refreshed, so sounds applied elsewhere show as selected
            // without reloading the list.
            soundAdapter.updateSelection(true);
        }
    }

    /** A failed server call keeps the local sounds, or offers a retry when there are none. */
    private void showError(ApiException exception) {
        serverLoading = true;
        showSounds();
    }

    private synchronized void showSounds() {
        // An empty list shows an error view whose retry button runs loadSounds again. Otherwise
        // the merged list goes to the adapter.
        if (sounds == null || sounds.size() == 0) {
            recyclerView.showError(getString(R.string.online_retry_btn), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadSounds();
                }
            });
            return;
        } else {
            soundAdapter.setSounds(sounds);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new fragment instance starts with an empty list before any loading.
        sounds = new ArrayList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_category_sound, container, false);
        recyclerView = (UltimateRecyclerView) rootView.findViewById(R.id.recycler_view);
        // Registration here pairs with unregister in onDestroyView, which ties the TaggedValue
        // events to the view's lifetime.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recyclerView.setAdapter(null);
        selectedSound = null;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (hasShown) {
                refreshSounds();
            } else {
                hasShown = true;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaggedValue message) {
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        int v = message.value;
        // Event 37, posted by LocalSoundExpandableFragment after a type 5 sound changes, reloads
        // the bought names.
        if (v == 37) {
            loadBoughtSounds();
        }
        // Replays a tap that was held for setup only once setup is no longer required. The null
        // holder is fine because onItemClick only uses the position.
        if (pendingPosition >= 0 && message.value == 35) {
            if (!InputMethodSetup.isSetupRequired(getActivity())) {
                onItemClick(null, pendingPosition);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasShown) {
            refreshSounds();
        } else {
            hasShown = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),
                getResources().getInteger(R.integer.recycler_view_grid_layout_manager_sound_span_count));
        recyclerView.setLayoutManager(layoutManager);
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(view.getContext());
        recyclerView.getRecyclerView().addItemDecoration(spacingItemDecoration);
        soundAdapter = new SoundListAdapter(2);
        soundAdapter.setListener(this);
        recyclerView.setAdapter(soundAdapter);
        // The progress view stays up until the server callback or its error path calls showSounds.
        recyclerView.showProgress();
        loadBoughtSounds();
        loadSounds();
    }

    protected void loadSounds() {
        SoundService soundService = (SoundService) SystemContext.getInstance().getSystemService(SoundService.NAME);
        // Local sounds come from SoundService plus SoundManager's list. getSoundCount gives a
        // split index: entries before it become normal with vip_status 0, and the rest become VIP
        // with vip_status 1. For example, with 5 sounds and an index of 3, the first 3 are normal
        // and the last 2 are VIP.
        final ArrayList normalSounds = soundService.querySoundsFromLocal();
        final ArrayList vipSounds = new ArrayList();
        final ArrayList normalSoundsNew = new ArrayList();
        normalSounds.addAll(SoundManager.getInstance().getSoundList());
        if (!normalSounds.isEmpty()) {
            int index = SoundManager.getInstance().getSoundCount(normalSounds);
            for (int i = 0; i < normalSounds.size(); i++) {
                Sound sound = (Sound) normalSounds.get(i);
                if (i < index) {
                    // vip_status is written onto the shared Sound objects themselves, not onto
                    // copies.
                    sound.vip_status = 0;
                    normalSoundsNew.add(sound);
                } else {
                    sound.vip_status = 1;
                    vipSounds.add((Sound) normalSounds.get(i));
                }
            }
        }
        soundService.querySoundsFromServer(new ResponseHandler() {
            @Override
            public void handleResponse(ApiException exception) {
                // A callback that arrives after the fragment is detached is ignored.
                if (!LocalSoundListFragment.this.isAdded()) {
                    return;
                }
                LocalSoundListFragment.this.showError(exception);
            }

            @Override
            public void handleError(io.reactivex.disposables.Disposable response) {
                // This path shows only the local lists.
                serverLoading = true;
                mergeSounds(normalSoundsNew, vipSounds);
            }

            public void handleSound(Sound sound) {
                if (getActivity() == null || getActivity().isFinishing() || isDetached() || !LocalSoundListFragment.this.isAdded()) {
                    return;
                }
                if (sound == null) {
                    serverLoading = true;
                    mergeSounds(normalSoundsNew, vipSounds);
                    return;
                }
                // An empty server reply still shows the local lists.
                if (sound.sound_list == null || sound.sound_list.isEmpty()) {
                    mergeSounds(normalSoundsNew, vipSounds);
                    return;
                }
                // The list is reversed, then each item is inserted at a fixed index, which
                // restores the server order. For example, with normal [a, b, c] and server normals
                // [s1, s2], s2 goes in at index 2 and then s1 goes in at index 2, giving a, b, s1,
                // s2, c. VIP items go to the front in the same order.
                Collections.reverse(sound.sound_list);
                Iterator it = sound.sound_list.iterator();
                while (it.hasNext()) {
                    Sound item = (Sound) it.next();
                    if (item.vip_status == 0) {
                        // Server normals go after the first two local ones when at least two
                        // exist. Otherwise they are appended.
                        if (normalSoundsNew.size() > 1) {
                            normalSoundsNew.add(2, item);
                        } else {
                            normalSoundsNew.add(item);
                        }
                    } else {
                        vipSounds.add(0, item);
                    }
                }

                serverLoading = false;
                mergeSounds(normalSoundsNew, vipSounds);
            }

            @Override
            public void handleResult(Object result) {
                // The result is assumed to be a Sound and goes through the same checks as
                // handleSound.
                this.handleSound((Sound) result);
            }
        });
    }

    @Override
    public void onDeleteClick(LocalSoundViewHolder holder, int position) {
        if (sounds == null || position >= sounds.size()) {
            return;
        }
        Sound targetSound = (Sound) sounds.get(position);
        // Only type 3 sounds can be deleted, by uninstalling their package. Every other type shows
        // a can-not-delete toast.
        switch (targetSound.type) {
            case 3:
                PackageUtil.uninstallPackage(getContext(), targetSound.pkgName);
                break;
            default:
                Toast.makeText(getContext(), R.string.can_not_delete, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
