package com.bralerix.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.core.EmojiUtils;
import app.core.StorageUtil;

/**
 * The developer options, reached from About: shows the device information, copies it, and turns
 * the developer options entry off again ("pref_developer_options", read by KeyboardPrefs).
 */
public class DeveloperOptionsActivity extends AppCompatActivity {

    static final String PREF_DEVELOPER_OPTIONS = "pref_developer_options";

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, DeveloperOptionsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer_options);
        findViewById(R.id.developer_back).setOnClickListener(v -> finish());
        final String info = EmojiUtils.getDeviceInfo();
        ((TextView) findViewById(R.id.developer_device_info)).setText(info);
        findViewById(R.id.developer_copy).setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("device info", info));
            Toast.makeText(this, R.string.developer_copied, Toast.LENGTH_SHORT).show();
        });
        CompoundButton enabled = findViewById(R.id.developer_enabled);
        enabled.setChecked(StorageUtil.getBoolean(PREF_DEVELOPER_OPTIONS, false));
        enabled.setOnCheckedChangeListener((button, checked) -> StorageUtil.putBoolean(PREF_DEVELOPER_OPTIONS, checked));
    }
}
