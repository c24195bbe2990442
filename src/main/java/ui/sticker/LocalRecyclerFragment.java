/*
 * A fragment that shows an EmoticonListAdapter in a vertical linear list and passes edit-mode
 * changes on to it. hasStickerContent decides from EmoticonCache's two key lists whether there is
 * something to show.
 */
package ui.sticker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.ui.BaseFragment;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import emoticon.EmoticonCache;
import emoticon.adapter.EmoticonListAdapter;

import java.util.ArrayList;

public class LocalRecyclerFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private EmoticonListAdapter adapter;

    /**
     * The threshold for the list returned by EmoticonCache.loadKeys(true).
     */
    public final int minCount = 5;

    @Nullable
    @Override
    public String getPageName() {
        return null;
    }

    /**
     * True when loadKeys(true) yields null, an empty list or fewer than 5 keys, or when getKeys is
     * non-empty. Example: 3 loaded keys gives true; 7 loaded keys with empty getKeys gives false.
     */
    public boolean hasStickerContent() {
        ArrayList keys = EmoticonCache.getKeys();
        ArrayList keys2 = EmoticonCache.loadKeys(true);
        boolean noYourSticker = keys2 == null || keys2.isEmpty() || keys2.size() < minCount;
        boolean hasDefSticker = keys != null && !keys.isEmpty();
        return noYourSticker || hasDefSticker;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_local_recycler_view, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        adapter = new EmoticonListAdapter(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onEditStatusChanged(boolean mEditStatus) {
        super.onEditStatusChanged(mEditStatus);
        // A change before onViewCreated has no adapter to receive it and is not stored.
        if (adapter != null) {
            adapter.setEditMode(mEditStatus);
        }
    }
}
