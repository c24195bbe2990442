package com.bralerix.application;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the application context for code that has none at hand, and a handler on the main thread.
 * IMEApplication attaches itself at start; receivers and services attach their context when they
 * run before it.
 */
public final class AppContext {
    private static final AppContext INSTANCE = new AppContext();

    private Context context;
    private Handler handler;

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public static AppContext get() {
        return INSTANCE;
    }

    /** Keeps the application context of the given one; a context already attached stays. */
    public void attach(Context context) {
        if (this.context == null && context != null) {
            setContext(context);
        }
    }

    public void setContext(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /** Drops a context attached from elsewhere and takes the application's again. */
    public void reset() {
        IMEApplication app = IMEApplication.getInstance();
        if (app != null) {
            context = app;
        }
    }

    public Context getContext() {
        return context;
    }

    public Application getApp() {
        return (Application) context;
    }

    public Application getApplication() {
        return getApp();
    }

    public synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public Handler getMainHandler() {
        return getHandler();
    }
}
