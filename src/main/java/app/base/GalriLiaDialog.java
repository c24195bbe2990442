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
import com.bralerix.widget.LottieHelper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.binding.SetGalriLiaBinding;
import app.core.StorageUtil;
import app.util2.WallpaperUtils;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The photo shuffle's "set as" sheet: the user picks how often the photos change, and the picked photos
 * are downloaded and their local files stored for GalriLiaWallpaperService (first under the preview
 * key while the system picker shows them, then as the wallpaper's own once it is set), and the
 * running service is told to reload them.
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
    private static final String KEY_ENTITY_JSON = "entity_json";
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            entityJson = savedInstanceState.getString(KEY_ENTITY_JSON);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_ENTITY_JSON, entityJson);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SetGalriLiaBinding.inflate(inflater, container, false);
        binding.frequencySpinner.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.photo_shuffle_frequency)));
        binding.setWallpaperText.setOnClickListener(v -> setAsWallpaper());
        return binding.getRoot();
    }

    /**
     * Downloads the picked photos, sized to the screen as WallpaperImageUtils does, off the main
     * thread; the service decodes them from these local files.
     */
    public void setAsWallpaper() {
        Context context = requireContext().getApplicationContext();
        List<String> urls = requireArguments().getStringArrayList(KEY_IMAGES);
        binding.setWallpaperText.setEnabled(false);
        LottieHelper.showLoading(binding.loadingAnimation);
        new Thread(() -> {
            ArrayList<String> files = new ArrayList<>();
            for (String url : urls == null ? new ArrayList<String>() : urls) {
                try {
                    File file = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                            (scope, continuation) -> WallpaperImageUtils.INSTANCE.fetchAndResizeImage(context, url, continuation));
                    if (file != null) {
                        files.add(file.getAbsolutePath());
                    }
                } catch (InterruptedException e) {
                    return;
                }
            }
            binding.getRoot().post(() -> onDownloaded(files));
        }).start();
    }

    /** Stores the downloaded photos and frequency, then applies them, through the system picker unless ours is the live wallpaper. */
    private void onDownloaded(List<String> images) {
        if (!isAdded()) {
            return;
        }
        Context context = requireContext();
        LottieHelper.hideLoading(binding.loadingAnimation);
        binding.setWallpaperText.setEnabled(true);
        if (images.isEmpty()) {
            Toast.makeText(context, R.string.wallpaper_set_failed, Toast.LENGTH_SHORT).show();
            return;
        }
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
