package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bralerix.model.Sticker2;

import java.util.ArrayList;

/**
 * The sticker store opened on its own (from a push message): hosts the store page that the page
 * code picks. The pages find this host through pendingOpen and onStickerRemoved.
 */
public class Sticker2StoreActivity extends BaseActivity {

    public static final String EXTRA_PAGE = "open_page";
    public static final int PAGE_ALL = 29;
    public static final int PAGE_POPULAR = 30;
    public static final int PAGE_TRENDING = 31;

    /** Set to open the first group of the first loaded page once. */
    public boolean pendingOpen;

    private final ArrayList<Sticker2.StickerGroup> removedGroups = new ArrayList<>();

    public static Intent newIntent(Context context, int page) {
        Intent intent = new Intent(context, Sticker2StoreActivity.class);
        intent.putExtra(EXTRA_PAGE, page);
        return intent;
    }

    static String pageFragmentName(int page) {
        switch (page) {
            case PAGE_POPULAR:
                return "app.base.PopularStickerFragment";
            case PAGE_TRENDING:
                return "app.base.TrendingStickerFragment";
            default:
                return "app.base.StickerAllFragment";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            ArrayList<Sticker2.StickerGroup> saved = savedInstanceState.getParcelableArrayList("removed_groups");
            if (saved != null && !saved.isEmpty()) {
                removedGroups.addAll(saved);
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("groups", removedGroups));
            }
        }
        if (savedInstanceState == null) {
            int page = getIntent().getIntExtra(EXTRA_PAGE, PAGE_ALL);
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), pageFragmentName(page));
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("removed_groups", removedGroups);
    }

    /** A group removed on a page: the store hands the removed groups back as its result. */
    public void onStickerRemoved(Sticker2.StickerGroup group) {
        removedGroups.add(group);
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("groups", removedGroups));
    }
}
