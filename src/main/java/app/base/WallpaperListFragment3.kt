/*
 * Shows a paged list of wallpapers whose LiveData lives in WallpaperListViewModel, so the fragment
 * only forwards user events and renders state. onPostInflate wires the adapter, the load-more
 * callback and the empty layout, and onViewReady then observes the full list, appended pages,
 * selections and paging state. A selected wallpaper opens either a preview dialog or
 * LiveWallpaperActivity. Shader removals arriving on SharedFlows are applied to the view model and
 * the adapter at the same index so both lists stay aligned.
 */
package app.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.adapter.WallpaperListAdapter
import app.ads2.WallpaperListViewModel
import app.binding.FragmentWallpaperBinding
import app.config.AdBlockBilling
import app.core.RemoteConfigCache
import com.bralerix.shader.LiveWallpaperActivity
import com.bralerix.shader.SharedFlows
import com.bralerix.widget.EmptyLayout
import com.wallpapers.ai.live.icons.themes.keyboards.R
import app.loadmore.LoadState
import kotlinx.coroutines.launch

class WallpaperListFragment3 : BaseBindingFragment<FragmentWallpaperBinding>() {

    private val viewModel by viewModels<WallpaperListViewModel>()
    private val adapter by lazy { WallpaperListAdapter() }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentWallpaperBinding {
        return FragmentWallpaperBinding.inflate(
            inflater,
            container,
            false
        )
    }

    override fun onPostInflate() {
        adapter.loadMoreModule.run {
            setOnLoadMoreListener {
                viewModel.loadMore()
            }

            isAutoLoadMore = true
            // Load more is not triggered while the first page is too short to fill the screen.
            isEnableLoadMoreIfNotFullPage = false
        }
        binding.recyclerView.run {
            adapter = this@WallpaperListFragment3.adapter
        }
        binding.emptyView.apply {
            // 设置空布局的生命周期
            setEmptyLifeCycle(object : EmptyLayout.EmptyLifeCycle {
                override fun onEmptyViewCreated(container: View) {
                    // 空布局创建的时候回调, 在这里可以设置空布局上面的一些事件
                    container.findViewById<View>(R.id.empty_btn)?.setOnClickListener {
                        // The retry button runs the same path as becoming visible, so it reloads
                        // only when the list is empty or restored.
                        refreshContentState()
                    }
                }

                override fun onLoading() {
                    // 空布局加载中
                }

                override fun onEmpty() {
                    // 空布局加载完毕
                }
            })
            initialize()
        }
        adapter.setOnItemClickListener { _, _, position ->
            viewModel.onItemClick(position)
        }
    }

    override fun onViewReady() {
        viewModel.wallpapers.observe(this) {
            // An empty list shows the empty layout without clearing the adapter, so its old rows
            // stay behind the empty view.
            if (it.isEmpty()) {
                binding.emptyView.showEmpty()
                return@observe
            }
            binding.emptyView.showContent()
            adapter.setList(it)
        }
        viewModel.loadState.observe(this) {
            // Only non-empty pages are appended, so an empty emission leaves the list as it is.
            if (it.isEmpty()) {
                return@observe
            }
            adapter.addData(it)
        }
        viewModel.selected.observe(this) {
            if (!AdBlockBilling.isAdBlockEnabled()) {
                // A value that is not a plain integer counts as 0.
                val showPreview = RemoteConfigCache.getInstance()
                    .getString("wallpaper_preview_show").toIntOrNull() ?: 0

                // The preview dialog is used only without ad blocking and when the config string
                // parses to exactly 1. If fragmentManager is null in that case, nothing opens,
                // because the return still runs.
                if (showPreview == 1) {
                    fragmentManager?.let { manager -> PreviewDialogFragment.show(manager, it, null, "live") }
                    return@observe
                }
            }
            val context = requireContext()
            startActivity(LiveWallpaperActivity.createIntent(context, it, null))
        }

        viewModel.refreshState.observe(this) {
            when (it) {
                // Complete lets the next load-more run again, while End stops paging; any other
                // state is ignored.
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

        // Remove emitted shader wallpapers from the list
        lifecycleScope.launch {
            SharedFlows.refreshEvents
                .collect {
                    if (it.shader == null) return@collect
                    val index = viewModel.indexOf(it)
                    if (index == -1)  return@collect
                    // Removing from the view model first and then the adapter at the same index
                    // keeps both lists in step. An index of -1 or an event with no shader leaves
                    // both untouched.
                    viewModel.removeAt(index)
                    adapter.removeAt(index)
                }
        }
    }

    override fun onBecomeVisible() {
        refreshContentState()
    }

    private fun refreshContentState() {
        // A null or empty list triggers the first load. A restored fragment clears its flag before
        // reloading, so later visibility changes do not reload again.
        if (viewModel.wallpapers.value.isNullOrEmpty()) {
            binding.emptyView.showLoading()
            viewModel.refresh()
        } else if (isRestored()) {
            clearRestoredFlag()
            binding.emptyView.showLoading()
            viewModel.reload()
        }

    }

}
