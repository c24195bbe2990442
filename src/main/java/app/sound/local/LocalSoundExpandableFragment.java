/*
 * Shows saved keyboard sounds in an expandable grid with two groups and applies the sound the user
 * taps. The expandable item manager wraps LocalSoundAdapter, and the adapter calls back into this
 * fragment through SoundActionListener when a sound is selected or changed. Applying a sound needs
 * keyboard setup to be done first. Until then the sound, group and position are held in the
 * pending fields and replayed from onActivityResult or from an EventBus TaggedValue event.
 * Expandable state is saved in onSaveInstanceState and restored in onViewCreated, and EventBus
 * delivers events only between onStart and onStop.
 */
package app.sound.local;

import app.theme.BaseTheme;
import app.theme.ThemeManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.zalrara.kikaguide.moduleBussiness.sound.model.Sound;
import com.bralerix.sound.ui.KeyboardSoundTryActivity;
import com.bralerix.ui.BaseFragment;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.AnalyticsLogger;
import ads.InputMethodSetup;
import animation.recycler.ListItemAnimator;
import app.core.PackageUtil;
import app.keyboard.prefs.KeyboardPrefs;
import app.model3.TaggedValue;
import app.sound.KeySound;
import app.sound.PackageSound;
import app.sound.SingleKeySound;
import app.sound.SoundManager;
import app.sound2.LocalSoundAdapter;
import services.ServiceManager;
import services.ServiceType;
import app.debug.EventExtras;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import com.android.inputmethod.latin.VibrationController;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalSoundExpandableFragment extends BaseFragment
        implements RecyclerViewExpandableItemManager.OnGroupCollapseListener, RecyclerViewExpandableItemManager.OnGroupExpandListener,
        LocalSoundAdapter.SoundActionListener {
    /**
     * Null until onViewCreated builds it, so every use here checks it first.
     */
    LocalSoundAdapter soundAdapter;
    private RecyclerView recyclerView;
    private RecyclerViewExpandableItemManager expandableManager;
    private RecyclerView.Adapter wrappedAdapter;
    /**
     * Holds a sound that is waiting for keyboard setup, and also the last applied sound.
     * onSoundSelected sets it in both cases and clears it only after the try screen is launched.
     */
    private Sound pendingSound;
    private int pendingPosition;
    private int pendingGroup = 0;
    /**
     * Set when a type 5 sound changes through onSoundChanged. onDestroy then posts TaggedValue 37,
     * which makes LocalSoundListFragment reload its bought-sound names.
     */
    private boolean needsRefresh;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void setEditMode(boolean isEdit) {
        if (soundAdapter != null) {
            soundAdapter.setEditMode(isEdit);
            // A full rebind is needed so that every visible item redraws in the new mode.
            soundAdapter.notifyDataSetChanged();
        }
    }

    public boolean hasLocalSounds() {
        // Returns true only when SoundManager gives back a non-null, non-empty list.
        ArrayList localSounds = SoundManager.getInstance().getSavedSounds();
        return localSounds != null && !localSounds.isEmpty();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Replays the held selection only when request 9 comes back OK. Any other result leaves
        // the pending fields as they are.
        if (resultCode == Activity.RESULT_OK && 9 == requestCode) {
            if (pendingSound == null) {
                return;
            }
            onSoundSelected(pendingSound, pendingGroup, pendingPosition);
            if (soundAdapter != null) {
                // Redraws the items so the newly selected sound shows as selected.
                soundAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_local_recycler_view, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager and the wrapped adapter are both created in onViewCreated, so they are null
        // if no view was ever made.
        if (expandableManager != null) {
            expandableManager.release();
        }
        if (wrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(wrappedAdapter);
        }
        if (needsRefresh) {
            // Tells other subscribers, such as LocalSoundListFragment, to reload their data
            // because a type 5 sound changed here.
            EventBus.getDefault().post(new TaggedValue(37));
        }
        recyclerView.setAdapter(null);
        pendingSound = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaggedValue message) {
        // Drops the event once the fragment is leaving its activity, because onSoundSelected needs
        // a live context.
        if (getActivity() == null
                || getActivity().isFinishing()
                || isDetached()
                || !isAdded()) {
            return;
        }
        // Setup is checked again so the replay runs only once setup no longer blocks it. Without
        // this check, onSoundSelected would show the setup dialog again.
        if (pendingSound != null && message.value == 35
                && !InputMethodSetup.isSetupRequired(getActivity())) {
            onSoundSelected(pendingSound, pendingGroup, pendingPosition);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter reloads on every resume, so the list picks up sounds saved or removed while
        // the fragment was in the background.
        reloadAdapter();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (expandableManager != null) {
            Parcelable eimSavedState = expandableManager.getSavedState();
            // This key must match the one read back in onViewCreated.
            outState.putParcelable("RecyclerViewExpandableItemManager", eimSavedState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here pairs with unregister in onStop, so onMessageEvent only runs while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GridLayoutManager layoutManager =
                new GridLayoutManager(getActivity(), getResources().getInteger(
                        R.integer.recycler_view_grid_layout_manager_font_span_count));
        recyclerView.setLayoutManager(layoutManager);

        Parcelable eimSavedState = null;
        if (savedInstanceState != null) {
            eimSavedState = savedInstanceState.getParcelable("RecyclerViewExpandableItemManager");
        }
        // If nothing was saved, a fixed state built from {0, 1} is used, so the first creation
        // always starts the same way.
        if (eimSavedState == null) {
            long[] group2Position = new long[]{0, 1};
            eimSavedState =
                    new RecyclerViewExpandableItemManager.SavedState(group2Position);
        }
        // The two group labels, in the order the adapter receives them.
        String[] groups = new String[]{getActivity().getResources().getString(
                R.string.group_name_down),
                getActivity().getResources().getString(R.string.group_name_pre_intalled)};
        expandableManager = new RecyclerViewExpandableItemManager(eimSavedState);
        expandableManager.setOnGroupExpandListener(this);
        expandableManager.setOnGroupCollapseListener(this);
        soundAdapter = new LocalSoundAdapter(groups, expandableManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Converts the flat adapter position into a packed group and child position. A
                // group header has child position -1. With a span count of 3, a header takes all 3
                // cells and each child takes 1.
                long expandablePosition = expandableManager.getExpandablePosition(position);
                final int childPosition = RecyclerViewExpandableItemManager.getPackedPositionChild(expandablePosition);
                // group headers span the whole row
                return childPosition == -1
                        ? layoutManager.getSpanCount() : 1;
            }
        });
        soundAdapter.setListener(this);
        // The RecyclerView gets the wrapped adapter, not soundAdapter, so that flat positions map
        // to groups and children.
        wrappedAdapter = expandableManager.createWrappedAdapter(soundAdapter);
        SimpleItemAnimator animator = new ListItemAnimator();
        // Turning off change animations stops items from flickering on notifyDataSetChanged, which
        // runs after each selection.
        animator.setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(wrappedAdapter);
        recyclerView.setItemAnimator(animator);
        recyclerView.setHasFixedSize(false);
        expandableManager.attachRecyclerView(recyclerView);
    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {
        // Only user expands scroll the list, so expands that come from restored state do not move
        // it.
        if (fromUser) {
            scrollToGroup(groupPosition);
        }
    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public void onSoundSelected(Sound sound, int group, int position) {
        if (sound == null) {
            return;
        }
        // If setup is still needed, the selection is held and the method stops. It is retried
        // later from onActivityResult or a TaggedValue 35 event.
        if (InputMethodSetup.getInstance().checkSetupRequired(getContext())) {
            InputMethodSetup.getInstance().showSetupDialog(getContext());
            pendingPosition = position;
            pendingGroup = group;
            pendingSound = sound;
            return;
        }
        // At this point pendingSound is the sound held before this call, or this same sound on a
        // replay. If that sound is type 4, the current theme releases its own sound before a new
        // one is set.
        if (pendingSound != null && pendingSound.type == 4) {
            BaseTheme targetTheme = ThemeManager.getInstance().getCurrent();
            if (targetTheme != null && targetTheme.hasSound()) {
                targetTheme.onRelease();
            }
        }
        pendingSound = sound;
        if (soundAdapter != null) {
            soundAdapter.setSelectedSound(sound);
        }

        KeySound keySound = null;
        boolean soundOn = true;
        // pendingSound was just set to sound, so this switches on sound.type.
        switch (pendingSound.type) {
            case 4:
                keySound = new SingleKeySound(sound.pkgName);
                break;
            case 1:
                // For type 1, "Sound Off" turns key sound off and "Default" builds a default
                // KeySound. Any other name leaves keySound null.
                if ("Sound Off".equals(sound.pkgName)) {
                    soundOn = false;
                } else if ("Default".equals(sound.pkgName)) {
                    keySound = new KeySound("Default", sound.type);
                }
                break;
            case 3:
                keySound = new PackageSound(sound.pkgName);
                break;
            case 5:
                keySound = new KeySound(sound.name, sound.type);
                break;
            case 2:
                keySound = new KeySound(sound.name, sound.type);
                break;
            default:
                break;
        }
        ((KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING))
                .setSoundOnAndApply(soundOn);
        // A type 5 sound's name is stored only when it is already downloaded. Every other type is
        // stored by pkgName.
        if (sound.type == 5) {
            if (SoundManager.getInstance().isDownloaded(sound)) {
                KeyboardPrefs.setKeyboardKeySoundName(sound.name);
                String analyticsKey = "sound_download_apply";
                AnalyticsLogger.getInstance().logEventWithBundle(analyticsKey, null, 2);
            }
        } else {
            KeyboardPrefs.setKeyboardKeySoundName(sound.pkgName);
        }
        String analyticsKey = "download_item_click_sound";
        AnalyticsLogger.getInstance().logEventWithBundle(analyticsKey, null, 2);
        // keySound can be null here, for "Sound Off", other type 1 names and unknown types.
        // VibrationController gets that value and then reloads.
        VibrationController.getInstance().setKeySound(keySound);
        VibrationController.getInstance().reload();

        new EventExtras.ExtraBundle().put("n", sound.name).put("i", String.valueOf(group));
        // This check uses sound.name, while the switch above checks pkgName.
        if ("Sound Off".equals(sound.name)) {
            return;
        }

        Context context = getContext();
        if (context == null) {
            return;
        }
        context.startActivity(KeyboardSoundTryActivity.newIntent(context));
        AnalyticsLogger.getInstance().logEventWithBundle(
                "sound_local", null, 2);
        // The pending state is cleared only on this path. The early returns above leave
        // pendingSound holding the applied sound.
        pendingGroup = -1;
        pendingPosition = -1;
        pendingSound = null;
    }

    @Override
    public void onSoundChanged(Sound sound, int group, int position) {
        // Removing a type 3 sound uninstalls its package. Changing a type 5 sound only marks that
        // a refresh is needed, which is acted on in onDestroy.
        if (sound == null) {
            return;
        }
        if (sound.type == 3) {
            PackageUtil.uninstallPackage(getContext(), sound.pkgName);
        }
        if (sound.type == 5) {
            needsRefresh = true;
        }
    }

    private void scrollToGroup(int groupPosition) {

        Resources resources =
                getActivity().getResources();
        // Converts the 16dp margins to pixels. For example, a density of 2.0 gives 32px at the top
        // and at the bottom.
        final float density = resources.getDisplayMetrics().density;
        final int topMarginDp = 16;
        final int topMarginPx = (int) (topMarginDp * density);
        final int bottomMarginDp = 16;
        final int bottomMarginPx = (int) (bottomMarginDp * density);

        expandableManager.scrollToGroup(
                groupPosition,
                100,
                topMarginPx, bottomMarginPx);
    }

    /**
     * The synchronized keyword stops two calls from reloading the adapter at the same time.
     */
    private synchronized void reloadAdapter() {
        if (soundAdapter != null) {
            soundAdapter.reload();
        }
    }
}
