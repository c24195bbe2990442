/*
 * Shows a paged list of icons kept by IconViewModel. Observers on the view model's LiveData
 * replace or extend the adapter rows, drive the load-more footer and open the detail screen on
 * selection. Loading starts in updateListState, which runs when the fragment becomes visible, when
 * the empty view's button is tapped, or on a matching EventBus event while started. Deletions
 * reported by the detail screen's shared flow are removed at the same index from both the view
 * model and the adapter, so both lists must keep the same order.
 */
package app.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import app.adapter.IconListAdapter
import app.ads2.IconViewModel
import app.binding.IconsFragmentBinding
import app.model3.TaggedValue
import app.loadmore.LoadState
import com.bralerix.ui.IconDetailActivity
import com.bralerix.widget.EmptyLayout
import com.wallpapers.ai.live.icons.themes.keyboards.R
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IconListFragment : BaseBindingFragment<IconsFragmentBinding>() {
    private val adapterLazy: IconListAdapter by lazy { IconListAdapter() }
    private val viewModel: IconViewModel by viewModels()

    private fun refreshIcons() {
        viewModel.loadMore()
    }

    override fun createBinding(
        inflater: LayoutInflater, parent: ViewGroup?
    ): IconsFragmentBinding {
        return IconsFragmentBinding.inflate(inflater, parent, false)
    }

    override fun onViewReady() {
        // An empty list shows the empty view and leaves the adapter's old rows in place; a
        // non-empty list replaces all adapter rows.
        viewModel.items.observe(this) { icons ->
            if (icons.isEmpty()) {
                binding.emptyLayout.showEmpty()
                return@observe
            }
            binding.emptyLayout.showContent()
            adapterLazy.setList(icons)
        }
        // Each emission is the next page to append; an empty page adds nothing, and the footer
        // state comes only from finish.
        viewModel.loadState.observe(this) { items ->
            if (items.isEmpty()) return@observe
            adapterLazy.addData(items)
        }
        // Complete lets the footer ask for another page, End stops further load-more calls, and
        // any other state leaves the footer as it is.
        viewModel.finish.observe(this) { state ->
            when (state) {
                LoadState.Complete -> {
                    adapterLazy.loadMoreModule.loadMoreComplete()
                }
                LoadState.End -> {
                    adapterLazy.loadMoreModule.loadMoreEnd()
                }
                else -> {

                }
            }
        }
        viewModel.selected.observe(this) { icon ->
            IconDetailActivity.start(requireActivity(), icon)
        }
        // Drop icons that were deleted on the detail screen
        lifecycleScope.launch {
            IconDetailActivity.asSharedFlow().collect { icon->
                icon.key?.let {
                    // The index found in the view model is also used on the adapter, e.g. a key at
                    // index 3 removes row 3 from both; -1 means the key is not in the list.
                    val index = viewModel.indexOfKey(it)
                    if (index != -1) {
                        viewModel.removeIcon(index)
                        adapterLazy.removeAt(index)
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: TaggedValue) {
        // Events are dropped once the fragment is detached or its activity is finishing, because
        // updateListState touches the binding.
        getActivity()?.takeIf { !it.isFinishing && isAdded }?.let { activity ->
            if (eventMsg.value == 45) {
                updateListState()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so events reach this fragment only between start
        // and stop.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onPostInflate() {
        with(binding) {
            recyclerView.apply {
                adapterLazy.loadMoreModule.setOnLoadMoreListener { refreshIcons() }
                // Automatic load-more calls refreshIcons when the list end is reached, but only
                // once load-more is enabled; it starts off here.
                adapterLazy.loadMoreModule.isAutoLoadMore = true
                adapterLazy.loadMoreModule.isEnableLoadMore = false
                adapter = adapterLazy
            }
            emptyLayout.setEmptyLifeCycle(object : EmptyLayout.LifeCycle {
                override fun onShow() {}
                override fun onHide() {}
                override fun onEmptyViewCreated(v: View) {
                    // The button exists only after the empty view is created, so its click
                    // listener is set in this callback.
                    v.findViewById<View>(R.id.empty_btn)?.setOnClickListener(::onEmptyClick)
                }
            })
            emptyLayout.prepare()
        }
        adapterLazy.setOnItemClickListener(::onItemClick)
    }

    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>, itemView: View, position: Int
    ) {
        // Only the position is passed; the view model emits the icon through selected, whose
        // observer opens the detail screen.
        viewModel.selectIcon(position)
    }

    override fun onBecomeVisible() {
        updateListState()
    }

    private fun updateListState() {
        // No items yet shows loading and refreshes from scratch; with items present, a restored
        // state clears its flag first so the retry runs once; otherwise the current list is kept.
        val items = viewModel.items.value
        if (items.isNullOrEmpty()) {
            binding.emptyLayout.showLoading()
            viewModel.refresh()
        } else {
            if (isRestored()) {
                clearRestoredFlag()
                binding.emptyLayout.showLoading()
                viewModel.retry()
            }
        }
    }

    private fun onEmptyClick(v: View) {
        updateListState()
    }
}
