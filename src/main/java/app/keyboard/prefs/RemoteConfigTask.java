/*
 * Configures Firebase Remote Config at startup. It sets the minimum fetch interval and loads
 * defaults from XML, then fetches and, on success, activates the fetched values.
 */
package app.keyboard.prefs;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.AnalyticsLogger;

import config.BuildFlags;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigTask implements StartupTask {
    /**
     * In seconds. With 0 in non-release builds, every fetch may reach the server, while release
     * builds allow one fetch per 86400 seconds, which is one day.
     */
    private final long minFetchInterval = 0;
    private final long releaseFetchInterval = 86400;

    @Override
    public void init() {
        setUpRemoteConfig();
    }

    @Override
    public void postInit() {

    }

    private void fetchRemoteConfig() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // This fetch passes the same minimum interval as the config settings. Success and failure are both
        // logged as events.
        firebaseRemoteConfig.fetch(BuildFlags.RELEASE ? releaseFetchInterval : minFetchInterval).addOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {
                if (task.isSuccessful()) {
                    // activate makes the fetched values visible to readers; its result is not
                    // checked.
                    FirebaseRemoteConfig.getInstance().activate();
                    AnalyticsLogger.getInstance().logEvent("remote_config_success", 2);
                } else {
                    AnalyticsLogger.getInstance().logEvent("remote_config_failed", 2);
                }
            }
        });
    }

    private void setUpRemoteConfig() {
        // The settings and defaults calls return tasks that are not awaited before the fetch
        // starts. Any exception here skips the rest of the setup.
        try {
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(BuildFlags.RELEASE ? releaseFetchInterval : minFetchInterval)
                    .build();
            FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(configSettings);
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
            fetchRemoteConfig();
        } catch (Exception e) {
            // ignore
        }
    }
}
