/*
 * Shows a list through ZalleRioAppliedAdapter, with an empty placeholder and a view that leads to
 * browsing more fonts. The adapter sets the placeholder's visibility through a callback. Edit mode
 * from the base fragment is passed on to the adapter, and while it is on, taps on the browse view
 * are ignored.
 */
package zallerio;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.zallerio.model.ZalleRioResouce;
import com.bralerix.ikeyboarduirestruct.NavigationActivityNew;
import com.bralerix.ui.BaseFragment;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import zallerio.ui.ZalleRioAppliedAdapter;
import lanberen.ZalleRioManager;

import java.util.List;

public class FontManageFragment extends BaseFragment {

    private ZalleRioAppliedAdapter adapter;
    private RecyclerView recyclerView;
    private View emptyView;
    private View findMoreView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Views are only looked up here; onViewCreated, which runs after this returns, configures
        // them.
        View view = inflater.inflate(R.layout.layout_cool_font_management, container, false);
        recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.llEmpty);
        findMoreView = view.findViewById(R.id.llFindMore);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // The adapter calls back with a visibility value, which goes straight to setVisibility on
        // the empty placeholder.
        adapter = new ZalleRioAppliedAdapter(getActivity(), this::setEmptyVisibility);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        findMoreView.setOnClickListener(this::openNavigation);
    }

    private void setEmptyVisibility(int visibility) {
        if (emptyView != null) {
            emptyView.setVisibility(visibility);
        }
    }

    /**
     * Returns true only when the manager gives a non-null, non-empty list of added fonts.
     */
    public boolean hasDownloadedFonts() {
       List<ZalleRioResouce> list =  ZalleRioManager.getInstance().getAddedFonts();
       return list != null && !list.isEmpty();
    }

    private void openNavigation(View view) {
        // Taps during edit mode do nothing, so editing is not interrupted by navigation.
        if (adapter != null && adapter.isEditMode()) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, NavigationActivityNew.class);
            intent.putExtra("key_source", "download_manage");
            intent.putExtra("from_font", true);
            activity.startActivity(intent);
            // The current activity finishes after the launch, so going back does not return to
            // this screen.
            activity.finish();
        }
    }

    @Override
    public void onEditModeChanged(boolean editMode) {
        super.onEditModeChanged(editMode);
        if (adapter != null) {
            adapter.setEditMode(editMode);
        }
    }

    @Override
    public String getPageName() {
        return null;
    }
}
