// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which no registry
// serves here: it hands out a token made on this device, and delivers to the app's messaging service
// the messages that a test or the start hands it (as FCM does, through the service's intents).
package com.google.firebase.messaging;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.List;
import java.util.UUID;

public class FirebaseMessaging {
    private static final String PREFS = "com.google.firebase.messaging.standin";
    private static final String KEY_TOKEN = "token";
    private static FirebaseMessaging instance;
    private final Context context;

    private FirebaseMessaging(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    /** This install's token: made on first use, kept, and then handed to the messaging service. */
    public Task<String> getToken() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token;
        boolean fresh = false;
        synchronized (this) {
            token = prefs.getString(KEY_TOKEN, null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_TOKEN, token).apply();
                fresh = true;
            }
        }
        if (fresh) {
            Intent intent = serviceIntent(FirebaseMessagingService.ACTION_NEW_TOKEN);
            if (intent != null) {
                try {
                    context.startService(intent.putExtra(FirebaseMessagingService.EXTRA_TOKEN, token));
                } catch (IllegalStateException | SecurityException e) {
                    // not allowed to start the service now (app in the background): the token stays kept
                }
            }
        }
        return Tasks.forResult(token);
    }

    /** An explicit intent for the app's messaging service, or null when the app declares none. */
    private Intent serviceIntent(String action) {
        Intent query = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        if (services == null || services.isEmpty() || services.get(0).serviceInfo == null) {
            return null;
        }
        return new Intent(action).setComponent(new ComponentName(context.getPackageName(), services.get(0).serviceInfo.name));
    }
}
