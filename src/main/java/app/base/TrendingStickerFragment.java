/*
 * Lists trending sticker groups in a paged recycler view and keeps each row's selected state in
 * step with groups known locally. After the activity is created, a LoadGroupsTask runs in the
 * background. Its onLoaded callback stores the groups in StickerManager, marks them selected in
 * the adapter, and only then calls reload for the first trending page. Later pages come through
 * onLoadMore, and each response sets currentPage to the page number the server returns. Added,
 * removed or saved groups update the adapter's selection, and added or saved ones are also
 * broadcast.
 */
package app.base;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import ads.StickerManager;
import ads.StickerManager.LoadCallback;
import ads.StickerManager.LoadGroupsTask;

import app.api.ApiCallback;
import app.api.NetworkModule;

import com.bralerix.model.Sticker2;
import com.bralerix.model.Sticker2.StickerGroup;
import com.bralerix.model.app.ResultData;
import com.bralerix.ui.Sticker2ContentActivity;
import com.bralerix.widget.AutoMoreRecyclerView;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class TrendingStickerFragment extends StickerStoreBaseFragment implements AutoMoreRecyclerView.OnLoadMoreListener, LoadCallback {

    /**
     * This is set in onViewCreated and used by every selection callback and network response.
     */
    StickerStoreAdapter adapter;

    private LoadGroupsTask loadTask;
    /**
     * Holds the page number from the last response, which the next load-more request asks for. The
     * server may send -1 here.
     */
    private int currentPage = 0;

    /**
     * Called from onLoaded, so the first fetch waits for the group load. With currentPage 0 from
     * onViewCreated, it requests page 0 with 20 items, and that response clears the adapter.
     */
    @Override
    protected void reload() {
        // page -1 falls back to the first page
        loadStickers(currentPage == -1 ? 0 : currentPage, 20);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code paired with RESULT_ADDED is handled. The returned group is then
        // selected and broadcast, the same as in onGroupSaved.
        if (requestCode == 12288 && resultCode == Sticker2ContentActivity.RESULT_ADDED) {
            StickerGroup group = data.getParcelableExtra("group");
            if (group != null) {
                adapter.selectGroup(group);
                broadcastGroupAdded(group);
            }
        }
    }

    @Override
    public String getPageName() {
        return "sticker2_store_trending";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // A load still running is cancelled, interrupting its thread if needed.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any earlier task is cancelled first, so at most one task started here stays live when
        // this runs again.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new LoadGroupsTask(getContext(), this);
        // THREAD_POOL_EXECUTOR lets the task run in parallel rather than queue behind other
        // AsyncTasks on the default serial executor.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        recyclerView.showProgress();
    }

    @Override
    public void onStickerRemoved(StickerGroup group) {
        super.onStickerRemoved(group);
        adapter.deselectGroup(group);
    }

    @Override
    protected void onStickerAdded(StickerGroup group) {
        super.onStickerAdded(group);
        adapter.selectGroup(group);
    }

    @Override
    public void onGroupSaved(StickerGroup group) {
        super.onGroupSaved(group);
        adapter.selectGroup(group);
        broadcastGroupAdded(group);
    }

    @Override
    public void onLoaded(LoadGroupsTask task, List<StickerGroup> groups) {
        // The groups are stored and marked selected before reload, so the adapter already holds
        // the selection when page 0 arrives.
        StickerManager.getInstance().replaceGroups(groups);
        adapter.setSelectedGroups(groups);
        reload();
    }

    @Override
    public void onLoadMore(AutoMoreRecyclerView autoMoreRecyclerView, int i) {
        loadStickers(currentPage , 20);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new StickerStoreAdapter(getContext(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);
        // Paging restarts from page 0 whenever the view is recreated.
        currentPage = 0;
    }


    protected void loadStickers(int page, int pageSize) {
        recyclerView.showProgress();
        Call<ResultData<Sticker2.Stickers>> call = NetworkModule.INSTANCE.getApiService().getTrendingStickers(page, pageSize);
        call.enqueue(new ApiCallback<ResultData<Sticker2.Stickers>>() {
            @Override
            public void handleResult(Response<ResultData<Sticker2.Stickers>> rawResponse, ResultData<Sticker2.Stickers> response) {
                // An empty list, a pageNum of -1, or a pageNum equal to the requested page marks
                // the end; any other pageNum keeps load-more active. For example, requesting page
                // 0 and receiving pageNum 1 keeps loading, and the next onLoadMore asks for page
                // 1.
                if (response.data.stickers.size() == 0) {
                    //No more data
                    recyclerView.showNoMore();
                } else if (response.data.pageNum != -1 && response.data.pageNum != page) {
                    // more pages remain
                } else {
                    recyclerView.showNoMore();
                }
                // Page 0 is a fresh load, so earlier groups are cleared before appending.
                if (page == 0) {
                    adapter.clearGroups();
                }
                adapter.addGroups(response.data.stickers);
                int count = response.data.stickers.size();
                // currentPage takes the server's value even when it is -1, and reload later maps
                // that to 0.
                currentPage = response.data.pageNum;
                // The inserted range starts at the old item count. With 20 items before and 20
                // added, getDataItemCount returns 40, so items 20 through 39 are announced.
                adapter.notifyItemRangeInserted(adapter.getDataItemCount() - count, count);
            }

            // Each error handler runs the base handling first, then shows its message with a retry
            // option.
            @Override
            public void onRequestError(Response<ResultData<Sticker2.Stickers>> response, com.bralerix.request.Error error, String str) {
                super.onRequestError(response, error, str);
                showErrorWithRetry(str);
            }

            @Override
            public void onServerError(Response<ResultData<Sticker2.Stickers>> response, String errorMessage) {
                super.onServerError(response, errorMessage);
                showErrorWithRetry(errorMessage);
            }

            @Override
            public void onNetworkError(IOException e) {
                super.onNetworkError(e);
                showErrorWithRetry(e.getMessage());
            }

            @Override
            public void onUnexpectedError(Throwable t) {
                super.onUnexpectedError(t);
                showErrorWithRetry(t.getMessage());
            }

            @Override
            public void onComplete(Response<ResultData<Sticker2.Stickers>> response) {
                super.onComplete(response);
                showNetworkError();
            }
        });
        addRequest(call);
    }
}
