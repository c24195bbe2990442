/*
 * Loads lighting styles page by page from the theme-list API, keeps them in one growing list, and
 * lets the user pick one. When a style's background image is not on disk, it is downloaded first.
 * loadMode records the paging outcome (-1 after an error, 0 while more pages may follow, 1 once a
 * page came back empty) and gates further requests in loadStyles. Selection, download position,
 * the current theme's LED match, errors and "not found" each go out through a separate LiveData. A
 * downloading flag blocks new selections until the running download ends, and onCleared detaches
 * the downloader and cancels any pending request.
 */
package app.ads2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.api.ApiCallback;
import app.api.NetworkModule;
import app.core.FileUtils;
import download.DownloadTask;
import app.theme.ThemeManager;
import app.theme.ThemeSelector;

import com.raltanor.keyboardtheme.Led;
import com.raltanor.model.LightStyleEntity;
import com.raltanor.model.LightStyleItem;
import com.raltanor.model.LightingStyle;
import com.bralerix.model.CustomTheme2;
import com.bralerix.model.app.ResultData;

import kotlin.text.StringsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import retrofit2.Call;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

public final class LightingStyleViewModel extends ViewModel {
    /**
     * Number of styles asked for per request. page starts at 1 and advances by one after each
     * non-empty page.
     */
    private final int pageSize;
    private final int preloadDistance;
    private int loadMode;
    private int page;
    /**
     * Raw LightingStyle entries accumulated across pages, in the order the server returned them.
     */
    private final List styles;
    private final MutableLiveData selectedPosition;
    private final LiveData selectedPositionLive;
    private final MutableLiveData downloadPosition;
    private final LiveData downloadPositionLive;
    private final MutableLiveData ledPosition;
    private final LiveData ledPositionLive;
    private DownloadTask downloader;
    private boolean downloading;
    private Call pendingRequest;
    private final MutableLiveData loadState;
    private final LiveData loadStateLive;
    private final MutableLiveData errorState;
    private final LiveData errorStateLive;
    private final MutableLiveData notFoundState;
    private final LiveData notFoundStateLive;

    public LightingStyleViewModel() {
        this.pageSize = 10;
        this.preloadDistance = 2;
        this.styles = new ArrayList();
        this.page = 1;
        this.selectedPosition = new MutableLiveData();
        this.selectedPositionLive = this.selectedPosition;
        this.downloadPosition = new MutableLiveData();
        this.downloadPositionLive = this.downloadPosition;
        this.ledPosition = new MutableLiveData();
        this.ledPositionLive = this.ledPosition;
        this.loadState = new MutableLiveData();
        this.loadStateLive = this.loadState;
        this.errorState = new MutableLiveData();
        this.errorStateLive = this.errorState;
        this.notFoundState = new MutableLiveData();
        this.notFoundStateLive = this.notFoundState;
    }

    /**
     * Wraps each style in a new LightStyleItem and returns a fresh list on each call, so callers
     * never hold the internal list.
     */
    public final List getStyleItems() {
        List result = new ArrayList();
        int index = 0;
        int size = this.styles.size();

        while(index < size) {
            LightingStyle style = (LightingStyle)this.styles.get(index);
            result.add(new LightStyleItem(style));
            ++index;
        }

        return result;
    }

    public final LiveData<Boolean> getNotFoundStateLive() {
        return this.notFoundStateLive;
    }

    public final LiveData<Boolean> getErrorStateLive() {
        return this.errorStateLive;
    }

    public final LiveData<List<LightingStyle>> getLoadStateLive() {
        return this.loadStateLive;
    }

    public final int getPreloadDistance() {
        return this.preloadDistance;
    }

    public final LiveData<Integer> getLedPositionLive() {
        return this.ledPositionLive;
    }

    public final LiveData<Integer> getSelectedPositionLive() {
        return this.selectedPositionLive;
    }

    public final LiveData<Integer> getDownloadPositionLive() {
        return this.downloadPositionLive;
    }

    public final void loadStyles() {
        Collection loaded;
        // A request is made unless the last page came back empty (mode 1), or an error occurred
        // (mode -1) and the last posted list is non-empty. After onError the posted list is empty,
        // so the next call retries. Example: mode 1 skips the network and only posts an empty
        // list.
        if ((this.loadMode != -1 || (loaded = (Collection)this.loadStateLive.getValue()) == null || loaded.isEmpty()) && this.loadMode != 1) {
            this.pendingRequest = NetworkModule.INSTANCE.getApiService().getThemeList(this.page, this.pageSize);
            Call request = this.pendingRequest;
            request.enqueue(new ApiCallback() {
                @Override
                public void onError() {
                    super.onError();
                    // An empty list plus mode -1 lets the next loadStyles call retry the same
                    // page, since page is not advanced on error.
                    LightingStyleViewModel.this.loadState.setValue(CollectionsKt.emptyList());
                    LightingStyleViewModel.this.setLoadMode(-1);
                }

                @Override
                public void onSuccess(Response response, Object data) {
                    handleResponse(response, (ResultData)data);
                }

                public void handleResponse(Response response, ResultData data) {
                    Intrinsics.checkNotNullParameter(response, "response");
                    // A null body or null payload leaves the posted state, mode and page
                    // untouched.
                    LightStyleEntity result = data != null ? (LightStyleEntity)data.data : null;
                    if (result != null) {
                        // The posted value is the payload's theme list, not the accumulated
                        // styles.
                        LightingStyleViewModel.this.loadState.setValue(result.getTheme_list());
                        List list = result.getList();
                        if (list != null && !list.isEmpty()) {
                            List newStyles = result.getList();
                            if (newStyles != null) {
                                LightingStyleViewModel.this.styles.addAll((Collection)newStyles);
                            }

                            // page is only advanced after a non-empty page. An empty reply keeps
                            // it, and mode 1 then blocks further requests.
                            LightingStyleViewModel.this.setLoadMode(0);
                            ++LightingStyleViewModel.this.page;
                        } else {
                            LightingStyleViewModel.this.setLoadMode(1);
                        }

                    }
                }
            });
        } else {
            this.loadState.setValue(CollectionsKt.emptyList());
        }

    }

    @Override
    protected void onCleared() {
        DownloadTask task = this.downloader;
        if (task != null) {
            // Detaching the listener keeps a finishing download from calling back into this
            // cleared ViewModel.
            task.clearListener();
        }

        Call pc = this.pendingRequest;
        if (pc != null && !pc.isCanceled()) {
            pc.cancel();
        }

        super.onCleared();
    }

    public final void initSelection() {
        // With no styles yet, the first page is fetched instead of searching for a match.
        boolean showEmpty = this.styles.isEmpty();
        if (showEmpty) {
            this.loadStyles();
        } else {
            CustomTheme2 theme = ThemeManager.getInstance().getCurrentCustomTheme();
            if (theme != null) {
                Led led = theme.getLedLighting();
                if (led != null) {
                    int index = 0;
                    Iterator iterator = this.styles.iterator();

                    while(true) {
                        if (!iterator.hasNext()) {
                            index = -1;
                            break;
                        }

                        LightingStyle style = (LightingStyle)iterator.next();
                        // Finds the first style whose LED is the same type as the current custom
                        // theme's LED. index ends at -1 when none matches.
                        boolean sameType = style.getStyleLed().isSameType(led);
                        if (sameType) {
                            break;
                        }

                        ++index;
                    }

                    if (index < 0) {
                        this.notFoundState.setValue(Boolean.TRUE);
                    } else {
                        this.ledPosition.setValue(index);
                    }
                }
            }

            // Posts an empty list even when no theme or LED was found.
            this.loadState.setValue(CollectionsKt.emptyList());
        }

    }

    /**
     * Download listener. Any error ends the download and raises the error flag. Otherwise only the
     * report at progress 100 applies the style and selects its row, and earlier progress values
     * are ignored.
     */
    private static void onStyleDownloaded$lambda$2(LightingStyle lightingStyle, LightingStyleViewModel this$0, int position, int progress, Exception error, DownloadTask task) {
        Intrinsics.checkNotNullParameter(lightingStyle, "$lightingStyle");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (error != null) {
            lightingStyle.setDownloadingEnd();
            this$0.errorState.setValue(Boolean.TRUE);
            // Re-posts the position so observers learn which row's download ended.
            this$0.downloadPosition.setValue(position);
            this$0.downloading = false;
        } else {
            if (progress != 100) {
                return;
            }

            lightingStyle.setDownloadingEnd();
            this$0.downloading = false;
            this$0.applyLightingStyle(lightingStyle);
            this$0.selectedPosition.setValue(position);
        }

    }

    public final void selectStyle(LightingStyle lightingStyle, int position) {
        Intrinsics.checkNotNullParameter(lightingStyle, "lightingStyle");
        // Taps made during a running download are dropped.
        if (!this.downloading) {
            String name = lightingStyle.getBackgroundImageName();
            String imageName;
            // A null or blank image name means there is nothing to download, so the style is
            // applied at once.
            if (name != null && !StringsKt.isBlank(name)) {
                imageName = name;
            } else {
                imageName = null;
            }

            if (imageName != null) {
                File file = FileUtils.getFileByName(imageName);
                // An image already on disk is applied without downloading.
                if (FileUtils.exists(file)) {
                    this.applyLightingStyle(lightingStyle);
                    this.selectedPosition.setValue(position);
                    return;
                }

                // The flag and the style's downloading mark are set before the download starts, so
                // further taps are ignored until the listener clears them.
                this.downloading = true;
                lightingStyle.setDownloading();
                this.downloadPosition.setValue(position);
                // One DownloadTask is created lazily and reused for later downloads.
                DownloadTask task = this.downloader;
                if (task == null) {
                    task = new DownloadTask();
                }

                this.downloader = task;
                // The image is saved to the same file that was checked for existence above.
                task.setUrl(lightingStyle.getStyleLed().getBackgroundImageUrl()).setFileName(file.getAbsolutePath())
                        .setListener((progress, error, download) -> onStyleDownloaded$lambda$2(lightingStyle, this, position, progress, error, download))
                        .start();
                return;
            }

            this.applyLightingStyle(lightingStyle);
            this.selectedPosition.setValue(position);
        }

    }

    public final void setLoadMode(int mode) {
        this.loadMode = mode;
    }

    // The second argument keeps its default value.
    private final void applyLightingStyle(LightingStyle lightingStyle) {
        ThemeSelector.setLightingStyleDefault(ThemeSelector.INSTANCE, lightingStyle, null, 2, null);
    }
}
