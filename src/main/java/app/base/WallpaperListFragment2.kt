/*
 * Shows a paged list of static wallpapers in a RecyclerView, with WallpaperViewModel2 as the
 * single source of items. onPostInflate sets up the adapter, paging and empty-layout retry.
 * onViewReady then routes the view model's LiveData streams into the adapter and the empty layout.
 * refreshList is the one reload entry point, reached on becoming visible, from the retry button
 * and from a TaggedValue EventBus event whose value is 45. Removal keys arriving through
 * SharedFlows.refreshEvents delete items from the view model and adapter at the same index.
 */
package app.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.adapter.WallpaperBannerAdapter
import app.ads2.WallpaperViewModel2
import app.binding.ParallaxWallpapersFragmentBinding
import app.config.AdBlockBilling
import app.core.RemoteConfigCache
import app.model3.TaggedValue
import com.bralerix.shader.SharedFlows
import com.bralerix.shader.StaticWallpaperActivity
import com.bralerix.widget.EmptyLayout
import com.wallpapers.ai.live.icons.themes.keyboards.R
import app.loadmore.LoadState
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WallpaperListFragment2 : BaseBindingFragment<ParallaxWallpapersFragmentBinding>() {

    private val viewModel: WallpaperViewModel2 by viewModels()
    private val adapter by lazy { WallpaperBannerAdapter() }

    protected fun reloadFromEmpty() {
        viewModel.loadMore()
    }

    /**
     * Reloads only when nothing is loaded yet, or once after the fragment was restored; otherwise
     * it does nothing. The restored flag is cleared before publishing, so a later visibility
     * change does not republish.
     */
    private fun refreshList() {
        val listData = viewModel.listLiveData.value
        if (listData.isNullOrEmpty()) {
            binding.emptyLayout.showLoading()
            viewModel.refresh()
        } else if (isRestored) {
            clearRestoredFlag()
            binding.emptyLayout.showLoading()
            viewModel.publishOrRefresh()
        }

    }

    override fun onViewReady() {
        // A full replacement list; an empty one shows the empty state and leaves the adapter's old
        // rows in place.
        viewModel.listLiveData.observe(this) { list ->
            if (list.isEmpty()) {
                binding.emptyLayout.showEmpty()
                return@observe
            }
            binding.emptyLayout.showContent()
            adapter.setList(list)
        }
        // Pages from load-more are appended; an empty page is ignored, and the end of paging is
        // signalled through stateLiveData instead.
        viewModel.appendLiveData.observe(this) { list ->
            if (list.isEmpty()) {
                return@observe
            }
            adapter.addData(list)
        }
        viewModel.selectLiveData.observe(this) {
            // The preview dialog opens only if ad blocking is off and the remote string parses to
            // exactly 1; a missing or non-numeric value falls through to launching the activity.
            if (!AdBlockBilling.isAdBlockEnabled() && RemoteConfigCache.getInstance()
                    .getString("wallpaper_preview_show").toIntOrNull() == 1
            ) {
                fragmentManager?.let { manager ->
                    PreviewDialogFragment.factory.show(manager, it, null, "static")
                }
            } else {
                StaticWallpaperActivity.launch(requireContext(), it, null)
            }
        }
        // Only Complete and End finish the load-more footer; other states leave it unchanged.
        viewModel.stateLiveData.observe(this) {
            when (it) {
                LoadState.Complete -> {
                    adapter.loadMoreModule.loadMoreComplete()
                }

                LoadState.End -> {
                    adapter.loadMoreModule.loadMoreEnd()
                }

                else -> {
                }
            }
        }
        lifecycleScope.launch {
            SharedFlows.refreshEvents.collect {
                val key = it.key ?: return@collect
                // Removing from the view model and the adapter at the same index keeps their item
                // positions aligned; -1 means the key is not in the list.
                val index = viewModel.indexOfKey(key)
                if (index == -1) {
                    return@collect
                }
                viewModel.removeAt(index)
                adapter.removeAt(index)
            }
        }
    }

    final override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ParallaxWallpapersFragmentBinding {
        return ParallaxWallpapersFragmentBinding.inflate(inflater, container, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: TaggedValue) {
        // refreshList touches the binding, so events are dropped once the fragment is detached or
        // its activity is finishing.
        if (activity == null || activity!!.isFinishing || !isAdded) {
            return
        }
        if (eventMsg.value == 45) {
            refreshList()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts only from onStart to onStop, so events posted while stopped are never
        // delivered.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onPostInflate() {
        val recyclerView = binding.moreRecyclerView
        adapter.loadMoreModule.setOnLoadMoreListener {
            reloadFromEmpty()
        }
        adapter.loadMoreModule.isAutoLoadMore = true
        // A first page too short to fill the screen does not trigger load-more by itself.
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        recyclerView.adapter = adapter
        binding.emptyLayout.setEmptyLifeCycle(object : EmptyLayout.EmptyLifeCycle {
            override fun onShown() {
            }

            override fun onHidden() {
            }

            override fun onInflated(container: View) {
                // The retry button may be absent from the inflated empty view, hence the safe
                // call.
                container.findViewById<View>(R.id.empty_btn)?.setOnClickListener {
                    refreshList()
                }
            }

        })
        binding.emptyLayout.init()
        // The index is passed on as is; the view model answers through selectLiveData, handled in
        // onViewReady.
        adapter.setOnItemClickListener { _, _, index ->
            viewModel.selectWallpaper(index)
        }
    }

    override fun onBecomeVisible() {
        refreshList()
    }
}
