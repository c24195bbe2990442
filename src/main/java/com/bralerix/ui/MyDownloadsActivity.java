package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.base.LocalThemeFragment;
import app.base.StickerManagementFragment;

import java.util.Arrays;

import ui.sticker.LocalRecyclerFragment;

/**
 * The user's downloads: a tab strip over three pages, opened on the tab its extra names. "diy"
 * lists the keyboard themes (LocalThemeFragment, which counts them as download_count_diy_count),
 * "sticker" the user's sticker groups (StickerManagementFragment, download_count_sticker_count) and
 * "emoticon" the emoticon packs added to the keyboard (LocalRecyclerFragment: presets and
 * downloaded ones, with an add row leading to the store when there are none). Any other tab name
 * opens the stickers. The pages hear which of them is shown through setUserVisibleHint and
 * setMenuVisibility, as a FragmentPagerAdapter tells them.
 */
public class MyDownloadsActivity extends AppCompatActivity {
    public static final String EXTRA_TAB = "tab";

    private static final String[] TABS = {"diy", "sticker", "emoticon"};
    private static final int[] TITLES = {R.string.my_downloads_tab_diy, R.string.my_downloads_tab_sticker,
            R.string.my_downloads_tab_emoticon};

    public static Intent newIntent(Context context, String tab) {
        Intent intent = new Intent(context, MyDownloadsActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_downloads);
        ViewPager pager = findViewById(R.id.my_downloads_view_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return TABS.length;
            }

            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return new LocalThemeFragment();
                }
                return position == 1 ? new StickerManagementFragment() : new LocalRecyclerFragment();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
        ((TabLayout) findViewById(R.id.my_downloads_tab_layout)).setupWithViewPager(pager);
        if (savedInstanceState == null) {
            int tab = Arrays.asList(TABS).indexOf(getIntent().getStringExtra(EXTRA_TAB));
            pager.setCurrentItem(tab < 0 ? 1 : tab, false);
        }
    }
}
