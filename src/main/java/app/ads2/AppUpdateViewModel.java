/*
 * Checks for an available app update and publishes it, once per version code, through a LiveData
 * the screen observes. checkForUpdate lazily creates the update manager, requests update info and,
 * on success, stores the offered version code before posting the info. The screen then passes that
 * info to startUpdateFlow, which does nothing unless checkForUpdate has already created the
 * manager. The screen also reports the flow's result code to onUpdateFlowResult.
 */
package app.ads2;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.bralerix.application.AppContext;
import com.bralerix.application.IMEApplication;

import app.core.StorageUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AppUpdateViewModel extends ViewModel {
    /**
     * Created lazily in checkForUpdate from the application context and reused by startUpdateFlow;
     * it stays null until the first check.
     */
    private AppUpdateManager appUpdateManager;
    private final MutableLiveData<AppUpdateInfo> updateStatus = new MutableLiveData<>();
    private final LiveData<AppUpdateInfo> updateStatusView = updateStatus;

    public final LiveData<AppUpdateInfo> getUpdateStatusView() {
        return updateStatusView;
    }

    public final void checkForUpdate() {
        if (appUpdateManager == null) {
            AppUpdateManager manager = AppUpdateManagerFactory.create(AppContext.getInstance().getContext());
            Intrinsics.checkNotNullExpressionValue(manager, "create(...)");
            appUpdateManager = manager;
        }
        Task<AppUpdateInfo> task = appUpdateManager.getAppUpdateInfo();
        Intrinsics.checkNotNullExpressionValue(task, "getAppUpdateInfo(...)");
        final class UpdateInfoCallback extends Lambda implements Function1 {
            UpdateInfoCallback() {
                super(1);
            }

            public final void onUpdateInfo(AppUpdateInfo info) {
                int versionCode = info.availableVersionCode();
                // Skips versions already offered: with 42 stored and 42 available, nothing is
                // posted. An absent key reads -1, which lets the first real version code through.
                if (StorageUtil.getInt("PREF_VERSION_CODE", -1) == versionCode) {
                    return;
                }
                // 2: update available, 0: flexible update type
                if (info.updateAvailability() == 2 && info.isUpdateTypeAllowed(0)) {
                    // Storing before posting means a later check for the same version stops at the
                    // test above, whether or not the user went ahead.
                    StorageUtil.putInt("PREF_VERSION_CODE", versionCode);
                    updateStatus.setValue(info);
                }
            }

            @Override
            public Object invoke(Object o) {
                onUpdateInfo((AppUpdateInfo) o);
                return Unit.INSTANCE;
            }
        }
        Function1 callback = new UpdateInfoCallback();
        // Success listeners added without an executor run on the main thread, which the setValue
        // call in onUpdateInfo requires.
        task.addOnSuccessListener(o -> invokeCallback(callback, o));
    }

    private static void invokeCallback(Function1 callback, Object obj) {
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        // Bridges the Task listener to the Kotlin-style callback, whose Unit result is discarded.
        callback.invoke(obj);
    }

    /**
     * Any result other than Activity.RESULT_OK leaves the update state unregistered.
     */
    public final void onUpdateFlowResult(int updateResultCode) {
        if (updateResultCode != Activity.RESULT_OK) {
            return;
        }
        IMEApplication.getInstance().registerUpdateState();
    }

    public final void startUpdateFlow(AppUpdateInfo appUpdateInfo, Activity activity, int updateResultCode) {
        Intrinsics.checkNotNullParameter(appUpdateInfo, "appUpdateInfo");
        Intrinsics.checkNotNullParameter(activity, "activity");
        try {
            AppUpdateManager manager = appUpdateManager;
            if (manager != null) {
                // updateResultCode is passed as the request code the activity later receives; any
                // failure to start the flow is swallowed.
                manager.startUpdateFlowForResult(appUpdateInfo, 0, activity, updateResultCode);
            }
        } catch (Throwable th) {
        }
    }
}
