package com.bralerix.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.io.File;

/**
 * Hands a sticker, GIF or text from the keyboard to Kik, which takes shared content only from an
 * activity: it sends the content to Kik's share screen and closes.
 */
public class KikShareActivity extends Activity {
    private static final String KIK_PACKAGE = "kik.android";
    private static final String EXTRA_PATH = "kik_share_path";
    private static final String EXTRA_TEXT = "kik_share_text";
    private static final String EXTRA_CAPTION = "kik_share_caption";

    public static Intent createImageIntent(Context context, String path) {
        Intent intent = new Intent(context, KikShareActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent createTextIntent(Context context, String text, String caption) {
        Intent intent = new Intent(context, KikShareActivity.class);
        intent.putExtra(EXTRA_TEXT, text);
        intent.putExtra(EXTRA_CAPTION, caption);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent source = getIntent();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setPackage(KIK_PACKAGE);
        String path = source.getStringExtra(EXTRA_PATH);
        if (!TextUtils.isEmpty(path)) {
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider.files", new File(path));
            send.putExtra(Intent.EXTRA_STREAM, uri);
            send.setType(path.endsWith(".gif") ? "image/gif" : "image/*");
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            send.putExtra(Intent.EXTRA_TEXT, source.getStringExtra(EXTRA_TEXT));
            String caption = source.getStringExtra(EXTRA_CAPTION);
            if (!TextUtils.isEmpty(caption)) {
                send.putExtra(Intent.EXTRA_SUBJECT, caption);
            }
            send.setType("text/plain");
        }
        try {
            startActivity(send);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.img_share_failed, Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
