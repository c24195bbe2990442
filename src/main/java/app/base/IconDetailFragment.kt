/*
 * Shows the icons of one IconBean passed in the fragment arguments and lets the user link apps to
 * icons and install them one at a time or as a batch. initViews reads the bean and builds the
 * adapter, then starts observeState and setupListeners. observeState asks iconViewModel to match
 * the icon configs to apps and fills the adapter from iconsFlow. setupListeners wires the buttons
 * and collects flows from the adapter and both view models, so all of this code writes to the same
 * adapter lists (selectedIcons, unlockedIcons, installedIcons). The result of
 * AdBlockBilling.isAdBlockEnabled() picks which list drives counts and installs, and the
 * selectButton label doubles as the batch-mode flag that several methods compare against.
 */
package app.base

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.teldarel.model.model.Icon
import com.teldarel.model.model.IconBean
import com.teldarel.model.model.IconData
import com.bralerix.ui.IconHelpActivity
import com.bralerix.ui.IconSuccessActivity
import com.bralerix.vip.VipSquareActivity
import com.wallpapers.ai.live.icons.themes.keyboards.R
import alertdialog.AlertDialogFragment
import app.adapter.IconAdapter
import ads.AnalyticsLogger
import app.binding.ChangeIconBinding
import app.config.AdBlockBilling
import app.core.BaseFragment
import app.util2.PermissionUtils
import com.bralerix.widget.LottieHelper
import app.countdown.clickWithTrigger
import app.debug.EventExtras.ExtraBundle
import app.ads2.AppPickerViewModel
import app.ads2.IconUnlockViewModel
import kotlinx.coroutines.launch

class IconDetailFragment : BaseFragment<ChangeIconBinding>() {

    /**
     * Created only inside initViews when arguments exist, but onDestroyView and every listener use
     * it, so the fragment must be built through newInstance.
     */
    private lateinit var changeIconAdapter: IconAdapter

    /**
     * Scoped to this fragment, and the factory needs a context, so the first access has to happen
     * after attach; initViews is the first place that touches it.
     */
    private val iconViewModel: IconUnlockViewModel by viewModels {
        IconUnlockViewModel.Factory(requireContext())
    }

    private val appInstallViewModel: AppPickerViewModel by viewModels {
        AppPickerViewModel.Factory(requireContext())
    }

    /**
     * Passed to startActivityForResult by onVipClick and onUnlockClick, and matched again in
     * onActivityResult.
     */
    private val requestCode = 5001

    private var iconBean: IconBean? = null
    private var isVip = false
    /**
     * Kept so a second unlock signal does not stack another dialog; the dismiss listener sets it
     * back to null.
     */
    private var permissionDialog: AlertDialogFragment? = null
    /**
     * Set when a single-icon install starts and cleared when unlockedIconsFlow emits.
     */
    private var selectedIconPair: Pair<IconData, Int>? = null
    private var selectedImage:String? = null
    private var iconConfigs: List<Icon>? = null
    /**
     * Stays true for non-VIP beans; for VIP beans it is true only when every icon has unlock set.
     */
    private var allUnlocked = false
    /**
     * Non-null only while a batch submitted by the install-all button is pending, which tells the
     * unlockedIconsFlow collector to clear every selection instead of removing one icon.
     */
    private var selectedIcons: List<IconData>? = null

    companion object {
        val TAG = "icon"
        /**
         * Stores the bean under TAG, which is the same key initViews reads back.
         */
        fun newInstance(icon: IconBean): IconDetailFragment {
            return IconDetailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(TAG, icon)
                }
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = ChangeIconBinding.inflate(inflater, container, false)

    /**
     * Returns null until initViews has read the bean.
     */
    fun getIconConfigs() = iconConfigs

    /**
     * All setup sits inside arguments?.let, so a fragment without arguments wires nothing; the !!
     * on title throws if the bean or its title is null.
     */
    override fun initViews() {
        super.initViews()

        arguments?.let { args ->
            iconBean = args.getParcelable(TAG)

            changeIconAdapter = IconAdapter(iconBean?.title!!, "icon")
            iconConfigs = iconBean?.iconContent?.iconConfigs
            isVip = iconBean?.isVip() == true


            binding.iconsRecyclerView.apply {
                adapter = changeIconAdapter
                layoutManager = LinearLayoutManager(context)
            }

            changeIconAdapter.unlocker = iconViewModel

            // Shows a count of "0" before any flow has emitted.
            binding.installAllButton.text = buildInstallText("0")

            // The loading view stays up until the first iconsFlow emission hides it.
            LottieHelper.showLoading(binding.loadingLayout.progressView)
            observeState()
            setupListeners()
        }
    }

    /**
     * Both coroutines run on the view lifecycle scope, so they are cancelled in onDestroyView and
     * start again if the view is recreated.
     */
    private fun observeState() {
        // 收集图标列表
        viewLifecycleOwner.lifecycleScope.launch {
            iconViewModel.iconsFlow.collect { icons ->
                LottieHelper.hideLoading(binding.loadingLayout.progressView)

                if (!AdBlockBilling.isAdBlockEnabled()) {
                    binding.selectButton.text = getString(R.string.install_in_batches)
                }
                changeIconAdapter.submitIcons(icons)

                // Example: a VIP bean with three icons, one still locked, gives allUnlocked =
                // false, so alreadyUnlocked = true and the install button's visibility then
                // follows the selectButton label.
                allUnlocked = if (isVip) {
                    icons.all { it.unlock }
                } else true

                // vip is false when isAdBlockEnabled() is true, which makes updateBatchViews
                // always show the install button.
                updateBatchViews(
                    vip = isVip && !AdBlockBilling.isAdBlockEnabled(),
                    alreadyUnlocked = !allUnlocked
                )
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // showLocked is set from isVip before the matching call runs.
            changeIconAdapter.showLocked = isVip
            iconViewModel.matchIconsToApps(getIconConfigs(), isVip)
        }
    }

    private fun setupListeners() {
        // In this mode the VIP entry views are hidden up front; the same check runs again after
        // the click listeners are set.
        if (AdBlockBilling.isAdBlockEnabled()) {
            binding.vipBackground.visibility = View.GONE
            binding.unlockVipText.visibility = View.GONE
        }

        binding.selectButton.setOnClickListener { view ->
            onInstallBatchClick(view)
        }

        binding.helpIcon.setOnClickListener { view ->
            onGuideClick(view)
        }

        // Installs the whole current set: selectedIcons when isAdBlockEnabled() is true, otherwise
        // unlockedIcons, each logged with its count as "n".
        binding.installAllButton.clickWithTrigger { view ->
            val isAdBlock = AdBlockBilling.isAdBlockEnabled()
            if (isAdBlock) {
                val iconExtraBundle = ExtraBundle().apply {
                    putString("n", changeIconAdapter.selectedIcons.size.toString())
                    iconBean?.title?.let { putString("name", it) }
                }
                AnalyticsLogger.getInstance()
                    .logEventWithBundle("icon_detail_install", iconExtraBundle.build(), 2)
                // Below Android O the icons go into installedIcons right away, before the view
                // model reports anything back.
                if (changeIconAdapter.selectedIcons.isNotEmpty()) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        changeIconAdapter.installedIcons.addAll(changeIconAdapter.selectedIcons)
                    }
                    selectedImage = null
                    context?.let { context ->
                        selectedIcons = changeIconAdapter.selectedIcons
                        // toMutableList() passes a copy, so later edits to the adapter's list do not
                        // change what was submitted.
                        iconViewModel.submitIcons(context, changeIconAdapter.selectedIcons.toMutableList())
                    }
                }
            } else {
                // Without unlocked icons this branch returns before logging, whereas the other
                // branch logs even with zero selected, e.g. n = "0".
                if (changeIconAdapter.unlockedIcons.size == 0) {
                    return@clickWithTrigger
                }
                val iconExtraBundle = ExtraBundle().apply {
                    putString("n", changeIconAdapter.unlockedIcons.size.toString())
                    iconBean?.title?.let { putString("name", it) }
                }
                AnalyticsLogger.getInstance()
                    .logEventWithBundle("icon_detail_install", iconExtraBundle.build(), 2)
                if (changeIconAdapter.unlockedIcons.isNotEmpty()) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        changeIconAdapter.installedIcons
                            .addAll(changeIconAdapter.unlockedIcons)
                    }
                    selectedImage = null
                    context?.let { context ->
                        selectedIcons = changeIconAdapter.unlockedIcons
                        iconViewModel.submitIcons(
                            context,
                            changeIconAdapter.unlockedIcons.toMutableList()
                        )
                    }
                }
            }
        }

        binding.vipBackground.setOnClickListener { view ->
            onVipClick(view)
        }

        binding.unlockVipText.setOnClickListener { view ->
            onUnlockClick(view)
        }

        if (AdBlockBilling.isAdBlockEnabled()) {
            binding.vipBackground.visibility = View.GONE
            binding.unlockVipText.visibility = View.GONE
        }

        // 观察编辑的位置
        viewLifecycleOwner.lifecycleScope.launch {
            // Each edit position the adapter emits opens the app picker for that row; the
            // selections collector below uses pickedApp.second as the index into allIcons.
            changeIconAdapter.editPositionState.collect { editPosition ->
                activity?.let { activity ->
                    appInstallViewModel.showAppPicker(activity, editPosition)
                }
            }
        }

        // 观察安装请求
        viewLifecycleOwner.lifecycleScope.launch {
            changeIconAdapter.installState.collect { nextPair ->
                if (TextUtils.isEmpty(iconViewModel.currentImg)) {
                    val context = context
                    if (context != null) {
                        // The image and the pair are recorded before installIcon is called, and
                        // both are reset when unlockedIconsFlow emits.
                        selectedImage = nextPair.first.img
                        selectedIconPair = nextPair
                        iconViewModel.installIcon(context, nextPair.first)
                    }
                }
            }
        }

        // 观察已选图标列表
        viewLifecycleOwner.lifecycleScope.launch {
            // Active only when isAdBlockEnabled() is true, e.g. four selected icons give the
            // "unselect all" label and a count of "4"; an empty or null list gives "select all"
            // and "0".
            changeIconAdapter.selectedIconsState.collect { icons ->
                if (!AdBlockBilling.isAdBlockEnabled()) {
                    return@collect
                }
                val count = if (!icons.isNullOrEmpty()) {
                    binding.selectButton.text = getString(R.string.unselect_all)
                    icons.size.toString()
                } else {
                    binding.selectButton.text = getString(R.string.select_all)
                    "0"
                }
                binding.installAllButton.text = buildInstallText(count)
            }
        }

        // 观察已解锁图标列表
        viewLifecycleOwner.lifecycleScope.launch {
            // The counterpart for the other mode: the count comes from the unlocked list and the
            // label is left alone.
            changeIconAdapter.unlockedState.collect { icons ->
                if (AdBlockBilling.isAdBlockEnabled()) {
                    return@collect
                }
                binding.installAllButton.text = buildInstallText(icons.size.toString())
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Only the first destructured component is used. For a VIP bean outside
            // isAdBlockEnabled() mode, the all-unlocked state is worked out again from the
            // adapter.
            changeIconAdapter.installRequestState.collect { (launcherRequested) ->
                // VIP 图标需根据解锁状态刷新按钮显示
                if (launcherRequested && isVip && !AdBlockBilling.isAdBlockEnabled()) {
                    val icons = changeIconAdapter.allIcons
                    var unlocked = false
                    // With an empty allIcons, unlocked stays false and allUnlocked keeps its
                    // previous value, so updateBatchViews still gets alreadyUnlocked = true.
                    if (icons.isNotEmpty()) {
                        unlocked = icons.all { it.unlock }
                        allUnlocked = unlocked
                    }
                    // 根据解锁状态更新按钮可见性
                    updateBatchViews(vip = true, alreadyUnlocked = !unlocked)
                }
            }
        }

        // 观察为图标选择的应用
        viewLifecycleOwner.lifecycleScope.launch {
            // first is the picked app and may be null, in which case nothing happens; second is
            // the row position.
            appInstallViewModel.selections.collect { pickedApp ->
                if (pickedApp.first != null) {
                    try {
                        // An index outside allIcons throws here and is caught below, before any
                        // list is touched.
                        val icon = changeIconAdapter.allIcons[pickedApp.second]
                        val appName = icon.appInfo?.appName
                        // 选择的应用未变化时不做处理
                        if (appName != null && appName == pickedApp.first!!.appName) {
                            return@collect
                        }
                        // Drops the first equal entry before the icon is added back below, so a
                        // re-linked icon is not listed twice.
                        if (changeIconAdapter.selectedIcons.contains(icon)) {
                            for (i in 0 until changeIconAdapter.selectedIcons.size) {
                                if (changeIconAdapter.selectedIcons[i] == icon) {
                                    changeIconAdapter.selectedIcons.removeAt(i)
                                    break
                                }
                            }
                        }
                        if (changeIconAdapter.unlockedIcons.contains(icon)) {
                            for (i in 0 until changeIconAdapter.unlockedIcons.size) {
                                if (changeIconAdapter.unlockedIcons[i] == icon) {
                                    changeIconAdapter.unlockedIcons.removeAt(i)
                                    break
                                }
                            }
                        }
                        // Linking an app puts the icon back into the install set and removes it
                        // from installedIcons, so it can be installed again with the new app.
                        if (AdBlockBilling.isAdBlockEnabled()) {
                            icon.appInfo = pickedApp.first
                            changeIconAdapter.selectedIcons.add(icon)
                            changeIconAdapter.installedIcons.remove(icon)
                            binding.selectButton.text = getString(R.string.unselect_all)
                            binding.installAllButton.text =
                                buildInstallText(changeIconAdapter.selectedIcons.size.toString())
                        } else {
                            icon.appInfo = pickedApp.first
                            changeIconAdapter.selectedIcons.add(icon)
                            changeIconAdapter.unlockedIcons.add(icon)
                            changeIconAdapter.installedIcons.remove(icon)
                            binding.installAllButton.text =
                                buildInstallText(changeIconAdapter.unlockedIcons.size.toString())
                        }
                        // Redraws only the affected row.
                        changeIconAdapter.notifyItemChanged(pickedApp.second)
                    } catch (e: Exception) {
                        // 忽略异常
                    }
                }
            }
        }

        // 观察新添加的图标
        viewLifecycleOwner.lifecycleScope.launch {
            // installedIcons grows by one for each icon the view model reports as added.
            iconViewModel.addedIconsFlow.collect { replaceIcon ->
                changeIconAdapter.installedIcons.add(replaceIcon)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission ends either a batch or a single install.
            iconViewModel.unlockedIconsFlow.collect { value ->
                if (selectedIcons != null && selectedIcons?.isNotEmpty() == true) {
                    if (AdBlockBilling.isAdBlockEnabled()) {
                        binding.selectButton.text = getString(R.string.select_all)
                    }
                    changeIconAdapter.selectedIcons.clear()
                    changeIconAdapter.unlockedIcons.clear()
                    binding.installAllButton.text = buildInstallText("0")
                    changeIconAdapter.notifyDataSetChanged()
                    selectedIcons = null
                } else {
                    // A single install drops just that icon from both lists and recounts from the
                    // list that matches the current mode.
                    changeIconAdapter.selectedIcons.remove(value)
                    changeIconAdapter.unlockedIcons.remove(value)
                    val button = binding.installAllButton
                    if (AdBlockBilling.isAdBlockEnabled()) {
                        button.text = buildInstallText(changeIconAdapter.selectedIcons.size.toString())
                    } else {
                        button.text = buildInstallText(changeIconAdapter.unlockedIcons.size.toString())
                    }
                    changeIconAdapter.notifyDataSetChanged()
                }
                selectedIconPair = null
                // The success screen opens only for a non-null value, and selectedImage is reset
                // only if an activity is attached.
                if (value != null) {
                    this@IconDetailFragment.activity?.let { activity ->
                        startActivity(IconSuccessActivity.companion.createIntent(activity, "icon"))
                        selectedImage  = null
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // A true value shows the permission rationale dialog unless one is already showing.
            iconViewModel.unlockStateFlow.collect { unlock ->
                if (unlock) {
                    val showing = permissionDialog?.dialog?.isShowing == true
                    if (!showing) {
                        activity?.let { activity ->
                            val desc = activity.getString(R.string.check_icon_permissions)
                            val ok = activity.getString(R.string.rate_btn_diy_ok)

                            val dismissListener = object : AlertDialogFragment.DismissListener() {
                                // Skip-refresh is set before the app settings screen opens, so it
                                // is already in place when onPause and onResume run around that
                                // screen.
                                override fun onConfirm() {
                                    iconViewModel.setSkipRefresh(true)
                                    AnalyticsLogger.getInstance()
                                        .logEvent("icon_detail_permissions_click", 2)
                                    startActivity(PermissionUtils.createAppSettingsIntent(requireContext()))
                                }
                            }

                            permissionDialog = AlertDialogFragment.factory.show(
                                desc, ok, dismissListener, activity.supportFragmentManager, "permission_rationale"
                            ).also { dialog ->
                                dialog?.dialog?.setOnDismissListener {
                                    // Clearing the field lets a later true value show the dialog
                                    // again.
                                    permissionDialog = null
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * When isAdBlockEnabled() is true this toggles between selecting every icon and clearing the
     * selection; otherwise it toggles batch mode.
     */
    private fun onInstallBatchClick(view: View) {
        val isAdBlock = AdBlockBilling.isAdBlockEnabled()
        if (isAdBlock) {
            if (changeIconAdapter.selectedIcons.isEmpty()) {
                changeIconAdapter.refreshSelectedIcons()
            } else {
                changeIconAdapter.clearSelectedIcons()
            }
        } else {
            // The label text itself is the batch-mode flag, so any code that sets
            // selectButton.text changes which branch runs here.
            if (binding.selectButton.text  == getString(R.string.install_in_batches)) {
                binding.selectButton.text = getString(R.string.cancel_batch)
                changeIconAdapter.refreshUnlockedIcons()
                binding.installAllButton.visibility = VISIBLE
                binding.vipBackground.visibility = GONE
                binding.unlockVipText.visibility = GONE
                // Edit mode and the unlocked set change together, and notifyDataSetChanged below
                // redraws every row with the new mode.
                changeIconAdapter.editMode = true
            } else {
                binding.selectButton.text = getString(R.string.install_in_batches)
                changeIconAdapter.clearUnlockedIcons()
                changeIconAdapter.editMode = false
                binding.installAllButton.visibility = INVISIBLE
                binding.vipBackground.visibility = VISIBLE
                binding.unlockVipText.visibility = VISIBLE
            }
            changeIconAdapter.notifyDataSetChanged()
        }
    }

    private fun onGuideClick(view: View) {
        AnalyticsLogger.getInstance().logEvent("icon_detail_guide_click", 2)
        IconHelpActivity.companion.start(requireActivity())
    }

    /**
     * Opens the VIP screen; onActivityResult handles what it returns through requestCode.
     */
    private fun onVipClick(v: View) {
        val context = requireContext()
        val intent: Intent = VipSquareActivity.newIntent(context, "icon")
        startActivityForResult(intent, requestCode)
    }

    /**
     * Does the same as onVipClick for the unlock text view.
     */
    private fun onUnlockClick(v: View) {
        val context = requireContext()
        val intent: Intent = VipSquareActivity.newIntent(context, "icon")
        startActivityForResult(intent, requestCode)
    }

    /**
     * true hides only the install button and leaves the VIP views as they are; false shows the
     * button and hides both VIP views.
     */
    private fun setBatchButtonVisible(status: Boolean) {
        if (status) {
            binding.installAllButton.visibility = GONE
        } else {
            binding.installAllButton.visibility = VISIBLE
            binding.vipBackground.visibility = GONE
            binding.unlockVipText.visibility = GONE
        }
    }

    /**
     * Non-VIP always shows the install button. For VIP with alreadyUnlocked true, the button shows
     * only while the label reads cancel_batch. VIP with alreadyUnlocked false leaves visibility
     * unchanged.
     */
    private fun updateBatchViews(vip: Boolean, alreadyUnlocked: Boolean) {
        if (vip) {
            if (alreadyUnlocked) {
                if (binding.selectButton.text == getString(R.string.cancel_batch)) {
                    binding.installAllButton.visibility = VISIBLE
                } else {
                    binding.installAllButton.visibility = GONE
                }
            }
        } else {
            binding.installAllButton.visibility = VISIBLE
        }
    }

    /**
     * Formats the count into the install text and colors the first place where that count appears.
     */
    private fun buildInstallText(value: String): SpannableString {
        val text = getString(R.string.install_n_icons, value)
        val string = SpannableString(text)
        // Example: value "12" found at index 8 gives a span from 8 to 10. If the template already
        // holds those digits earlier, the color lands on that earlier spot, and the value must
        // occur in the text for setSpan to accept the range.
        val start = text.indexOf(value)
        val end = start + value.length

        val highlightColor = Color.parseColor("#FFFFEE33")
        string.setSpan(ForegroundColorSpan(highlightColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return string
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the VIP screen shows the install button, hides the VIP
        // views and redraws every row.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            setBatchButtonVisible(false)
            changeIconAdapter.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        // Detaches the view model from the adapter before the view goes, since the adapter keeps
        // it as its unlocker.
        changeIconAdapter.clearUnlocker()
        super.onDestroyView()
    }

    /**
     * onPause asks iconViewModel to refresh unlock state, and onResume reports the return to it
     * along with a context.
     */
    override fun onPause() {
        super.onPause()
        iconViewModel.refreshUnlockState()
    }

    override fun onResume() {
        super.onResume()
        context?.let { context ->
            iconViewModel.onAppResumed(context)
        }

        // The labels are reconciled on every resume, because isAdBlockEnabled() may now give a
        // different answer than when they were last set.
        if (AdBlockBilling.isAdBlockEnabled()) {
            // A batch-mode label seen while isAdBlockEnabled() is true is switched to the
            // select/unselect pair, chosen by the current selection count.
            if (binding.selectButton.text == getString(R.string.install_in_batches) ||
                binding.selectButton.text == getString(R.string.cancel_batch)) {
                setBatchButtonVisible(false)
                binding.installAllButton.text = buildInstallText(changeIconAdapter.selectedIcons.size.toString())
                if (changeIconAdapter.selectedIcons.size == 0) {
                    binding.selectButton.text = getString(R.string.select_all)
                } else {
                    binding.selectButton.text = getString(R.string.unselect_all)
                }
            }
        } else {
            // A select/unselect label seen outside that mode hides the install button.
            if (binding.selectButton.text == getString(R.string.select_all) ||
                binding.selectButton.text == getString(R.string.unselect_all)) {
                setBatchButtonVisible(true)
            }
        }

    }
}
