/*
 * Reads the Play install referrer once at startup and hands it to ReferrerForwarder as the
 * "referrer" extra of an intent with the INSTALL_REFERRER action.
 */
package app.keyboard.prefs;

import android.content.Intent;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.bralerix.application.AppContext;

import app.core.Logger;
import app.receiver.ReferrerForwarder;

public class InstallReferrerTask implements StartupTask {
    private InstallReferrerClient referrerClient;

    @Override
    public void init() {
        connectReferrer();
    }

    @Override
    public void postInit() {
    }

    static InstallReferrerClient access$000(InstallReferrerTask x0) {
        return x0.referrerClient;
    }

    /**
     * If building the client throws SecurityException, the error is logged and no connection
     * starts.
     */
    private void connectReferrer() {
        try {
            InstallReferrerClient build = InstallReferrerClient.newBuilder(AppContext.getInstance().getContext()).build();
            this.referrerClient = build;
            build.startConnection(new InstallReferrerListener());
        } catch (SecurityException e) {
            Logger.logError("refer", e);
        }
    }

    class InstallReferrerListener implements InstallReferrerStateListener {
        InstallReferrerListener() {
        }

        @Override
        public void onInstallReferrerSetupFinished(int responseCode) {
            // 0 is InstallReferrerClient.InstallReferrerResponse.OK; failures while reading or
            // forwarding the referrer are ignored.
            if (responseCode == 0) {
                try {
                    String ref = InstallReferrerTask.access$000(InstallReferrerTask.this).getInstallReferrer().getInstallReferrer();
                    ReferrerForwarder f = new ReferrerForwarder();
                    Intent intent = new Intent();
                    intent.setAction("com.android.vending.INSTALL_REFERRER");
                    intent.putExtra("referrer", ref);
                    f.handleReferrer(AppContext.getInstance().getContext(), intent);
                } catch (Exception e) {
                }
            }
            // The connection is ended after any response code, so the referrer is read at most
            // once per connection.
            InstallReferrerTask.access$000(InstallReferrerTask.this).endConnection();
        }

        @Override
        public void onInstallReferrerServiceDisconnected() {
        }
    }
}
