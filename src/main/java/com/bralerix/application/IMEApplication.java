package com.bralerix.application;

import android.app.Application;

/** The app's Application: attaches the shared context and runs the start-up work. */
public class IMEApplication extends Application {
    private static IMEApplication instance;

    public static IMEApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContext.getInstance().setContext(this);
        registerActivityLifecycleCallbacks(new app.util2.ActivityStack.Tracker());
        // VIP subscription: the billing client and the saved "is_adblock" state.
        app.config.AdBlockBilling.init(this);
        // Ads: the slot config server (the content server's "ad/config" on this machine).
        app.adconfig.AdConfigManager.companion.getInstance().init(this, 27101, "", com.bralerix.ad.config.model.DUID.INSTANCE.getDeviceId());
        ads.AdManager.INSTANCE.init();
        // Ad revenue attribution (Singular).
        app.analytics.SingularAnalytics.INSTANCE.initSingular(this);
        // Push messages: their store, "pushmsg.db".
        push.PushMsgDataStore.getInstance().init(this);
        // The silent push: each network change may schedule it (the receiver keeps its pending
        // push and the last network state, so it lives as long as the process).
        androidx.core.content.ContextCompat.registerReceiver(this, new app.receiver.SilentPushReceiver(),
                new android.content.IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION),
                androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
        // The key-sound module's service ("kika_sound"): built-in and server sounds, sound settings.
        com.zalrara.kikaguide.moduleBussiness.sound.SoundService.register(this);
        // The font module's service ("kika_font"): the server's font list and the key-font settings.
        com.zalrara.kikaguide.moduleBussiness.font.FontService.register(this);
        // The font SDK's centre: its font folder and downloads.
        com.bralerix.font.Font.getRealInstance().initFontCenter(this);
        // The typing engines' config (assets/engine.json): the default engine and each one's version.
        engine.EngineManager.loadConfig(this);
        // The keyboard's start-up tasks (identity log, emoji, settings, icon migration, state,
        // remote config, install referrer), each built on its own thread.
        for (services.ServiceType type : services.ServiceType.values()) {
            services.ServiceManager.getInstance().postServiceMessage(type);
        }
        // The saved keyboard theme, which the app's screens (the DIY theme editor) read before any keyboard shows.
        app.theme.ThemeManager.getInstance().ensureLoaded(this);
    }

    /** After the user accepts a flexible in-app update: installs it once Play has downloaded it. */
    public void registerUpdateState() {
        com.google.android.play.core.appupdate.AppUpdateManager manager =
                com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(this);
        manager.registerListener(state -> {
            if (state.installStatus() == com.google.android.play.core.install.model.InstallStatus.DOWNLOADED) {
                manager.completeUpdate();
            }
        });
    }
}
