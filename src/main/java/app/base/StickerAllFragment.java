/*
 * Shows the sticker store's full list of sticker groups, fetched from the server twenty per page.
 * On start a background task loads the local groups, and its onLoaded seeds the adapter and calls
 * reload, which requests page max(pageNum, 1). Each response clears the list when it is page 1,
 * then appends its groups. A full page shows a load-more row and advances pageNum; a shorter page
 * ends paging by setting pageNum back to 1. Reaching the end of the list calls onLoadMore, which
 * requests the next page the same way, and the base class's add and remove hooks keep rows
 * current.
 */
package app.base;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import ads.StickerManager;

import app.api.ApiCallback;
import app.api.NetworkModule;
import app.core.EmojiUtils;
import app.effect2.KeyboardUtils;
import app.model3.TaggedValue;

import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;
import com.bralerix.ui.Sticker2ContentActivity;
import com.bralerix.ui.Sticker2StoreActivity;
import com.bralerix.widget.AutoMoreRecyclerView;
import com.bralerix.widget.UltimateRecyclerView;
import com.bralerix.widget.WrapLinearLayoutManager;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class StickerAllFragment extends StickerStoreBaseFragment implements StickerManager.LoadCallback, AutoMoreRecyclerView.OnLoadMoreListener {

    private StickerGroupAdapter adapter;
    private StickerManager.LoadGroupsTask loadTask;
    /**
     * Next page to request: 0 before any response, 2 and up while full pages keep arriving, and 1
     * once a short page ended the list, so a later reload starts again from page 1.
     */
    private int pageNum = 0;

    /**
     * Uses recyclerView, which the base onViewCreated looks up, so it must run after
     * super.onViewCreated. Bottom padding starts at 0 while more pages may load;
     * resetBottomPadding restores it when the list ends.
     */
    private void setupRecyclerView() {
        adapter = new StickerGroupAdapter(getContext(), this);
        WrapLinearLayoutManager layoutManager = new WrapLinearLayoutManager(getContext());
        setBottomPadding(0);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);
    }

    /**
     * The arguments hold no page name, so getPageName falls back to its default.
     */
    public static StickerAllFragment newInstance(boolean splashMode) {
        StickerAllFragment fragment = new StickerAllFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Requests one page in the current keyboard language and hands the result to the callback
     * below; the progress view shows until a response or error arrives.
     */
    protected void loadStickers(final int page) {
        recyclerView.showProgress();

        // The page size of 20 must match the < 20 check in handleResult, which treats any shorter
        // page as the last one.
        Call<ResultData<Sticker2.Stickers>> apiCall = NetworkModule.INSTANCE.getApiService().searchStickers(page,
                20,
                com.android.inputmethod.latin.LanguageSettings.getInstance().getCurrentLocale().getLanguage());
        apiCall.enqueue(new ApiCallback<ResultData<Sticker2.Stickers>>() {
            @Override
            public void onSuccess(Response<ResultData<Sticker2.Stickers>> error, ResultData<Sticker2.Stickers> data) {
                handleResult(error, data);
            }

            @Override
            public void onError() {
                super.onError();
                UltimateRecyclerView loadMoreView = recyclerView;
                // A failed later page keeps the rows already shown, so only the footer spinner
                // stops and a toast names the cause; page 1 has nothing to keep and swaps in the
                // full error view.
                if (page != 1) {
                    if (loadMoreView != null) {
                        loadMoreView.hideProgress();
                    }
                    if (!EmojiUtils.isNetworkAvailable(getActivity())) {
                        KeyboardUtils.showMessageRes(R.string.error_internet, 0);
                    } else {
                        KeyboardUtils.showMessageRes(R.string.server_error_text, 0);
                    }
                } else {
                    showNetworkError();
                }
            }

            @Override
            public void onFailure(Response<ResultData<Sticker2.Stickers>> error, String message) {
                super.onFailure(error, message);
                // Unlike onError, this shows the full error view whatever page was requested.
                showNetworkError();
            }

            public void handleResult(Response<ResultData<Sticker2.Stickers>> error, ResultData<Sticker2.Stickers> result) {
                // The first page both resets the list and re-enables paging before the last page
                // ends it and its groups are added.
                if (page == 1) {
                    adapter.clearItems();
                    recyclerView.setOnLoadMoreListener(StickerAllFragment.this);
                    setBottomPadding(0);
                }
                // A page shorter than 20 is the last: 7 groups stop the spinner, restore the
                // bottom padding and set pageNum to 1. A full page of 20 that the server reports
                // as page 2 shows the load-more row and sets pageNum to 3.
                if (result.data.stickers.size() < 20) {
                    recyclerView.hideProgress();
                    resetBottomPadding();
                    pageNum = 1;
                } else {
                    adapter.showLoadMore();
                    pageNum = result.data.pageNum + 1;
                }

                // add sticker groups to view
                List<Sticker2.StickerGroup> groups = result.data.stickers;
                adapter.addItems(groups);

                int itemCount = result.data.stickers.size();
                // The inserted range starts at the group count minus the new items: with 40 groups
                // after adding 20, positions 20 to 39 are announced.
                adapter.notifyItemRangeInserted(adapter.getGroupCount() - itemCount, itemCount);

                FragmentActivity activity = getActivity();
                if (!groups.isEmpty() && activity instanceof Sticker2StoreActivity) {
                    Sticker2StoreActivity storeActivity = (Sticker2StoreActivity) activity;
                    // The flag is cleared before launching, so the first group opens only once
                    // even when later pages arrive; the result returns to onActivityResult under
                    // request code 12288.
                    if (storeActivity.pendingOpen) {
                        storeActivity.pendingOpen = false;
                        Sticker2.StickerGroup group = groups.get(0);
                        Intent intent = Sticker2ContentActivity.intents.newIntent(getContext(), group,
                                adapter.isSelected(group.key));
                        startActivityForResult(intent, 12288);
                    }
                }
            }
        });
        addRequest(apiCall);
    }

    @Override
    public void onLoaded(StickerManager.LoadGroupsTask task, List groups) {
        StickerManager.getInstance().replaceGroups(groups);
        adapter.setGroups(groups);
        reload();
    }

    @Override
    public void onLoadMore(AutoMoreRecyclerView view, int lastPosition) {
        reload();
    }

    @Override
    public String getPageName() {
        Bundle argumentBundle = getArguments();
        return (argumentBundle != null) ? argumentBundle.getString("page_name", "sticker2_store_all") : "sticker2_store_all";
    }

    @Override
    public void onGroupSaved(Sticker2.StickerGroup group) {
        super.onGroupSaved(group);
        adapter.updateGroup(group);
        broadcastGroupAdded(group);
    }

    @Override
    protected void onStickerAdded(Sticker2.StickerGroup group) {
        super.onStickerAdded(group);
        adapter.updateGroup(group);
    }

    @Override
    protected void reload() {
        // A pageNum of 0, before any response, maps to page 1.
        loadStickers(Math.max(pageNum, 1));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 12288, which both this class and the base onStickerDetail use, with an
        // added result is handled; the broadcast is sent 300 ms later on the main thread.
        if (requestCode == 12288 && resultCode == Sticker2ContentActivity.RESULT_ADDED) {
            Sticker2.StickerGroup changedGroup = data.getParcelableExtra("group");
            if (changedGroup != null) {
                adapter.updateGroup(changedGroup);
                broadcastGroupAddedDelayed(changedGroup, 300);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events can arrive for the whole span in
        // between; onMessageEvent therefore checks that the fragment is still attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sticker2_all_fragment_list_layout, container, false);
    }

    @Override
    public void onDestroy() {
        if (loadTask != null) {
            // cancel(true) also interrupts the task's worker thread if it is still running.
            loadTask.cancel(true);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaggedValue event) {
        if ((getActivity() == null || getActivity().isFinishing() || !isAdded())) {
            return;
        }
        // Event value 45 refreshes only when pageNum is not 1 (before the first page or while more
        // pages remain) and only when the network is available.
        if (event.value == 45 && pageNum != 1 && recyclerView != null) {
            if (EmojiUtils.isNetworkAvailable(getActivity())) {
                recyclerView.refresh();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // adapter is null until the view is created; otherwise every row is redrawn on each
            // resume.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start replaces any earlier group task, so returning to the fragment reloads local
        // groups and, through onLoaded, the page in pageNum.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new StickerManager.LoadGroupsTask(getContext(), this);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow super.onViewCreated, which assigns recyclerView.
        setupRecyclerView();
    }

    @Override
    public void onStickerRemoved(Sticker2.StickerGroup group) {
        super.onStickerRemoved(group);
        // Called once per group in a removal broadcast, after the base hook.
        adapter.removeGroup(group);
    }
}
