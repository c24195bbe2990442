/*
 * Shows a paged, clickable wallpaper list backed by a fragment-scoped view model, and switches an
 * empty layout between loading, empty and content states. onPostInflate wires the adapter,
 * load-more callback and retry button. onViewReady observes the view model's full list, appended
 * pages, selection and page-end signals, and removes items named by a shared flow. Becoming
 * visible, the retry button and an event-bus message with value 45 all go through refreshState.
 * EventBus delivery is active only between onStart and onStop.
 */
package app.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.chad.library.adapter.base.BaseQuickAdapter
import app.adapter.WallpaperMultiAdapter
import app.ads2.WallpaperViewModel3
import app.binding.ParallaxWallpapersFragmentBinding
import app.config.AdBlockBilling
import app.core.RemoteConfigCache
import app.model3.TaggedValue
import com.bralerix.shader.GravityWallpaperDetailActivity
import com.bralerix.shader.SharedFlows
import com.bralerix.widget.EmptyLayout
import com.wallpapers.ai.live.icons.themes.keyboards.R
import app.loadmore.LoadState
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WallpaperListFragment4 : BaseBindingFragment<ParallaxWallpapersFragmentBinding>() {
    /**
     * The owner is this fragment, which implements HasDefaultViewModelProviderFactory, so the
     * store, creation extras and factory all come from the fragment and the view model lives as
     * long as it does.
     */
    private val viewModelOwner: ViewModelStoreOwner by lazy(LazyThreadSafetyMode.NONE) { this }
    private val viewModelDelegate = createViewModelLazy(
        WallpaperViewModel3::class,
        { viewModelOwner.viewModelStore },
        {
            (viewModelOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
        {
            (viewModelOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: defaultViewModelProviderFactory
        }
    )
    /**
     * One adapter instance is shared by the recycler view, every observer and the removal
     * collector.
     */
    private val adapterDelegate = lazy { WallpaperMultiAdapter() }

    private val viewModel: WallpaperViewModel3
        get() = viewModelDelegate.value

    private val adapter: WallpaperMultiAdapter
        get() = adapterDelegate.value

    companion object {
        @JvmStatic
        internal fun reload(fragment: WallpaperListFragment4) {
            fragment.refreshState()
        }

        @JvmStatic
        internal fun viewModelOf(fragment: WallpaperListFragment4): WallpaperViewModel3 = fragment.viewModel

        @JvmStatic
        internal fun adapterOf(fragment: WallpaperListFragment4): WallpaperMultiAdapter = fragment.adapter

        @JvmStatic
        internal fun refreshData(fragment: WallpaperListFragment4) {
            fragment.viewModel.loadMore()
        }

        @JvmStatic
        private fun onItemClick(fragment: WallpaperListFragment4, baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            fragment.viewModel.selectWallpaper(position)
        }
    }

    override fun onViewReady() {
        viewModel.wallpapers.observe(this) { wallpapers ->
            if (wallpapers.isEmpty()) {
                binding.emptyLayout.showEmpty()
                return@observe
            }
            binding.emptyLayout.showContent()
            adapter.setList(wallpapers)
        }
        // Each non-empty page is appended after the current items rather than replacing them.
        viewModel.loadState.observe(this) { state ->
            if (state.isEmpty()) return@observe
            adapter.addData(state)
        }
        viewModel.selected.observe(this) { wallpaper ->
            if (!AdBlockBilling.isAdBlockEnabled()) {
                val value = RemoteConfigCache.getInstance().getString("wallpaper_preview_show")
                if (value.toIntOrNull() == 1) {
                    fragmentManager?.let { PreviewDialogFragment.show(it, wallpaper, null, "gravity") }
                    return@observe
                }
            }
            GravityWallpaperDetailActivity.start(requireContext(), wallpaper, null)
        }
        viewModel.finish.observe(this) { finish ->
            when (finish) {
                // Complete lets further pages load, End marks the list as finished, and any other
                // state is ignored.
                LoadState.Complete -> adapter.loadMoreModule.loadMoreComplete()
                LoadState.End -> adapter.loadMoreModule.loadMoreEnd()
                else -> {}
            }
        }
        lifecycleScope.launch {
            // Removes each emitted wallpaper from the list by its key
            SharedFlows.refreshEvents.collect { wallpaper ->
                val key = wallpaper.key ?: return@collect
                // The same index is used for the view model and the adapter, so both lists must
                // keep identical order; -1 means the key is absent and nothing is removed.
                val index = viewModelOf(this@WallpaperListFragment4).indexOfKey(key)
                if (index == -1) return@collect
                viewModelOf(this@WallpaperListFragment4).removeWallpaper(index)
                adapterOf(this@WallpaperListFragment4).removeAt(index)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: TaggedValue) {
        val activity = activity
        // Events arriving while detached or finishing are dropped because refreshState touches the
        // binding.
        if (activity == null || activity.isFinishing || !isAdded) return
        if (eventMsg.value == 45) {
            refreshState()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop keeps onMessageEvent from running
        // while the fragment is stopped.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onPostInflate() {
        val recyclerView = binding.moreRecyclerView
        // Every load-more request reaches viewModel.loadMore through refreshData.
        adapter.loadMoreModule.setOnLoadMoreListener { refreshData(this) }
        adapter.loadMoreModule.isEnableLoadMore = true
        adapter.loadMoreModule.isAutoLoadMore = false
        recyclerView.adapter = adapter
        binding.emptyLayout.setEmptyLifeCycle(object : EmptyLayout.ActionListener {
            override fun onShow() {}

            override fun onHide() {}

            override fun onContainerReady(container: View) {
                // The button is looked up only once the empty container exists, and a missing
                // button is skipped.
                container.findViewById<View>(R.id.empty_btn)?.setOnClickListener {
                    reload(this@WallpaperListFragment4)
                }
            }
        })
        // The loading state stays until the list arrives.
        binding.emptyLayout.showLoading()
        adapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            onItemClick(this@WallpaperListFragment4, baseQuickAdapter, view, i)
        }
    }

    override fun onBecomeVisible() {
        refreshState()
    }

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): ParallaxWallpapersFragmentBinding {
        // attachToParent is false because the fragment framework adds the returned view itself.
        return ParallaxWallpapersFragmentBinding.inflate(inflater, group, false)
    }

    private fun refreshState() {
        // A null value means nothing has loaded yet and is handled like an empty list: loading
        // shows and a full refresh starts.
        val wallpapers = viewModel.wallpapers.value
        if (wallpapers.isNullOrEmpty()) {
            binding.emptyLayout.showLoading()
            viewModel.refresh()
            return
        }
        if (isRestored()) {
            // The restored flag is cleared before retrying, so later calls with a non-empty list
            // do nothing.
            clearRestoredFlag()
            binding.emptyLayout.hideLoading()
            viewModel.retry()
        }
    }
}
