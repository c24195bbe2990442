package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.LocalThemeFragment;
import app.base.StickerManagementFragment;

import emoticon.adapter.EmoticonListAdapter;

/**
 * The user's downloads, opened on a tab: "emoticon" lists the emoticon packs added to the
 * keyboard (presets and downloaded ones), with an add row leading to the store when there are
 * none; "diy" (the keyboard's fun panel opens it for the pages other than emoticons) lists the
 * keyboard themes (LocalThemeFragment, which counts them as download_count_diy_count); any other
 * tab holds the user's sticker groups (StickerManagementFragment, download_count_sticker_count).
 */
public class MyDownloadsActivity extends AppCompatActivity {
    public static final String EXTRA_TAB = "tab";

    private RecyclerView listView;

    public static Intent newIntent(Context context, String tab) {
        Intent intent = new Intent(context, MyDownloadsActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new RecyclerView(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        setContentView(listView);
        String tab = getIntent().getStringExtra(EXTRA_TAB);
        if (!"emoticon".equals(tab) && savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                    "diy".equals(tab) ? new LocalThemeFragment() : new StickerManagementFragment()).commit();
        }
    }

    /** The emoticon tab reloads on each visit, so packs added meanwhile show. */
    @Override
    protected void onResume() {
        super.onResume();
        showTab(getIntent().getStringExtra(EXTRA_TAB));
    }

    private void showTab(String tab) {
        setTitle(tab == null ? "" : tab);
        if ("emoticon".equals(tab)) {
            listView.setAdapter(new EmoticonListAdapter(this));
        }
    }
}
