/*
 * Adapter for the keyboard sound list, with an add-sound row and local sound rows on top of
 * AutoMoreRecyclerView's adapter. setSounds replaces the list under a lock, forgets the last
 * matched name, and re-derives the selected sound from the keyboard sound preference before one
 * refresh. Binding marks the selected sound, shows delete buttons on type 3 sounds in edit mode,
 * and shows download progress for type 5 sounds. Taps go to the SoundActionListener, except on the
 * add row, which hides the keyboard and opens the sound screen.
 */
package app.sound2;

import app.theme.BaseTheme;
import app.theme.ThemeManager;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.effect2.KeyboardUtils;
import app.keyboard.prefs.KeyboardPrefs;
import app.panel.PanelType;
import app.sound.SoundManager;
import sound.holder.LocalSoundViewHolder;

import com.android.inputmethod.latin.LatinIME;
import com.zalrara.kikaguide.moduleBussiness.sound.model.Sound;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.widget.AutoMoreRecyclerView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.util.ArrayList;
import java.util.List;

public class SoundListAdapter extends AutoMoreRecyclerView.AutoMoreAdapter {

    /**
     * Guards the replacement of sounds in setSounds; binding and updateSelection read the list
     * without taking it.
     */
    private final Object lock = new Object();
    private List<Sound> sounds;
    private Sound selectedSound;
    /**
     * The name or package name that last matched the preference. updateSelection returns early
     * while the preference still equals it, and setSounds empties it so a new list is matched
     * again.
     */
    private String selectedName;
    /**
     * When true, delete buttons show on type 3 sounds and row taps are ignored, though delete taps
     * still go through.
     */
    private boolean editMode = false;
    private int layoutType;
    private SoundActionListener listener;

    public SoundListAdapter(int layoutType) {
        this.layoutType = layoutType;
        sounds = new ArrayList<>();
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddSoundViewHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the input window and reloads the board to the menu panel, then starts
                    // the sound screen as a new task, marked as coming from this list.
                    LatinIME.getInstance().hideWindow();
                    KeyboardUtils.reloadBoard(PanelType.BOARD_MENU);
                    Intent intent = NavigationActivity.newIntent(com.bralerix.application.AppContext.getInstance().getContext(), "keyboard_sound");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("from_third_sound", true);
                    com.bralerix.application.AppContext.getInstance().getContext().startActivity(intent);
                }
            });
        } else if (holder instanceof LocalSoundViewHolder) {
            // A position past the end of the list leaves the holder untouched.
            if (sounds != null && position < sounds.size()) {
                Sound sound = sounds.get(position);
                LocalSoundViewHolder viewHolder = (LocalSoundViewHolder) holder;
                viewHolder.bindSoundAt(sound, position);
                if (editMode && sound.type == 3) {
                    viewHolder.deleteButton.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.deleteButton.setVisibility(View.GONE);
                }

                // State and highlight are reset on every bind, because holders are recycled
                // between sounds.
                viewHolder.setState(0);
                viewHolder.setHighlighted(false);
                // Selection is matched with Sound.equals; the default background is set on every
                // row except the selected one.
                if (selectedSound != null) {
                    if (sound.equals(selectedSound)) {
                        viewHolder.selectedView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.selectedView.setVisibility(View.GONE);
                        viewHolder.selectedView.setBackgroundResource(R.drawable.bg_shape_f0f0f0_corners_4);
                    }
                } else {
                    viewHolder.selectedView.setBackgroundResource(R.drawable.bg_shape_f0f0f0_corners_4);
                }
                // A type 5 sound shows the bar only while it is not downloaded and is downloading.
                // Downloaded sounds and every other type reset the bar to 0 and hide it.
                if (sound.type == 5) {
                    if (!SoundManager.getInstance().isDownloaded(sound)) {
                        if (!sound.isDownloading) {
                            viewHolder.progressBar.setVisibility(View.GONE);
                        } else {
                            viewHolder.progressBar.setProgress(sound.progress);
                            viewHolder.progressBar.setVisibility(View.VISIBLE);
                        }
                    } else {
                        viewHolder.progressBar.setProgress(0);
                        viewHolder.progressBar.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.progressBar.setProgress(0);
                    viewHolder.progressBar.setVisibility(View.GONE);
                }
                // Click handlers are attached only if a listener is set at bind time, and they
                // carry the position of this bind.
                if (listener != null) {
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (editMode)
                                return;
                            listener.onItemClick(viewHolder, position);
                        }
                    });
                    viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onDeleteClick(viewHolder, position);
                        }
                    });
                }

            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.item_fragment_add_sound, parent, false);
                viewHolder = new AddSoundViewHolder(view);
                break;
            case 1:
                view = inflater.inflate(R.layout.sound_fragment_local_item, parent, false);
                viewHolder = new LocalSoundViewHolder(view);

                break;
        }
        return viewHolder;
    }

    public void setSelectedSound(Sound sound) {
        this.selectedSound = sound;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * A null list is treated as empty, which clears the adapter.
     */
    public void setSounds(List<Sound> list) {
        if (list == null) {
            list = new ArrayList();
        }

        synchronized (lock) {
            sounds.clear();
            sounds.addAll(list);
            selectedName = "";
            // Passes false so updateSelection does not refresh by itself, since
            // notifyDataSetChanged follows right after.
            updateSelection(false);
            notifyDataSetChanged();
        }
    }

    public void setListener(SoundActionListener listener) {
        this.listener = listener;
    }

    public void updateSelection(boolean update) {
        BaseTheme current = ThemeManager.getInstance().getCurrent();
        // Reads the saved key sound name, defaulting to "Sound Off" when none is saved.
        String soundName = KeyboardPrefs.getKeyboardKeySoundName("Sound Off");
        // the theme sound is selected but the current theme has none: reset to the default
        if ((current == null || !current.hasSound()) && "Theme.Sound".equals(soundName)) {
            KeyboardPrefs.setKeyboardKeySoundName("Default");
            soundName = "Default";
        }
        // Skips the scan while the preference still equals the last matched name.
        if (!TextUtils.isEmpty(selectedName) && selectedName.equals(soundName))
            return;
        // Matches by suffix, on the sound's name first and its package name second. The loop does
        // not stop at a match, so a later match wins, and with update true each match refreshes.
        // Example: for the preference "x.Piano", a sound named "Piano" matches. If nothing
        // matches, selectedSound keeps its old value.
        for (Sound sound : sounds) {
            if (!TextUtils.isEmpty(sound.name) && soundName.endsWith(sound.name)) {
                selectedSound = sound;
                selectedName = sound.name;
                if (update)
                    notifyDataSetChanged();
            } else {
                if (!TextUtils.isEmpty(sound.pkgName) && soundName.endsWith(sound.pkgName)) {
                    selectedSound = sound;
                    selectedName = sound.pkgName;
                    if (update)
                        notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (sounds != null && !sounds.isEmpty()) {
            Sound sound = sounds.get(position);
            if (sound != null && sound.type == 100)
                return 0;
        }
        return 1;
    }

    @Override
    public int getDataItemCount() {
        return sounds == null ? 0 : sounds.size();
    }

    public class AddSoundViewHolder extends RecyclerView.ViewHolder {

        AddSoundViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface SoundActionListener {
        void onItemClick(LocalSoundViewHolder holder, int position);

        void onDeleteClick(LocalSoundViewHolder holder, int position);
    }
}
