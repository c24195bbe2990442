package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.StickerManagementFragment;

import emoticon.adapter.EmoticonListAdapter;

/**
 * The user's downloads, opened on a tab: "emoticon" lists the emoticon packs added to the
 * keyboard (presets and downloaded ones), with an add row leading to the store when there are
 * none; any other tab ("diy", which the keyboard's sticker panel opens) holds the user's sticker
 * groups (StickerManagementFragment).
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
        if (!"emoticon".equals(getIntent().getStringExtra(EXTRA_TAB)) && savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new StickerManagementFragment()).commit();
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
