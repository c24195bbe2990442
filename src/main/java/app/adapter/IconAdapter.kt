package app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ads.AnalyticsLogger
import ads.EmojiBitmapCache
import app.ads2.IconUnlockViewModel
import app.binding.ItemChangeIconBinding
import app.binding.ItemChangeIconNotVipBinding
import app.config.AdBlockBilling
import app.core.DensityUtils
import app.coroutine.AppScope
import app.debug.EventExtras
import app.ui.holder.IconBindingHolder
import app.ui.holder.ThemeBindingHolder
import clicks.DebouncedClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.teldarel.model.model.IconData
import com.bralerix.application.AppContext
import com.wallpapers.ai.live.icons.themes.keyboards.R
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * RecyclerView adapter that displays a list of `IconData` cards in the change‑icon
 * screen. The adapter is responsible for binding both premium and non‑premium
 * variants of a card, handling user interactions (click, install, edit) and
 * communicating back to the host screen via `SharedFlow`s.
 *
 * @param iconName  The user‑visible name of the icon pack, used for analytics.
 * @param source     The source identifier (`theme` or other) to differentiate
 *                   analytics events.
 */
class IconAdapter(
    val iconName: String,
    val source: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** When true, locked icons show the unlock button instead of the install button. */
    var showLocked = false

    /** Handles rewarded unlocking; set by the host. */
    var unlocker: IconUnlockViewModel? = null

    /** Flag indicating whether the adapter is in edit mode (shows checkboxes). */
    var editMode = false

    /**
     * Type 0 is the premium card and type 1 is the standard card.
     */
    private val premiumViewType = 0
    private val defaultViewType = 1

    // ---------------------------------------------------------------------
    //  Flow used by the host activity/fragment
    // ---------------------------------------------------------------------

    private val _selectedIconsFlow: MutableSharedFlow<List<IconData>> = MutableSharedFlow()
    val selectedIconsState: SharedFlow<List<IconData>>
        get() = _selectedIconsFlow.asSharedFlow()

    /** List of icons currently selected (checked) by the user. */
    val selectedIcons: MutableList<IconData> = arrayListOf()

    /** All icons known to the adapter (includes locked ones). */
    val allIcons: MutableList<IconData> = arrayListOf()

    /**
     * Each pair holds the icon to install and the adapter position passed at bind time.
     */
    private val _installFlow: MutableSharedFlow<Pair<IconData, Int>> = MutableSharedFlow()
    val installState: SharedFlow<Pair<IconData, Int>>
        get() = _installFlow.asSharedFlow()

    /** Icons that have already been installed. */
    val installedIcons = hashSetOf<IconData>()

    /**
     * Each value is the row's layout position at the moment of the click.
     */
    private val _editPositionFlow = MutableSharedFlow<Int>()
    val editPositionState: SharedFlow<Int>
        get() = _editPositionFlow.asSharedFlow()

    /**
     * Each pair holds whether the rewarded unlock succeeded and the icon it was for.
     */
    private val _installRequestFlow: MutableSharedFlow<Pair<Boolean, IconData>> = MutableSharedFlow()
    val installRequestState: SharedFlow<Pair<Boolean, IconData>>
        get() = _installRequestFlow.asSharedFlow()

    private val _unlockedFlow: MutableSharedFlow<List<IconData>> = MutableSharedFlow()
    val unlockedState: SharedFlow<List<IconData>>
        get() = _unlockedFlow.asSharedFlow()

    /** Unlocked icons selected for installation. */
    val unlockedIcons: MutableList<IconData> = arrayListOf()

    /** Position of the icon that is currently waiting for unlock (progress spinner). */
    var pendingPosition = -1

    /**
     * Binds a `ThemeBindingHolder` (premium card). Loads the preview image and the
     * application icon (if a target app has been selected). Updates the UI state
     * (selected/installed) so the button can display the correct label.
     */
    private fun bindVipTheme(holder: ThemeBindingHolder, d: IconData, position: Int) {
        val binding = holder.binding
        val context = binding.ivTwo.context

        // Load preview image
        d.img?.let {
            // The cross-fade lasts 300 ms. skipMemoryCache makes every bind load the image again
            // rather than take it from Glide's memory cache.
            val requestOptions = DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()
            Glide.with(context).load(it)
                .transition(DrawableTransitionOptions.withCrossFade(requestOptions))
                .skipMemoryCache(true)
                .placeholder(R.drawable.img_placeholder_corners_10dp)
                .into(binding.ivTwo)
        }

        val appInfo = d.appInfo
        if (appInfo != null) {
            // Extract application package name and icon
            try {
                val activityInfo = appInfo.activityInfo
                val packageName = activityInfo.packageName
                val emojiCache = (EmojiBitmapCache.getInstanceLazy().value as EmojiBitmapCache)
                // App icons are cached per package name, so loadIcon runs only on a cache miss.
                var bitmap = emojiCache.getBitmap(packageName)
                if (bitmap == null) {
                    val drawable = activityInfo.loadIcon(context.applicationContext.packageManager)
                    bitmap = emojiCache.drawableToBitmap(drawable)
                    if (bitmap != null) {
                        // A null package name throws here. The catch below swallows it, and ivOne
                        // keeps whatever image it had.
                        emojiCache.putBitmap(packageName!!, bitmap)
                    }
                }
                if (bitmap != null) {
                    binding.ivOne.setImageBitmap(bitmap)
                }
            } catch (_: Exception) {
            }

        } else {
            binding.ivOne.setImageResource(R.drawable.icon_add)
        }
        // True only when an app is chosen, the icon is in selectedIcons and it is not installed.
        // Despite its name, it drives the checkbox state.
        val isInstalled = appInfo != null && selectedIcons.contains(d) && installedIcons.contains(d).not()
        // The button is "selected", meaning it can install, when an app is chosen and the icon is
        // not installed yet. installIcon reads this flag.
        binding.tvName.isSelected = if (appInfo != null && installedIcons.contains(d).not()) true else false


        // A shader on the paint overrides the text color, so it is cleared before the colors below
        // are applied.
        binding.tvName.paint.shader = null
        if (binding.tvName.isSelected) {
            binding.tvName.text = context.getString(R.string.install)
            binding.tvName.setTextColor(ContextCompat.getColor(binding.tvName.context, R.color.icon_install))
            binding.tvName.setBackgroundResource(R.drawable.bg_button_global_theme_style_2)
        } else {
            if (installedIcons.contains(d)) {
                binding.tvName.text = context.getString(R.string.installed)
            } else {
                binding.tvName.text = context.getString(R.string.install)
            }

            binding.tvName.setBackgroundResource(R.drawable.bg_icon_installed)
            binding.tvName.setTextColor(ContextCompat.getColor(binding.tvName.context, R.color.zallerio_unselected))
        }
        binding.checkBox.isChecked = isInstalled
        binding.checkBox.isSelected = isInstalled
        binding.tvName.visibility = View.VISIBLE

        bindClick(holder, binding, d, position)
    }

    /**
     * Binds a standard (non‑premium) icon card. Handles lock state, edit mode,
     * and button appearance (install vs installed).
     */
    private fun bindNotVipIcon(holder: IconBindingHolder, d: IconData, position: Int) {
        val binding = holder.binding
        val context = binding.ivChangeIcon.context

        // Edit mode → show checkbox
        binding.checkBox.visibility = if (editMode) View.VISIBLE else View.GONE

        // Adjust constraint layout depending on edit mode
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.root as ConstraintLayout)
        // clear() drops every constraint of cvConvert, so a recycled row does not keep the
        // constraints from the other mode.
        constraintSet.clear(binding.cvConvert.id)
        if (editMode) {
            constraintSet.connect(binding.cvConvert.id, ConstraintSet.START, binding.checkBox.id, ConstraintSet.END)
            constraintSet.connect(binding.cvConvert.id, ConstraintSet.END, binding.ivConvert.id, ConstraintSet.START)
        } else {
            // Outside edit mode the card is anchored 30dp from the parent's start, converted to
            // pixels.
            constraintSet.connect(binding.cvConvert.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, DensityUtils.dp2px(AppContext.getInstance().getContext(), 30f))
        }
        constraintSet.applyTo(binding.root as ConstraintLayout)

        // Load card image
        d.img?.let {
            val requestOptions = DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()
            Glide.with(context).load(it)
                .transition(DrawableTransitionOptions.withCrossFade(requestOptions))
                .skipMemoryCache(true)
                .placeholder(R.drawable.img_placeholder_corners_10dp)
                .into(binding.ivChangeIcon)
        }

        // Load app icon (if any)
        val appInfo = d.appInfo
        if (appInfo != null) {
            try {
                val activityInfo = appInfo.activityInfo
                val packageName = activityInfo.packageName
                val emojiCache = (EmojiBitmapCache.getInstanceLazy().value as EmojiBitmapCache)
                var bitmap = emojiCache.getBitmap(packageName)
                if (bitmap == null) {
                    val drawable = activityInfo.loadIcon(context.applicationContext.packageManager)
                    bitmap = emojiCache.drawableToBitmap(drawable)
                    if (bitmap != null) emojiCache.putBitmap(packageName!!, bitmap)
                }
                bitmap?.let { binding.ivAppIcon.setImageBitmap(it) }
            } catch (e: Exception) {
                // ignore
            } catch (e: ExceptionInInitializerError) {
            }
        } else {
            binding.ivAppIcon.setImageResource(R.drawable.icon_add)
        }

        // Selected/installed state logic
        val isInstalled =  installedIcons.contains(d)
        // The button can install only when an app is chosen and the icon is not installed yet.
        binding.tvInstallAll.isSelected = appInfo != null && isInstalled.not()

        binding.tvInstallAll.paint.shader = null
        if (binding.tvInstallAll.isSelected) {
            binding.tvInstallAll.text = context.getString(R.string.install)
            binding.tvInstallAll.setTextColor(ContextCompat.getColor(binding.tvInstallAll.context, R.color.icon_install))
            binding.tvInstallAll.setBackgroundResource(R.drawable.bg_button_global_theme_style_2)
        } else {
            if (installedIcons.contains(d)) {
                binding.tvInstallAll.text = context.getString(R.string.installed)
            } else {
                binding.tvInstallAll.text = context.getString(R.string.install)
            }

            binding.tvInstallAll.setBackgroundResource(R.drawable.bg_icon_installed)
            binding.tvInstallAll.setTextColor(ContextCompat.getColor(binding.tvInstallAll.context, R.color.zallerio_unselected))

        }

        // Lock handling
        if (showLocked && !d.unlock && !AdBlockBilling.isAdBlockEnabled()) {
            // Only the row whose layout position matches pendingPosition shows the spinner instead
            // of the title.
            if (holder.layoutPosition == pendingPosition) {
                binding.progressBar.visibility = View.VISIBLE
                binding.tvTitle.visibility = View.GONE
            } else {
                binding.progressBar.visibility = View.GONE
                binding.tvTitle.visibility = View.VISIBLE
            }
            binding.appIconFrame.visibility = View.VISIBLE
            // INVISIBLE, not GONE, keeps the button's space in the layout while the lock overlay
            // covers it.
            binding.tvInstallAll.visibility = View.INVISIBLE
        } else {
            binding.appIconFrame.visibility = View.GONE
            binding.tvInstallAll.visibility = View.VISIBLE
        }

        bindClick(holder, binding, d, position)

        // The mask appears only in edit mode and only for icons that are still locked. The
        // checkbox, unlock and edit handlers read its visibility when clicked, so setting it after
        // bindClick still takes effect.
        if (editMode) {
            if (d.unlock.not()) {
                binding.divider.visibility = View.VISIBLE
            } else {
                binding.divider.visibility = View.GONE
            }
        } else {
            binding.divider.visibility = View.GONE
        }

        // Unlocked icons that are not installed yet keep their checkbox selected
        val hasCheckedUnlock = unlockedIcons.contains(d) && installedIcons.contains(d).not()
        // The checkbox stays selected only for unlocked icons that are not installed yet.
        binding.checkBox.isSelected = hasCheckedUnlock
    }

    /**
     * Click handling for the non‑premium holder.
     * Handles selection toggling, install button clicks, unlocking and edit click interactions.
     */
    private fun bindClick(holder: IconBindingHolder, binding: ItemChangeIconNotVipBinding, iconData: IconData, position: Int) {
        // Checkbox toggles selection
        binding.checkBox.setOnClickListener {
            val isInstalled = installedIcons.contains(iconData)
            // Selection is blocked for installed icons and for icons under the lock mask.
            val enableButton = if (isInstalled) {
                false
            } else if (binding.divider.visibility == View.VISIBLE) {
                false
            } else {
                true
            }


            if (enableButton) {
                toggleIconSelection(iconData, binding)
            }

        }

        // Install button – single click
        binding.tvInstallAll.setOnClickListener(DebouncedClickListener {
            val isInstalled = installedIcons.contains(iconData)
            if (isInstalled) {
                Toast.makeText(binding.tvInstallAll.context, R.string.need_edit_icon, Toast.LENGTH_SHORT).show()
                return@DebouncedClickListener Unit
            }
            EventExtras.ExtraBundle().putString("name", iconName)
            installIcon(binding.tvInstallAll.isSelected, binding.tvInstallAll.context, iconData, position)
        })

        // Edit icon on app‑icon frame (single click)
        binding.cvAppIcon.setOnClickListener {
            if (source == "theme") {
                AnalyticsLogger.getInstance().logEvent("wallpaper_theme_icon_edit", 2)
            } else {
                AnalyticsLogger.getInstance().logEvent("icon_detail_edit", 2)
            }
            AppScope.launch { _editPositionFlow.emit(holder.layoutPosition) }
        }
        binding.ivIconEdit.setOnClickListener {
            if (source == "theme") {
                AnalyticsLogger.getInstance().logEvent("wallpaper_theme_icon_edit", 2)
            } else {
                AnalyticsLogger.getInstance().logEvent("icon_detail_edit", 2)

            }
            AppScope.launch { _editPositionFlow.emit(holder.layoutPosition) }
        }


        binding.appIconFrame.setOnClickListener(DebouncedClickListener {
            if (binding.divider.visibility == View.VISIBLE) return@DebouncedClickListener Unit

            // Only one unlock can run at a time across the whole adapter: a second tap, on this
            // row or another, is ignored while pendingPosition is not -1.
            if (binding.progressBar.visibility != View.VISIBLE && pendingPosition == -1 && unlocker != null) {
                binding.tvTitle.visibility = View.GONE
                binding.progressBar.visibility = View.VISIBLE
                // The pending position is stored so that bindNotVipIcon keeps showing the spinner
                // if this row is rebound while the ad is showing.
                pendingPosition = holder.layoutPosition
                unlocker?.let {
                    it.showRewardAd(binding.root.context) { success ->
                        binding.tvTitle.visibility = View.VISIBLE
                        binding.progressBar.visibility = View.GONE
                        // The callback resets the pending state on both success and failure, which
                        // lets the next unlock start.
                        pendingPosition = -1

                        if (success) {
                            // Setting the flag on the shared IconData object makes the rebind
                            // below, and the later lists built from allIcons, treat the icon as
                            // unlocked.
                            iconData.unlock = true
                            Toast.makeText(binding.tvTitle.context, R.string.unlocked_successfully, Toast.LENGTH_SHORT).show()

                            val bundle = EventExtras.ExtraBundle()
                            bundle.putString("name", iconName)
                            if (source == "theme") {
                                AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_theme_icon_unlock", bundle.bundle, 2)
                            } else {
                                AnalyticsLogger.getInstance().logEventWithBundle("icon_detail_unlock", bundle.bundle, 2)
                            }
                            // holder.layoutPosition is read when the callback runs, not at tap
                            // time, so the row that gets refreshed is where the holder is now.
                            notifyItemChanged(holder.layoutPosition)
                            AppScope.async { unlocker?.readUnlockPref(iconData.img) }

                        }
                        // The emit happens whatever the outcome; the Boolean in the pair tells
                        // collectors whether the unlock succeeded.
                        AppScope.launch { _installRequestFlow.emit(Pair(success, iconData)) }
                    }
                }
            }

        })

        binding.cvAppIcon.setOnClickListener {
            // blocked while the lock mask is shown
            if (binding.divider.visibility == View.VISIBLE) return@setOnClickListener
            requestEditForIcon(holder)
        }
        binding.ivIconEdit.setOnClickListener {
            if (binding.divider.visibility == View.VISIBLE) return@setOnClickListener
            requestEditForIcon(holder)
        }
    }


    /**
     * Click handling for the premium holder. Includes a simple debounce for the
     * install button.
     */
    private fun bindClick(
        holder: ThemeBindingHolder,
        binding: ItemChangeIconBinding,
        data: IconData,
        position: Int
    ) {
        binding.checkBox.setOnClickListener {
            // Installed icons cannot be toggled. The premium card has no lock mask to check.
            if (installedIcons.contains(data)) return@setOnClickListener
            togglePremiumSelection(data, binding)
        }
        binding.tvName.setOnClickListener(DebouncedClickListener {
            if (installedIcons.contains(data)) {
                Toast.makeText(binding.tvName.context, R.string.need_edit_icon, Toast.LENGTH_SHORT).show()
                return@DebouncedClickListener Unit
            }
            installIcon(binding.tvName.isSelected, binding.tvName.context, data, position)
        })

        binding.cardOne.setOnClickListener {
            // preview click → request edit
            requestEditForPremium(holder)
        }
        binding.ivFour.setOnClickListener {
            requestEditForPremium(holder)
        }
    }

    /**
     * Toggle selection logic for premium holder. Adds/removes the icon from
     * `selectedIcons` and `unlockedIcons` and updates the UI accordingly.
     */
    private fun togglePremiumSelection(data: IconData, binding: ItemChangeIconBinding) {
        if (data.appInfo == null) {
            Toast.makeText(binding.tvName.context, R.string.select_app, Toast.LENGTH_SHORT).show()
            return
        }
        val newState = !binding.checkBox.isSelected
        binding.checkBox.isSelected = newState
        if (binding.checkBox.isSelected) {
            // Checking sets the install button to its selectable state. Unchecking leaves that
            // state as it is.
            binding.tvName.isSelected = true
            unlockedIcons.add(data)
            selectedIcons.add(data)
        } else {
            unlockedIcons.remove(data)
            selectedIcons.remove(data)
        }
        // The live selectedIcons list is emitted, not a copy, so collectors see later changes to
        // it. MutableSharedFlow() has no replay, so a value emitted while no one is collecting is
        // lost.
        AppScope.launch { _selectedIconsFlow.emit(selectedIcons) }
    }

    /**
     * Toggle selection logic for non‑premium holder.
     */
    private fun toggleIconSelection(data: IconData, binding: ItemChangeIconNotVipBinding) {
        if (data.appInfo == null) {
            Toast.makeText(binding.tvInstallAll.context, R.string.select_app, Toast.LENGTH_SHORT).show()
            return
        }
        binding.checkBox.isSelected = !binding.checkBox.isSelected
        if (binding.checkBox.isSelected) {
            binding.tvInstallAll.isSelected = true
            unlockedIcons.add(data)
            selectedIcons.add(data)
        } else {
            unlockedIcons.remove(data)
            selectedIcons.remove(data)
        }
        // This non-premium path emits unlockedIcons, while the premium toggle emits selectedIcons.
        AppScope.launch { _unlockedFlow.emit(unlockedIcons) }
    }

    /** Emit edit request for premium holder. */
    private fun requestEditForPremium(holder: ThemeBindingHolder) {
        if (source == "theme") {
            AnalyticsLogger.getInstance().logEvent("wallpaper_theme_icon_edit", 2)
        } else {
            AnalyticsLogger.getInstance().logEvent("icon_detail_edit", 2)
        }
        AppScope.launch { _editPositionFlow.emit(holder.layoutPosition) }
    }

    /** Emit edit request for non‑premium holder. */
    private fun requestEditForIcon(holder: IconBindingHolder) {
        if (source == "theme") {
            AnalyticsLogger.getInstance().logEvent("wallpaper_theme_icon_edit", 2)
        } else {
            AnalyticsLogger.getInstance().logEvent("icon_detail_edit", 2)
        }
        AppScope.launch { _editPositionFlow.emit(holder.layoutPosition) }
    }

    /**
     * Emits an install request when the user presses the install button.
     *
     * @param selected   true if the icon is selected for installation.
     * @param context    Context used for Toast.
     * @param data       The IconData to install.
     * @param position   Adapter position.
     */
    private fun installIcon(selected: Boolean, context: Context, data: IconData, position: Int) {
        // An unselected button means no app is chosen, so the user is asked to pick one instead.
        if (selected) {
            val bundle = EventExtras.ExtraBundle()
            bundle.putString("name", iconName)
            if (source == "theme") {
                AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_theme_icon_single_install", bundle.bundle, 2)
            } else {
                AnalyticsLogger.getInstance().logEventWithBundle("icon_detail_single_install", bundle.bundle, 2)
            }
            // The position is the one captured when the row was bound, not re-read at click time.
            AppScope.launch { _installFlow.emit(Pair(data, position)) }
        } else {
            Toast.makeText(context, R.string.select_app, Toast.LENGTH_SHORT).show()
        }
    }

    /** Clears the list of selected icons and emits the empty list. */
    fun clearSelectedIcons() {
        // The list is cleared only when the coroutine runs, not when this call returns.
        AppScope.launch {
            selectedIcons.clear()
            _selectedIconsFlow.emit(selectedIcons)
            notifyDataSetChanged()
        }
    }

    /** Clears the list of unlocked icons and emits the empty list. */
    fun clearUnlockedIcons() {
        AppScope.launch {
            unlockedIcons.clear()
            _unlockedFlow.emit(unlockedIcons)
            notifyDataSetChanged()
        }
    }

    /** Detaches the unlocker reference. */
    fun clearUnlocker() {
        unlocker = null
    }

    /** Refreshes the list of selected icons based on the current data set. */
    fun refreshSelectedIcons() {
        AppScope.launch {
            allIcons.forEach {
                if (it.appInfo != null && !installedIcons.contains(it) && !selectedIcons.contains(it)) {
                    selectedIcons.add(it)
                }
            }
            // An empty result emits nothing and does not refresh the rows.
            if (selectedIcons.isNotEmpty()) {
                _selectedIconsFlow.emit(selectedIcons)
                notifyDataSetChanged()
            }
        }
    }

    /** Refreshes the list of unlocked icons. */
    fun refreshUnlockedIcons() {
        // The list is cleared right away and refilled later in the coroutine. If no icon
        // qualifies, nothing is emitted and no rebind happens, so collectors keep the last list
        // they got.
        unlockedIcons.clear()
        AppScope.launch {
            allIcons.forEach {
                if (it.appInfo != null && it.unlock && !installedIcons.contains(it)) {
                    unlockedIcons.add(it)
                }
            }
            if (unlockedIcons.isNotEmpty()) {
                _unlockedFlow.emit(unlockedIcons)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Public entry point used by the host screen to supply a fresh list of icons.
     *
     * @param icons New data set; old data is cleared first.
     */
    fun submitIcons(icons: Collection<IconData>?) {
        // All three lists are rebuilt, but installedIcons is kept across submissions. Every icon
        // that has an app and is not installed starts out selected. Those that are also unlocked
        // start in unlockedIcons.
        selectedIcons.clear()
        unlockedIcons.clear()
        allIcons.clear()
        icons?.forEach {
            if (it.appInfo != null && !installedIcons.contains(it)) {
                selectedIcons.add(it)
                notifyDataSetChanged()
            }
            if (it.appInfo != null && it.unlock && !installedIcons.contains(it)) {
                unlockedIcons.add(it)
                notifyDataSetChanged()
            }
            allIcons.add(it)
        }
        AppScope.launch { _selectedIconsFlow.emit(selectedIcons) }
        AppScope.launch { _unlockedFlow.emit(unlockedIcons) }

    }

    /** Triggers a check for unlock state of a particular icon. */
    fun isUnlockable(iconData: IconData) {
        // This is fire-and-forget: the Deferred is discarded, and nothing is done when unlocker is
        // null.
        AppScope.async { unlocker?.readUnlockPref(iconData.img) }
    }

    override fun getItemCount(): Int = allIcons.size

    override fun getItemViewType(position: Int): Int {
        // The view type depends only on the global ad-block billing state, never on the item, so
        // every row uses the same layout, and a billing change switches all rows at the next
        // rebind.
        return if (AdBlockBilling.isAdBlockEnabled()) premiumViewType else defaultViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ThemeBindingHolder) {
            bindVipTheme(holder, allIcons[position], position)
        } else if (holder is IconBindingHolder) {
            bindNotVipIcon(holder, allIcons[position], position)
        } else {
            // Only the two holder types created in onCreateViewHolder are accepted.
            throw IllegalArgumentException("Invalid ViewHolder")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            premiumViewType -> ThemeBindingHolder.create(parent)
            defaultViewType -> IconBindingHolder.create(parent)
            else -> ThemeBindingHolder.create(parent)
        }
    }
}
