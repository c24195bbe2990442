/*
 * Lists keyboard key sounds in up to two expandable groups, owned sounds and locally available
 * sounds, and lets the user pick one or, in edit mode, delete an owned paid sound. reload gathers
 * both lists, filters them against the key sound saved in KeyboardPrefs, and builds childCounts
 * with one entry per non-empty list. rebuildSections repeats those last steps after a deletion.
 * Names of sounds treated as bought are kept in a set persisted as a JSON string list under one
 * StorageUtil key, loaded in the constructor and rewritten on each addition or removal. Row clicks
 * are reported to the SoundActionListener and take effect only once one is set.
 */
package app.sound2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.logansquare.LoganSquare;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.zalrara.kikaguide.moduleBussiness.sound.SoundService;
import com.zalrara.kikaguide.moduleBussiness.sound.model.Sound;
import com.zalrara.modulesystem.SystemContext;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.adapter.ExpandableGroupAdapter;
import app.core.StorageUtil;
import app.keyboard.prefs.KeyboardPrefs;
import app.sound.SoundManager;
import app.theme.BaseTheme;
import app.theme.ThemeManager;
import services.ServiceManager;
import services.ServiceType;

import viewholder.BaseViewHolder2;

import sound.holder.LocalSoundViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class LocalSoundAdapter extends ExpandableGroupAdapter {
    public interface SoundActionListener {
        void onSoundChanged(Sound sound, int groupPosition, int childPosition);

        void onSoundSelected(Sound sound, int groupPosition, int childPosition);
    }

    /**
     * Sounds from the sound service and SoundManager, filled by loadLocalSounds and shown in the
     * group of type 1.
     */
    ArrayList localSounds = new ArrayList();
    /**
     * Saved sounds that are free or bought, filled by loadBoughtSounds and shown in the group of
     * type 0.
     */
    ArrayList ownedSounds = new ArrayList();

    private boolean editMode;
    private final RecyclerViewExpandableItemManager expandManager;
    /**
     * Names, or package names for unnamed sounds, that survive filtering. The set is mirrored in
     * storage.
     */
    private final HashSet boughtNames = new HashSet();
    private SoundActionListener listener;


    private Sound selectedSound;
    private String selectedName;

    public LocalSoundAdapter(String[] groups, RecyclerViewExpandableItemManager expandManager) {
        super(groups);
        this.expandManager = expandManager;
        setHasStableIds(true);
        loadBoughtNames();
    }

    @Override
    public BaseViewHolder2 onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sound_local_item, parent, false);
        return new LocalSoundViewHolder(v);
    }

    public void setEditMode(boolean on) {
        this.editMode = on;
    }

    public void setListener(SoundActionListener l) {
        this.listener = l;
    }

    @Override
    public int getChildCount(int group){
        // The value getChildCountOf gives for a group is used as its type code, which picks the
        // list whose size becomes the child count. Any other code gives no children.
        int count = getChildCountOf(group);
        if(count == 0){
            return ownedSounds.size();
        }else if(count == 1){
            return localSounds.size();
        }
        return 0;
    }

    public void setSelectedSound(Sound sound) {
        selectedSound = sound;
    }


    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType) {
        bindSoundViewHolder((BaseViewHolder2) holder, groupPosition, childPosition, viewType);
    }

    public void bindSoundViewHolder(BaseViewHolder2 holder, int groupPosition, int childPosition, int viewType) {
        final LocalSoundViewHolder localVH = (LocalSoundViewHolder) holder;
        // The same type code picks the list. A code other than 0 or 1 leaves sound null, and the
        // row is not bound.
        int count = getChildCountOf(groupPosition);
        Sound sound = null;
        if(count == 0){
            sound = (Sound) ownedSounds.get(childPosition);
        }
        if(count == 1){
            sound = (Sound) localSounds.get(childPosition);
        }

        if(sound == null){
            return;
        }
        localVH.bindSoundAt(sound, childPosition);

        // The badge whose tap deletes the sound appears only in edit mode and only on type 5
        // sounds.
        if (editMode && sound.type == 5){
            localVH.setVipVisible(true);
        } else {
            localVH.setVipVisible(false);
        }
        localVH.setState(0);

        boolean isSelected = false;
        // The selected marker is hidden in edit mode and otherwise shown only on the row equal to
        // selectedSound.
        if (selectedSound != null && !editMode) {
            if (sound.equals(selectedSound)) {
                isSelected = true;
                localVH.selectedView.setVisibility(View.VISIBLE);
            } else {
                localVH.selectedView.setVisibility(View.GONE);
            }
        } else {
            localVH.selectedView.setVisibility(View.GONE);
        }

        if (listener != null) {
            // An unselected row reports the tap and redraws every row so the marker moves. The
            // selected row gets no click handler, and all row taps are ignored in edit mode.
            if(!isSelected){
                Sound finalSound = sound;
                localVH.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (editMode) return;
                        Sound s = finalSound;
                        listener.onSoundSelected(s, groupPosition, childPosition);
                        notifyDataSetChanged();
                    }
                });
            }else {
                if(isSelected) {
                    localVH.itemView.setOnClickListener(null);
                }else{
                    Sound finalSound = sound;
                    localVH.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (editMode) return;
                            Sound s = finalSound;
                            listener.onSoundSelected(s, groupPosition, childPosition);
                        }
                    });
                }
            }

            Sound finalSound1 = sound;
            localVH.itemView.findViewById(R.id.image_vip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Sound s = finalSound1;
                    if (s.type == 5) {
                        String current = KeyboardPrefs.getKeyboardKeySoundName("Sound Off");
                        // Deleting the current key sound first resets the key sound to "Sound
                        // Off", switches sound off and clears the vibration controller's sound, so
                        // the keyboard does not keep a removed sound.
                        if (!TextUtils.isEmpty(current) && current.equals(s.name)) {
                            selectedName = null;
                            KeyboardPrefs.setKeyboardKeySoundName("Sound Off");
                            KeyboardPrefs p = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
                            p.setSoundOnAndApply(false);
                            com.android.inputmethod.latin.VibrationController.getInstance().setKeySound(null);
                            com.android.inputmethod.latin.VibrationController.getInstance().reload();
                        }
                        // The sound leaves SoundManager, the bought set and the owned list, and
                        // then the groups are rebuilt. The listener hears about the tap for any
                        // sound type.
                        SoundManager.getInstance().removeSound(s.name);
                        removeLocalBought(s.name);
                        ownedSounds.remove(s);
                        rebuildSections();
                    }
                    listener.onSoundChanged(s, groupPosition, childPosition);
                }
            });
        }
    }

    /**
     * Combines service sounds with SoundManager's list. The first freeCount entries are marked
     * free (vip_status 0) and the rest paid (1). Example: with five sounds and a freeCount of 3,
     * indices 0 to 2 are free and 3 to 4 are paid.
     */
    private void loadLocalSounds() {
        SoundService ss = (SoundService) SystemContext.getInstance().getSystemService(SoundService.NAME);
        ArrayList sysSounds = ss.querySoundsFromLocal();
        sysSounds.addAll(SoundManager.getInstance().getSoundList());
        if (!sysSounds.isEmpty()) {
            int freeCount = SoundManager.getInstance().getSoundCount(sysSounds);
            for (int i = 0; i < sysSounds.size(); i++) {
                Sound s = (Sound) sysSounds.get(i);
                if (i < freeCount) {
                    s.vip_status = 0;
                    localSounds.add(s);
                } else {
                    s.vip_status = 1;
                    localSounds.add((Sound) sysSounds.get(i));
                }
            }
        }
    }

    private void loadBoughtSounds() {
        ArrayList savedNames = SoundManager.getInstance().getSavedSounds();
        if (savedNames != null && !savedNames.isEmpty()) {
            for (int i = 0; i < savedNames.size(); i++) {
                String name = (String) savedNames.get(i);
                Sound s = SoundManager.getInstance().loadSound(name);
                // A saved sound counts as owned when it is not paid or its name is in the bought
                // set. Names that fail to load are skipped.
                if (s != null && (s.vip_status != 1 || boughtNames.contains(name))) {
                    ownedSounds.add(s);
                }
            }
        }
    }

    private void expandAllGroups() {
        for (int i = 0; i < childCounts.size(); i++) {
            expandManager.expandGroup(i);
        }
    }

    public void reload() {
        // Lists are rebuilt from scratch, so repeated reloads add no duplicates.
        childCounts.clear();
        ownedSounds.clear();
        localSounds.clear();
        loadLocalSounds();
        loadBoughtSounds();
        // Selection filtering runs before the groups are built, so a list emptied by the filter
        // gets no group.
        updateSoundSelection();
        // Group type 0 lists the owned sounds, group type 1 the local ones.
        if (ownedSounds.size() > 0) {
            childCounts.add(Integer.valueOf(0));
        }
        if (localSounds.size() > 0) {
            childCounts.add(Integer.valueOf(1));
        }
        notifyDataSetChanged();
        // Expanding after the refresh opens one group per entry in childCounts.
        expandAllGroups();
    }

    private void loadBoughtNames() {
        String json = StorageUtil.getString("pref_local_bought_sounds", "");
        try {
            // A missing or empty list leaves the set as it is, and a parse error is only logged.
            List list = LoganSquare.parseList(json, String.class);
            if (list != null && !list.isEmpty()) {
                boughtNames.clear();
                boughtNames.addAll(list);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void rebuildSections() {
        childCounts.clear();
        if (ownedSounds.size() > 0) {
            childCounts.add(Integer.valueOf(0));
        }
        if (localSounds.size() > 0) {
            childCounts.add(Integer.valueOf(1));
        }
        updateSoundSelection();
        notifyDataSetChanged();
        expandAllGroups();
    }

    private void removeLocalBought(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // Nothing is written when the set is already empty.
        if (boughtNames.isEmpty()) {
            return;
        }
        boughtNames.remove(name);
        try {
            // The whole remaining set is written back. A serialization error leaves the stored
            // list as it was.
            String jsonString = LoganSquare.serialize(new ArrayList(boughtNames));
            StorageUtil.putString("pref_local_bought_sounds", jsonString);
        } catch (IOException e) {
        }
    }

    private void updateSoundSelection() {
        ThemeManager tm = ThemeManager.getInstance();
        BaseTheme t = tm.getCurrent();
        String current = KeyboardPrefs.getKeyboardKeySoundName("Sound Off");
        // A saved theme sound without a current theme that has one falls back.
        if ((t == null || !t.hasSound()) && "Theme.Sound".equals(current)) {
            // The stored name becomes "Default" and this pass filters against it.
            KeyboardPrefs.setKeyboardKeySoundName("Default");
            current = "Default";
        }
        filterSounds(localSounds, current);
        filterSounds(ownedSounds, current);
    }

    // Keeps the built-in, bought and selected sounds; a selected one is remembered as bought.
    private void filterSounds(ArrayList sounds, String current) {
        ArrayList filtered = new ArrayList();
        for (int i = 0; i < sounds.size(); i++) {
            Sound s = (Sound) sounds.get(i);
            // Matching uses endsWith, so a stored value ending with the sound's name or package
            // name selects that sound. selectedSound carries over from the local pass to the owned
            // pass.
            if (!TextUtils.isEmpty(s.name) && current.endsWith(s.name)) {
                selectedSound = s;
                selectedName = s.name;
            } else if (!TextUtils.isEmpty(s.pkgName) && current.endsWith(s.pkgName)) {
                selectedSound = s;
                selectedName = s.pkgName;
            }
            String key = TextUtils.isEmpty(s.name) ? s.pkgName : s.name;
            // Example: with current set to "Rain", an unbought sound named "Rain" is selected,
            // kept, and saved as bought, while an unbought "Wind" is dropped. "Sound Off",
            // "Default" and bought sounds are always kept.
            if (!"Sound Off".equals(s.name) && !"Default".equals(s.name) && !boughtNames.contains(key)) {
                if (s != selectedSound && !s.equals(selectedSound)) {
                    continue;
                }
                filtered.add(s);
                saveLocalBought(key);
                continue;
            }
            filtered.add(s);
        }
        sounds.clear();
        sounds.addAll(filtered);
    }

    private void saveLocalBought(String name) {
        // Adds the name and rewrites the full set to storage.
        boughtNames.add(name);
        try {
            String jsonString = LoganSquare.serialize(new ArrayList(boughtNames));
            StorageUtil.putString("pref_local_bought_sounds", jsonString);
        } catch (IOException e) {
        }
    }
}
