/*
 * Shows a paged grid of parallax wallpapers driven by a view model, with empty, loading and
 * content states. onPostInflate wires the adapter, its load-more listener and the empty layout;
 * onViewReady observes the view model's LiveData: the full list replaces the adapter contents,
 * page results are appended, load states stop the load-more footer, and clicks open a preview
 * dialog or the wallpaper activity. Keys arriving on a shared flow remove the matching item from
 * both the view model and the adapter. Event-bus code 45 triggers the same refresh that runs when
 * the fragment becomes visible.
 */
package app.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.adapter.WallpaperGridAdapter
import app.ads2.WallpaperListViewModel2
import app.binding.ParallaxWallpapersFragmentBinding
import app.config.AdBlockBilling
import app.core.RemoteConfigCache
import app.model3.TaggedValue
import com.bralerix.shader.ParallaxWallpaperActivity
import com.bralerix.shader.SharedFlows
import com.bralerix.widget.EmptyLayout
import com.wallpapers.ai.live.icons.themes.keyboards.R
import kotlinx.coroutines.launch
import app.loadmore.LoadState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WallpaperListFragment : BaseBindingFragment<ParallaxWallpapersFragmentBinding>() {

    private val viewModel: WallpaperListViewModel2 by viewModels<WallpaperListViewModel2>()
    private val adapter: WallpaperGridAdapter by lazy { WallpaperGridAdapter() }


    override fun onViewReady() {
        viewModel.wallpapersState.observe(this) {
            if (it.isEmpty()) {
                binding.emptyLayout.showEmpty()
                return@observe
            }
            binding.emptyLayout.showContent()
            adapter.setList(it)
        }
        viewModel.endState.observe(this) {
            if (!it.isEmpty()) adapter.addData(it)
        }
        viewModel.clickState.observe(this) {
            // Items without a title, key or thumbnail are ignored, which is what lets the later
            // non-null assertions hold.
            if (it.title == null || it.key == null || it.thumbUrl == null) return@observe
            // The preview dialog is used only when ad blocking is off and the remote string parses
            // to exactly 1. Any other value, including text that toIntOrNull turns into null,
            // launches the activity directly.
            if (!AdBlockBilling.isAdBlockEnabled() && RemoteConfigCache.getInstance()
                    .getString("wallpaper_preview_show").toIntOrNull() == 1
            ) {
                this.fragmentManager?.let { manager ->
                    PreviewDialogFragment.factory.show(manager, it, null, "4D")
                }
            } else
                ParallaxWallpaperActivity.launcher.launch(
                    requireContext(),
                    it.key!!, it.thumbUrl!!,
                    it.lock?.type == 1, it.title!!, null
                )
        }

        viewModel.selectedState.observe(this) {
            when (it) {
                // Only Complete and End stop the load-more footer; every other state leaves it as
                // it is.
                LoadState.Complete -> adapter.loadMoreModule.loadMoreComplete()
                LoadState.End -> adapter.loadMoreModule.loadMoreEnd()
                else -> {}
            }

        }

        lifecycleScope.launch {
            SharedFlows.pendingEvents.collect {
                // A key not found gives -1 and is skipped.
                val index = viewModel.indexOfKey(it)
                if (index == -1) return@collect
                // Both lists are removed at the same index, so view model positions and adapter
                // positions stay aligned for later clicks.
                viewModel.removeAt(index)
                adapter.removeAt(index)
            }
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: TaggedValue) {
        val activity = (activity ?: return)
        if (activity.isFinishing || !isAdded) return
        // Only code 45 is handled; any other value is ignored.
        when (eventMsg.value as Int) {
            // Event code 45 makes the list refresh
            45 -> updateEmptyState()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration is tied to onStart and onStop, so events are delivered only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this);
    }

    override fun onPostInflate() {
        val recyclerView = binding.moreRecyclerView
        adapter.loadMoreModule.setOnLoadMoreListener {
            viewModel.loadMore()
        }
        // The next page loads automatically near the end of the list, but not when the first page
        // doesn't fill the screen.
        adapter.loadMoreModule.isAutoLoadMore = true
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        recyclerView.adapter = adapter

        val emptyLayout = binding.emptyLayout
        emptyLayout.setEmptyLifeCycle(

            object : EmptyLayout.Listener {
                override fun onEmptyViewCreated(view: View) {
                    val action = view.findViewById<View>(R.id.empty_btn)
                    if (action != null) {
                        action.setOnClickListener {
                            updateEmptyState()
                        }
                    }
                }

                override fun onAttached() {

                }

                override fun onDetached() {
                }

            }
        )
        emptyLayout.init()
        adapter.setOnItemClickListener { adapter, _, position ->
            viewModel.onWallpaperClick(position)
        }
    }


    override fun onBecomeVisible() {
        updateEmptyState()
    }

    private fun updateEmptyState() {
        // A null or empty list gives true, so the view shows loading and does a full refresh. A
        // non-empty list reloads only once after a restore. The flag is cleared first so that
        // later visibility changes don't reload again.
        if (viewModel.wallpapersState.value?.isEmpty() != false) {
            binding.emptyLayout.showLoading()
            viewModel.refresh()
        } else if (isRestored) {
            clearRestoredFlag()
            binding.emptyLayout.showLoading()
            viewModel.reload()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ParallaxWallpapersFragmentBinding {
        // attachToParent is false because the fragment framework adds the returned view to the
        // container itself.
        return ParallaxWallpapersFragmentBinding.inflate(inflater, container, false)
    }
}
