/*
 * Category page that requests a font list from the network and shows it in a ZalleRioStoreAdapter,
 * appending the manager's preset fonts other than the default. Loading starts as soon as the view
 * is created, with the progress display shown. A failure or an empty response falls back to the
 * presets alone. After each list is shown, the page tries to scroll to a pending preview. A show
 * event is logged the first time the page becomes visible, and resume or unhide after the first
 * refreshes the adapter's added state.
 */
package zallerio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import ads.AnalyticsLogger;
import app.api.ApiCallback;
import app.api.NetworkModule;
import app.base.BaseCategoryFragment;
import app.debug.EventExtras;
import zallerio.ui.ZalleRioStoreAdapter;
import lanberen.ZalleRioManager;

import com.bralerix.zallerio.model.ZalleRioEntity;
import com.bralerix.zallerio.model.ZalleRioResouce;
import com.bralerix.model.app.ResultData;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.util.Iterator;
import java.util.List;

import retrofit2.Response;

public class ZalleRioPageFragment extends BaseCategoryFragment {

    private ZalleRioStoreAdapter adapter;
    private String source;
    private String mPendingPreview;
    private boolean resumedBefore = false;
    private boolean eventSent = false;


    @Override
    protected String getCategoryKey() {
        return "zallerio";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
         return inflater.inflate(R.layout.fragment_card_category, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // recyclerView comes from the base category fragment; as the calls below show, it wraps a
        // RecyclerView and has its own progress display.
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ZalleRioStoreAdapter(getActivity());
        // source is passed on both as the adapter's keyword and as the analytics "from" value.
        adapter.setKeyword(source);
        recyclerView.setAdapter(adapter);
        recyclerView.showProgress();
        loadFonts();
    }

    protected void loadFonts() {
        ApiCallback<ResultData<ZalleRioEntity>> observer = new ApiCallback<ResultData<ZalleRioEntity>>() {

            @Override
            public void onFailure() {
                super.onFailure();
                // A failed request still shows the presets, so a network error leaves a list on
                // screen.
                List<ZalleRioResouce> fontsWithoutDef = ZalleRioManager.getInstance().getPresetFontsWithoutDefault();
                showFonts(fontsWithoutDef);
            }

            @Override
            public void onSuccess(Response<ResultData<ZalleRioEntity>> response, ResultData<ZalleRioEntity> result) {
                ZalleRioEntity fontData = result.data;
                // A null body, a null list or an empty list is handled like a failure, and only
                // the presets are shown.
                if (fontData == null || fontData.list == null || fontData.list.isEmpty()) {
                    List<ZalleRioResouce> fontResourceList = ZalleRioManager.getInstance().getPresetFontsWithoutDefault();
                    showFonts(fontResourceList);
                    return;
                }
                List<ZalleRioResouce> fontResourceList = fontData.list;
                // Presets are added to the end of the server's own list, e.g. 5 server fonts plus
                // 3 presets give 8 rows with the server fonts first.
                fontResourceList.addAll(ZalleRioManager.getInstance().getPresetFontsWithoutDefault());
                showFonts(fontResourceList);
            }
        };
        NetworkModule.INSTANCE.getApiService().getZalleRioList("1").enqueue(observer);
    }

    public void showFonts(List<ZalleRioResouce> fontList) {
        if (adapter != null) {
            adapter.setItems(fontList);
        }
        // A preview requested before any data arrived gets another try once the list is set.
        scrollToPreview(mPendingPreview);
    }


    public void scrollToPreview(String preview) {
        // Without a preview, an adapter or items, the preview is stored for showFonts to retry. An
        // empty preview is stored too, which replaces any pending one.
        if (!TextUtils.isEmpty(preview) && adapter != null && adapter.getDataItemCount() > 0) {
            List<ZalleRioResouce> list = adapter.getItems();
            int index = 0;
            if (list != null && !list.isEmpty()) {
                for (ZalleRioResouce font : list) {
                    // index ends at the match position, or at list.size() when nothing matches.
                    // For example, a match on the third item gives 2, and no match among 4 items
                    // gives 4, which the bound check below rejects. A match at position 0 causes
                    // no scroll.
                    if (preview.equals(font.mPreview)) {
                        break;
                    }
                    index++;
                }
            }
            if (index != 0 && index < list.size() && recyclerView != null) {
                recyclerView.getRecyclerView().scrollToPosition(index);
            }
        } else {
            mPendingPreview = preview;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // eventSent limits the show event to the first time this instance becomes visible.
        if (isVisibleToUser && !eventSent) {
            EventExtras.ExtraBundle extras = EventExtras.newExtras();
            extras.putString("from", source);
            AnalyticsLogger.getInstance().logEventWithBundle("e_app_cool_font_show", extras.getBundle(), 2);
            eventSent = true;
        }
    }

    /**
     * 刷新适配器状态
     */
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.refreshAddedState();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (resumedBefore) {
                refreshAdapter();
            } else {
                resumedBefore = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This flag is shared with onHiddenChanged: the first of the two events only sets it, and
        // each later one refreshes the adapter's added state.
        if (resumedBefore) {
            refreshAdapter();
        } else {
            resumedBefore = true;
        }
    }

    public static ZalleRioPageFragment newInstance() {
        return new ZalleRioPageFragment();
    }



    @Override
    public String getPageName() {
        return "cool_font_page";
    }
}
