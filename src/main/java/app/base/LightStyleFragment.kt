/*
 * Shows lighting styles in a two-column grid that pages in more styles as the user scrolls, and
 * reacts to the view model's LiveData to highlight, select and open a style. A request starts in
 * refreshItems or loadMoreItems, which set isLoading and add a placeholder row or a reloading
 * screen. The view model answers through loadStateLive into onItemsReceived, which removes the
 * placeholder, clears isLoading and appends style rows. The items list is the same instance the
 * adapter and span lookup read, so each change to it is followed by a matching adapter notify
 * call. Floating buttons open sticker and customize screens, but only after any needed consent
 * form.
 */
package app.base

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raltanor.model.LightLoadingItem
import com.raltanor.model.LightStyleItem
import com.raltanor.model.LightingStyle
import com.raltanor.model.StyleItem
import com.bralerix.customize.CustomizeThemeActivity
import com.bralerix.ui.CustomizeManagementActivity
import com.bralerix.ui.GridSpacingDecoration
import com.bralerix.ui.KeyboardDetailActivity
import com.bralerix.ui.StickerHomeActivity
import com.bralerix.widget.EmptyLayout
import com.bralerix.widget.allanglebutton.AllAngleExpandableButton
import com.bralerix.widget.allanglebutton.ButtonItem
import com.wallpapers.ai.live.icons.themes.keyboards.R
import app.adapter.LightingStyleAdapter
import app.consent.ConsentManager
import ads.AnalyticsLogger
import listener.LightingStyleListener
import app.ads2.LightingStyleViewModel
import app.core.DensityUtils
import app.core.RemoteConfigCache
import com.bralerix.application.AppContext
import app.config.AdBlockBilling
import expandable.ButtonEventListener
import app.debug.EventExtras
import java.util.ArrayList

class LightStyleFragment : BaseLayoutFragment(), LightingStyleListener {
    private var recyclerView: RecyclerView? = null
    /**
     * Kept so that a second run of setupRecyclerView removes the old decoration before adding one,
     * instead of stacking spacing.
     */
    private var mItemDecoration: RecyclerView.ItemDecoration? = null
    private var adapter: LightingStyleAdapter? = null
    private var emptyLayout: EmptyLayout? = null
    private var emptyTitle: TextView? = null
    private var emptyButton: TextView? = null
    /**
     * Set when a request starts and cleared only in onItemsReceived, so a scroll or retry during a
     * pending request does nothing.
     */
    private var isLoading = false
    /**
     * Holds LightStyleItem rows plus a LightLoadingItem placeholder while a paged request is
     * pending; this list is passed by reference to the adapter.
     */
    private lateinit var items: MutableList<StyleItem>
    private var expandableButton: AllAngleExpandableButton? = null
    private var isFromSavedInstance = false
    private val viewModel: LightingStyleViewModel by viewModels()

    override fun getLayoutResId(): Int {
        return R.layout.fragment_style
    }

    override fun onViewInflated(rootView: View) {
        setupRecyclerView(rootView)
        setupEmptyView(rootView)
        observeViewModel()
    }

    override fun onShow() {
        refreshItems()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 33 a recreated fragment reuses the items kept by the view model.
        if (savedInstanceState != null && Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
            // Because items is now initialized, setupRecyclerView keeps this list instead of
            // creating an empty one.
            items = viewModel.getStyleItems() as MutableList<StyleItem>
            isFromSavedInstance = true
        }
    }

    override fun onStyleSelected(lightingStyle: LightingStyle, position: Int, isClickEvent: Boolean) {
        // The highlight is applied at once; the confirmed selection comes back later through
        // selectedPositionLive.
        adapter?.setHighlightPosition(position)
        viewModel.selectStyle(lightingStyle, position)
    }

    private fun appendItems(data: List<LightingStyle>?) {
        if (data.isNullOrEmpty()) {
            return
        }
        // The old size is the first new index, e.g. 10 rows plus 4 styles notifies an insert at 10
        // of count 4.
        val size = items.size
        data.forEach {
            items.add(LightStyleItem(it))
        }
        adapter?.notifyItemRangeInserted(size, items.size - size)
        adapter?.refreshSelection()
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so the observers stop when the view is destroyed and each
        // new view registers its own.
        viewModel.loadStateLive.observe(viewLifecycleOwner, Observer {
            onItemsReceived(it)
        })
        viewModel.ledPositionLive.observe(viewLifecycleOwner, Observer {
            adapter?.setHighlightPosition(it)
        })
        viewModel.downloadPositionLive.observe(viewLifecycleOwner, Observer {
            adapter?.setSelectedPosition(it)
        })
        viewModel.errorStateLive.observe(viewLifecycleOwner, Observer {
            if (it) {
                Toast.makeText(
                    AppContext.getInstance().getContext(),
                    R.string.download_failed,
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
        viewModel.selectedPositionLive.observe(viewLifecycleOwner, Observer {
            // The first selection event after a restore is only a replay, so it is skipped.
            if (isFromSavedInstance) {
                isFromSavedInstance = false
                return@Observer
            }
            adapter?.setSelectedPosition(it)
            // Opens the highlighted style; nothing opens if the adapter has no highlighted style
            // or the fragment is detached.
            activity?.let { activity ->
                val style = adapter?.getHighlightedStyle() ?: return@let
                if (!AdBlockBilling.isPurchased()) {
                    // Only a value that parses to exactly 1 shows the preview; a missing or
                    // non-numeric value gives null and falls through to the detail screen.
                    val showPreview = RemoteConfigCache.getInstance().getString("wallpaper_preview_show").toIntOrNull() == 1
                    if (showPreview) {
                        // The lock state is read for the selected position and counts as unlocked
                        // when there is no adapter.
                        KeyboardPreviewDialog.show(activity.supportFragmentManager, style, adapter?.isLocked(it) ?: false)
                        return@Observer
                    }
                }
                activity.startActivity(KeyboardDetailActivity.launcher.createIntent(activity, "style", style, adapter?.isLocked(it) ?: false))
            }
        })
        viewModel.notFoundStateLive.observe(viewLifecycleOwner, Observer {
            // Compared with true so a null value does not clear the selection.
            if (it == true) {
                adapter?.clearSelection()
            }
        })
    }

    private fun setupRecyclerView(contentView: View) {
        contentView.findViewById<View>(R.id.fab_sticker)
            ?.setOnClickListener {
                activity?.let { activity ->
                    if (ConsentManager.isConsentFormNeeded()) {
                        ConsentManager.showConsentForm(activity) {}
                    } else {
                        activity.startActivity(StickerHomeActivity.launcher.createIntent(activity, StickerSource.HOME))
                    }
                }
            }
        recyclerView = contentView.findViewById(R.id.recycler_view)
        val layoutManager = GridLayoutManager(context, 2)
        recyclerView?.layoutManager = layoutManager
        // Built once and reused: 5dp horizontal gaps, 4dp vertical gaps and 10dp outer edges for
        // the two columns.
        val itemDecoration = mItemDecoration ?: run {
            val horizontalSpacing = DensityUtils.dp2px(context, 5f)
            val bottomSpacing = DensityUtils.dp2px(context, 4f)
            GridSpacingDecoration(horizontalSpacing, horizontalSpacing, bottomSpacing, bottomSpacing).apply {
                setEdgeSpacing(DensityUtils.dp2px(context, 10f), 2)
            }
        }
        mItemDecoration?.let {
            recyclerView?.removeItemDecoration(it)
        }
        mItemDecoration = itemDecoration
        recyclerView?.addItemDecoration(itemDecoration)
        setupGridSpans()
        if (!::items.isInitialized) {
            items = ArrayList()
        }
        adapter = LightingStyleAdapter(this, items)
        recyclerView?.adapter = adapter
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Skipped while the grid is empty, so the first page must come from refreshItems
                // rather than scrolling.
                if (adapter?.itemCount == 0) {
                    return
                }
                val spanCount: Int = layoutManager.spanCount
                val childCount: Int = layoutManager.childCount
                val firstVisibleItem: Int = layoutManager.findFirstVisibleItemPosition()
                val totalItemCount: Int = layoutManager.itemCount
                // The preload distance is counted in rows, so it is multiplied by the span count
                // to get items.
                val preLoadNum: Int = spanCount * viewModel.getPreloadDistance()
                // With a span count of 2 and a preload distance of 3, preLoadNum is 6, so loading
                // starts once the visible rows plus 6 reach the item count.
                if (childCount + firstVisibleItem + preLoadNum >= totalItemCount) {
                    loadMoreItems()
                }
            }
        })
        expandableButton = contentView.findViewById(R.id.button_expandable)
        val buttonTexts: MutableList<ButtonItem> = ArrayList()
        val buttonIds = intArrayOf(
            R.drawable.theme_keyboard_icon,
            R.drawable.ic_customize_add,
            R.drawable.ic_customize_manage
        )
        // Builds one icon button per drawable; the order here sets the indexes handled in
        // onButtonClicked.
        for (i in 0 until buttonIds.size) {
            buttonTexts.add(
                ButtonItem.createIcon(
                    context,
                    buttonIds[i],
                    0f
                )
            )
        }
        expandableButton?.setButtonItems(buttonTexts)
        expandableButton?.setButtonEventListener(object : ButtonEventListener {
            override fun onExpand() {}
            override fun onButtonClicked(index: Int) {
                activity?.let {
                    if (ConsentManager.isConsentFormNeeded()) {
                        ConsentManager.showConsentForm(it) {}
                    } else {
                        // Index 0 has no branch, so clicking it does nothing after the consent
                        // check.
                        when (index) {
                            1 -> {
                                val attr = EventExtras.ExtraBundle()
                                attr.putString("source", "home")
                                // Records that customizing started from home before opening the
                                // editor.
                                AnalyticsLogger.getInstance().logEventWithBundle("diy_enter", attr.bundle, 2)
                                it.startActivity(CustomizeThemeActivity.createIntent(it))
                            }
                            2 -> {
                                AnalyticsLogger.getInstance().logEvent("diy_my_enter", 2)
                                it.startActivity(CustomizeManagementActivity.newIntent(it))
                            }
                        }
                    }
                }
            }

            override fun onCollapse() {}
        })
    }

    private fun setupEmptyView(contentView: View) {
        emptyLayout = contentView.findViewById(R.id.emptyLayout)
        emptyLayout?.setEmptyLifeCycle(object : EmptyLayout.EmptyLifeCycle {
            override fun onEmptyHidden() {

            }

            override fun onEmptyShown() {

            }

            override fun onEmptyViewCreated(container: View) {
                emptyTitle = container.findViewById(R.id.empty_title)
                emptyButton = container.findViewById(R.id.empty_btn)
                // The retry button runs the same refresh as showing the fragment, so it is also
                // ignored while a request is pending.
                emptyButton?.setOnClickListener { refreshItems() }
            }
        })
        // The loading state stays until onItemsReceived switches to content or the empty view.
        emptyLayout?.showLoading()
    }

    private fun setupGridSpans() {
        val oldLayoutManager = recyclerView?.layoutManager
        if (oldLayoutManager !is GridLayoutManager) {
            return
        }
        val spanCount: Int = oldLayoutManager.spanCount
        oldLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Positions past the list, such as during a change in size, fall back to the full
                // row width.
                if (position >= items.size) {
                    return spanCount
                }
                val item = items[position]
                // With 2 spans a style item takes one column and the loading placeholder takes
                // both, so it sits alone on its own row.
                return if (item is LightStyleItem) {
                    1
                } else spanCount
            }
        })
    }

    private fun loadMoreItems() {
        if (isLoading) {
            return
        }
        isLoading = true
        // The placeholder goes last so it shows as a row below the current styles while the next
        // page loads.
        items.add(LightLoadingItem.INSTANCE)
        adapter?.notifyItemInserted(items.size - 1)

        viewModel.loadStyles()
    }

    private fun onItemsReceived(data: List<LightingStyle>?) {
        // The placeholder is removed and notified before new rows are appended, so the appended
        // rows follow the real items directly.
        val loadingIndex = items.indexOf(LightLoadingItem.INSTANCE)
        if (loadingIndex != -1) {
            items.removeAt(loadingIndex)
            adapter?.notifyItemRemoved(loadingIndex)
        }
        // The empty view appears only when no data came and nothing is shown; if rows already
        // exist, an empty result keeps them visible.
        if (data.isNullOrEmpty() && items.size == 0) {
            emptyLayout?.showEmpty()
            isLoading = false
            return
        }
        emptyLayout?.showContent()
        isLoading = false
        data?.let {
            appendItems(it)
        }
    }

    fun refreshItems() {
        if (isLoading) {
            return
        }
        isLoading = true
        // With nothing shown yet the full-screen reloading state is used instead of a placeholder
        // row.
        if (items.size == 0) {
            emptyLayout?.showReloading()
        } else {
            items.add(LightLoadingItem.INSTANCE)
            adapter?.notifyItemInserted(items.size - 1)
        }
        // Nothing is appended here; the answer arrives through loadStateLive into onItemsReceived.
        viewModel.initSelection()
    }

    /**
     * Returns true only when the button was expanded and this call collapsed it.
     */
    fun collapseExpandableButton(): Boolean {
        if (expandableButton?.isExpanded() == true) {
            expandableButton?.collapse()
            return true
        }
        return false
    }
}
