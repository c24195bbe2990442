/*
 * Shows the About screen: it fills in the app name and a fixed version label, sends every row's
 * clicks to one handler, and adds a Developer Options row when a build flag or a stored preference
 * allows it. The update, business email, acknowledgement and privacy rows each hand off to another
 * app or page. The version row counts quick taps, and the tenth tap fetches the Firebase messaging
 * token and builds a device-info text. That text is logged and put on the clipboard only when the
 * logger reports the "KikaTech" tag as enabled. A Handler and a Runnable share the tap counter,
 * and onStop cancels any pending reset.
 */
package com.bralerix.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.util2.AppStoreHelper;
import app.util2.StatusBarStyler;

import app.core.DensityUtils;
import app.core.EmojiUtils;
import app.core.Logger;

import app.keyboard.prefs.IdentityTask;
import app.keyboard.prefs.KeyboardPrefs;

import config.BuildFlags;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayoutCompat container;

    /**
     * Number of version-row taps in the current burst; resetTapTask sets it back to 0 once 500 ms
     * pass with no new tap, and the tenth tap clears it.
     */
    private int tapCount = 0;
    /**
     * A Handler built with no Looper binds to the looper of the thread that creates the activity,
     * so the posted reset runs on that same thread and touches tapCount there.
     */
    private Handler handler = new Handler();
    private Runnable resetTapTask = new Runnable() {
        @Override
        public void run() {
            tapCount = 0;
        }
    };

    /**
     * Asks Firebase messaging for the current token asynchronously and passes it to the overload
     * below on completion; a failed task passes null, which shows in the text as "FCM Token =
     * null". Throwables raised while asking are printed and swallowed.
     */
    private void copyDeviceInfo() {
        try {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(
                    task -> copyDeviceInfo(task.isSuccessful() ? task.getResult() : null));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a newline-separated "key = value" text from fixed package and version values,
     * IdentityTask getters and EmojiUtils.getDeviceInfo(); the last of these is appended with no
     * separator before the final newline.
     */
    private void copyDeviceInfo(String fcmToken) {
        try {
            final String info = "PackageName = com.wallpapers.ai.live.icons.themes.keyboards" + "\n" +
                    "DeviceUID = " + IdentityTask.getSignature() + "\n" +
                    "FCM Token = " + fcmToken + "\n" +
                    "Version = 6.6.9.271" + "\n" +
                    "VersionCode = 271" + "\n" +
                    "Channel = " + IdentityTask.getSecondaryUrl() + "\n" +
                    "Kola SDKVersion = " + IdentityTask.getVersionName() + "\n" +
                    "Kola AppKey = " + IdentityTask.getBaseUrl() + "\n" +
                    EmojiUtils.getDeviceInfo() +
                    "\n";

            // When this tag is off, the text is built and then dropped, so the hidden gesture has
            // no visible effect.
            if (Logger.isEnabled("KikaTech")) {
                Log.e("KikaTech", "device info: " + info);

                ClipboardManager cm = (ClipboardManager) getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                // The clip gets a null label and holds only the plain text.
                ClipData clipData = ClipData.newPlainText(null, info);
                cm.setPrimaryClip(clipData);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, AboutActivity.class);
    }

    @Override
    public void setupStatusBar() {
        StatusBarStyler.applyStatusBar(this);
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    public View getRootView() {
        return findViewById(R.id.root_layout);
    }

    @Override
    public void onClick(View view) {
        // Rows are told apart by view id, so each row registered in onCreate must keep the id
        // tested here; a click from any other id does nothing.
        if (view.getId() == R.id.about_update_btn) {
            String pkgName = "com.wallpapers.ai.live.icons.themes.keyboards";
            AppStoreHelper.openAppStore(this, pkgName);
        } else if (view.getId() == R.id.about_business_btn) {
            // The SENDTO target comes from a string resource; if no installed app handles it,
            // startActivity throws and the catch shows a hint toast instead.
            try {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse(getResources().getString(R.string.setting_business_email_address)));
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.about_email_title));
                intent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(intent);
            } catch (Exception e) {
                showToast(R.string.about_no_email_hint);
            }
        } else if (view.getId() == R.id.about_acknowledgement_btn) {
            AppStoreHelper.openLink(this, "https://www.example-app.example/thanks.html");
        } else if (view.getId() == R.id.about_version_btn) {
            // Example: taps one to nine raise the count to 9, each one moving the reset later. A
            // tenth tap within 500 ms of the ninth finds 9, clears the count and starts
            // copyDeviceInfo(). A pause of 500 ms or more sends the count back to 0.
            if (tapCount == 9) {
                tapCount = 0;
                copyDeviceInfo();
            } else {
                tapCount++;
                // Removing the old reset first keeps only one pending, so the 500 ms window is
                // measured from the latest tap.
                handler.removeCallbacks(resetTapTask);
                handler.postDelayed(resetTapTask, 500); // Reset tap count after 500 ms
            }
        } else if (view.getId() == R.id.ll_privacy) {
            try {
                Intent mIntent = new Intent();
                mIntent.setAction(Intent.ACTION_VIEW);
                mIntent.setData(Uri.parse("https://privacy-host.example/Privacy_Policy.html"));
                // If nothing can show the page, startActivity throws; the exception is printed and
                // the click is otherwise ignored.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);

        container = findViewById(R.id.container);
        LinearLayout about_update_btn = findViewById(R.id.about_update_btn);
        LinearLayout about_business_btn = findViewById(R.id.about_business_btn);
        LinearLayout about_acknowledgement_btn = findViewById(R.id.about_acknowledgement_btn);
        LinearLayout about_version_btn = findViewById(R.id.about_version_btn);
        TextView version_num = findViewById(R.id.version_num_tv);

        TextView app_name = findViewById(R.id.version_text_tv);
        app_name.setText(String.format("%1$s %2$s", getString(R.string.english_ime_name), getString(R.string.about_version_txt)));
        version_num.setText(String.format("%1$s(%2$s)",
                "6.6.9.271", String.valueOf(271)));
        about_update_btn.setOnClickListener(this);
        about_business_btn.setOnClickListener(this);
        about_acknowledgement_btn.setOnClickListener(this);
        about_version_btn.setOnClickListener(this);
        findViewById(R.id.ll_privacy).setOnClickListener(this);

        // The Developer Options row is built in code rather than in the layout, and only when the
        // build flag or the stored preference is on; it is added at the end of container.
        if (BuildFlags.isDeveloper || KeyboardPrefs.isDeveloperOptionsOn(false)) {
            AppCompatTextView developerOptionsBtn = new AppCompatTextView(this);
            developerOptionsBtn.setText("Developer Options");
            LinearLayoutCompat.LayoutParams lp = new LinearLayoutCompat.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            lp.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
            developerOptionsBtn.setGravity(lp.gravity);
            // Converts a 56 dp minimum height and 16 dp padding on every side to pixels for this
            // display.
            developerOptionsBtn.setMinHeight(DensityUtils.dpToPx(this, 56.0F));

            final int _16dp = DensityUtils.dpToPx(this, 16.0F);
            developerOptionsBtn.setPadding(_16dp, _16dp, _16dp, _16dp);

            container.addView(developerOptionsBtn, lp);

            developerOptionsBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent is built with the application context but started from this
                    // activity, so it opens in the current task.
                    Intent intent = DeveloperOptionsActivity.createIntent(v.getContext().getApplicationContext());
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Finishes with any return transition, then still passes the item to the superclass.
            supportFinishAfterTransition();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels a pending reset while the screen is stopped; tapCount keeps whatever value it
        // had.
        handler.removeCallbacks(resetTapTask);
    }
}
