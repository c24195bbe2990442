/*
 * Shows popular sticker groups in a paged list with a button that opens sticker creation. When the
 * activity is created, a background StickerManager task loads groups. Its onLoaded stores them in
 * the manager and the adapter, then calls reload, which fetches pages from the API through
 * Retrofit. The page field carries the page number the server last returned, and scrolling to the
 * end requests that page. Add, remove and save events update the adapter in place.
 */
package app.base;

import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import ads.StickerManager;

import app.api.ApiCallback;
import app.api.NetworkModule;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;
import com.bralerix.ui.Sticker2ContentActivity;
import com.bralerix.ui.Sticker2CreateStickerActivity;
import com.bralerix.widget.AutoMoreRecyclerView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PopularStickerFragment extends StickerStoreBaseFragment implements AutoMoreRecyclerView.OnLoadMoreListener, StickerManager.LoadCallback {

    /**
     * Created only when null, so the same adapter and its items survive view recreation.
     */
    private StickerGroupAdapter adapter;
    /**
     * Next page to request, copied from the server's pageNum; it can become -1 at the end, which
     * reload maps back to 0.
     */
    private int page = 0;
    private StickerManager.LoadGroupsTask loadTask;
    private boolean hideFab;
    private FloatingActionButton fab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sticker2_popular_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initRecycler relies on the recyclerView set up by the superclass, and applyFabVisibility
        // needs fab, so initFab must run first.
        super.onViewCreated(view, savedInstanceState);
        initRecycler(view);
        initFab(view);
        applyFabVisibility();
    }

    private void initFab(View view) {
        fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = Sticker2CreateStickerActivity.newIntent(getContext());
                startActivity(intent);
            }
        });
    }

    /**
     * Without arguments, hideFab keeps its previous value, which is false on a new fragment.
     */
    private void applyFabVisibility() {
        Bundle ar = getArguments();
        if (ar != null) {
            hideFab = ar.getBoolean("hid_floating_button", false);
        }
        fab.setVisibility(hideFab ? View.GONE : View.VISIBLE);
    }

    private void initRecycler(View view) {
        if (adapter == null) {
            adapter = new StickerGroupAdapter(getContext(), this);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);
        if (recyclerView.getRecyclerView() != null) {
            recyclerView.getRecyclerView().setPadding(0, dpToPx(10.0F), 0, 0);
        }
        // Every new view starts paging again from the first page.
        page = 0;
        setBottomPadding(0);
    }

    /**
     * pageNumber is final because the async callback compares the server's reply against it.
     */
    protected void loadStickers(final int pageNumber, int pageSize) {
        recyclerView.showLoading();
        Call<ResultData<Sticker2.Stickers>> call = NetworkModule.INSTANCE.getApiService().getStickers(pageNumber, pageSize);
        call.enqueue(new ApiCallback<ResultData<Sticker2.Stickers>>() {

            @Override
            public void onNetworkError(IOException e) {
                super.onNetworkError(e);
                showErrorWithRetry(e.getMessage());
            }

            @Override
            public void onFailure(Response<ResultData<Sticker2.Stickers>> response, String message) {
                super.onFailure(response, message);
                showErrorWithRetry(message);
            }

            @Override
            public void onSuccess(Response<ResultData<Sticker2.Stickers>> response, ResultData<Sticker2.Stickers> data) {
                handleData(response, data);
            }

            @Override
            public void onComplete(Response<ResultData<Sticker2.Stickers>> response) {
                super.onComplete(response);
                showNetworkError();
            }

            @Override
            public void onRequestError(Response<ResultData<Sticker2.Stickers>> response, com.bralerix.request.Error error, String message) {
                super.onRequestError(response, error, message);
                showErrorWithRetry(message);
            }

            @Override
            public void onUnexpectedError(Throwable e) {
                super.onUnexpectedError(e);
                showErrorWithRetry(e.getMessage());
            }

            public void handleData(Response<ResultData<Sticker2.Stickers>> response, ResultData<Sticker2.Stickers> data) {

                // More pages exist only if the list is non-empty and pageNum is neither -1 nor the
                // page just requested: for example, requesting 2 and getting 3 shows the load-more
                // footer, while getting 2, -1 or no groups shows the no-more state.
                if (!data.data.stickers.isEmpty() && data.data.pageNum != -1 && data.data.pageNum != pageNumber) {
                    adapter.showLoadMore();
                } else {
                    recyclerView.showNoMore();
                    resetBottomPadding();
                }
                // Page 0 replaces the list; later pages append.
                if (pageNumber == 0) {
                    adapter.clearItems();
                }
                List<Sticker2.StickerGroup> result = data.data.stickers;
                adapter.addItems(result);
                int size = data.data.stickers.size();
                page = data.data.pageNum;
                // The inserted range ends at the group count: with 45 groups after adding 20,
                // positions 25 to 44 are announced.
                adapter.notifyItemRangeInserted(adapter.getGroupCount() - size, size);
            }
        });
        addRequest(call);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any earlier load task is cancelled before a new one starts.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new StickerManager.LoadGroupsTask(getContext(), this);
        // THREAD_POOL_EXECUTOR runs the task in parallel instead of on AsyncTask's default serial
        // executor.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        recyclerView.showLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Add the group returned by the finished activity
        if (requestCode == 12288 && resultCode == Sticker2ContentActivity.RESULT_ADDED) {
            Sticker2.StickerGroup group = data.getParcelableExtra("group");
            if (group != null) {
                adapter.updateGroup(group);
                // Unlike onGroupSaved, the broadcast waits 300 ms.
                broadcastGroupAddedDelayed(group, 300);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onLoaded(StickerManager.LoadGroupsTask task, List result) {
        // Local groups become both the manager's and the adapter's contents before reload fetches
        // from the API.
        StickerManager.getInstance().replaceGroups(result);
        adapter.setGroups(result);
        reload();
    }

    @Override
    public void onLoadMore(AutoMoreRecyclerView recyclerView, int totalItemsCount) {
        // Requests the page stored from the last response, 20 per page; totalItemsCount is not
        // used.
        loadStickers(page, 20);
    }

    @Override
    public String getPageName() {
        Bundle ar = getArguments();
        if (ar != null) {
            return ar.getString("page_name", "sticker2_store_trending");
        }
        // The same default name is used when arguments are missing or lack the key.
        return "sticker2_store_trending";
    }

    @Override
    protected void refreshIfVisible() {
        super.refreshIfVisible();
        // Skips the work before the view or adapter exists; getGlobalVisibleRect is false when the
        // list is fully off-screen, so it redraws only when shown.
        if (adapter != null && recyclerView != null) {
            Rect r = new Rect();
            boolean isVisible = recyclerView.getGlobalVisibleRect(r);
            if (isVisible) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onStickerAdded(Sticker2.StickerGroup group) {
        super.onStickerAdded(group);
        adapter.updateGroup(group);
    }

    @Override
    public void onStickerRemoved(Sticker2.StickerGroup group) {
        super.onStickerRemoved(group);
        adapter.removeGroup(group);
    }

    @Override
    public void onGroupSaved(Sticker2.StickerGroup currentGroup) {
        super.onGroupSaved(currentGroup);
        adapter.updateGroup(currentGroup);
        broadcastGroupAdded(currentGroup);
    }

    @Override
    protected void reload() {
        // A -1 page restarts at 0, and handleData then clears the list before adding the fresh
        // results.
        loadStickers(page == -1 ? 0 : page, 20);
    }
}
