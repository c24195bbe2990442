package app.base;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bralerix.model.app.GalriLiaEntity;
import com.bralerix.shader.service.GalriLiaWallpaperService;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.util.ArrayList;
import java.util.List;

import app.binding.SetGalriLiaBinding;
import app.core.StorageUtil;
import app.util2.WallpaperUtils;

/**
 * The photo shuffle's "set as" sheet: the user picks how often the photos change, and the picked photos
 * are stored for GalriLiaWallpaperService (first under the preview key while the system picker shows
 * them, then as the wallpaper's own once it is set), and the running service is told to reload them.
 */
public final class GalriLiaDialog extends BottomSheetDialogFragment {
    public interface Listener {
        void onApplied();
    }

    public static final class Factory {
        private Factory() {
        }

        public GalriLiaDialog newInstance(ArrayList<String> images, String name) {
            GalriLiaDialog dialog = new GalriLiaDialog();
            Bundle args = new Bundle();
            args.putStringArrayList(KEY_IMAGES, images);
            args.putString(KEY_NAME, name);
            dialog.setArguments(args);
            return dialog;
        }
    }

    public static final Factory Companion = new Factory();

    private static final String KEY_IMAGES = "images";
    private static final String KEY_NAME = "name";
    private static final String PREF_PHOTO_SHUFFLE = "pref_photo_shuffle";
    private static final String PREF_PHOTO_SHUFFLE_PREVIEW = "pref_photo_shuffle_preview";
    private static final String ACTION_UPDATE_PHOTO_SHUFFLE = "android.intent.action.UPDATE_PHOTO_SHUFFLE";

    private SetGalriLiaBinding binding;
    private String entityJson;

    private final ActivityResultLauncher<Intent> setWallpaperLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    apply();
                }
            });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SetGalriLiaBinding.inflate(inflater, container, false);
        binding.frequencySpinner.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.photo_shuffle_frequency)));
        binding.setWallpaperText.setOnClickListener(v -> setAsWallpaper());
        return binding.getRoot();
    }

    /** Stores the picked photos and frequency, then applies them, through the system picker unless ours is the live wallpaper. */
    public void setAsWallpaper() {
        Context context = requireContext();
        List<String> images = requireArguments().getStringArrayList(KEY_IMAGES);
        entityJson = new GalriLiaEntity(binding.frequencySpinner.getSelectedIndex(), images).toJSONObject();
        StorageUtil.putString(PREF_PHOTO_SHUFFLE_PREVIEW, entityJson);
        ComponentName service = new ComponentName(context, GalriLiaWallpaperService.class);
        WallpaperInfo info = WallpaperUtils.INSTANCE.getWallpaperInfo(context);
        if (info != null && service.equals(info.getComponent())) {
            apply();
            return;
        }
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, service);
        try {
            setWallpaperLauncher.launch(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.wallpaper_set_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private void apply() {
        Context context = requireContext();
        StorageUtil.putString(PREF_PHOTO_SHUFFLE, entityJson);
        context.sendBroadcast(new Intent(ACTION_UPDATE_PHOTO_SHUFFLE).setPackage(context.getPackageName()));
        if (getActivity() instanceof Listener) {
            ((Listener) getActivity()).onApplied();
        }
        dismissAllowingStateLoss();
    }
}
