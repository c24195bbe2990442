package app.base

import app.adapter.IconAdapter
import ads.AnalyticsLogger
import alertdialog.AlertDialogFragment
import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.Spannable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.teldarel.model.model.AppInfo
import com.teldarel.model.model.IconData
import com.bralerix.model.Wallpaper
import com.bralerix.ui.IconSuccessActivity
import com.wallpapers.ai.live.icons.themes.keyboards.R
import app.config.AdBlockBilling
import app.core.Prefs
import app.core.StorageUtil
import countdown.CountdownManager
import app.binding.TimeLimitBinding
import app.debug.TestExtras
import java.io.Serializable
import kotlinx.coroutines.launch
import viewmodel.ThemeIconUnlockViewModel

class ThemeIconUnlockFragment : BaseFragment<FragmentIconUnlockNewBinding>() {

    private val themeViewModel: ThemeIconUnlockViewModel by viewModels()
    private val adViewModel: AdCountViewModel by activityViewModels()

    private var adCount = 0
    /**
     * This is the number of rewarded ads needed in this screen. adCount is held only in memory, so
     * it restarts at 0 for each new instance.
     */
    private val unlockTarget = 1

    private var countDialog: Dialog? = null
    private var limitEventBinding: TimeLimitBinding? = null
    private lateinit var spanCountHelper: SpanCountHelper

    private var iconAdapter: IconAdapter? = null
    private var iconPickerManager: IconPickerManager? = null

    private var wallpaper: Wallpaper? = null
    private var source: String? = null
    private var isUnlockFlow = false

    private val currentItem: Wallpaper? get() = wallpaper
    private var currentIconName: String? = null
    private var selectedIcons: List<IconSucceedEvent>? = null
    private var themeConfig: Pair<IconData, Int?>? = null
    private var dialogCallback: DialogFragment? = null

    companion object {

        @JvmStatic
        fun show(wallpaper: Any, source: String, activity: AppCompatActivity) {
            val fragment = newInstance(wallpaper, source)
            fragment.show(activity.supportFragmentManager, "icon")
        }

        @JvmStatic
        fun show(wallpaper: Any, source: String, fragment: Fragment) {
            // Opening from a fragment disables the unlock flow. The activity overload goes through
            // newInstance with true.
            val iconFragment = newInstance(wallpaper, source, false)
            iconFragment.show(fragment.childFragmentManager, "icon")
        }

        @JvmStatic
        fun newInstance(wallpaper: Any, source: String): ThemeIconUnlockFragment {
            return newInstance(wallpaper, source, true)
        }

        @JvmStatic
        fun newInstance(wallpaper: Any, source: String, isUnlockFlow: Boolean): ThemeIconUnlockFragment {
            return ThemeIconUnlockFragment().apply {
                arguments = Bundle().apply {
                    // A wallpaper that is not Serializable is stored as null, so onViewCreated
                    // later returns before building the adapter or any observers.
                    putSerializable("data", wallpaper as? Serializable)
                    putString("source", source)
                    putBoolean("is_unlock_flow", isUnlockFlow)
                }
            }
        }
    }

    @Suppress("NullableToStringCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments the fields keep their defaults, so isUnlockFlow stays false. The
        // getBoolean default of true applies only when a bundle exists but lacks the key.
        val arguments = arguments ?: return

        wallpaper = arguments.getSerializable("data") as? Wallpaper

        source = arguments.getString("source")
        isUnlockFlow = arguments.getBoolean("is_unlock_flow", true)

        // Pending achievement data is recorded only when the wallpaper was parsed from the
        // arguments.
        wallpaper?.let { item ->
            Prefs.putPendingAchievementType(StatsStreaks.getStreaks())
            Prefs.putPendingAchievementWallpaper(item.toString())
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentIconUnlockNewBinding? {
        return FragmentIconUnlockNewBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val currentItem = currentItem ?: return

        // This is bound before the observers are set up because several of them write limitCount
        // and shadowLayout through this binding.
        this.limitEventBinding = TimeLimitBinding.bind(binding.layoutCountDown)

        // The adapter must exist before setupRecycler and setupObservers, which dereference
        // iconAdapter with !!.
        iconAdapter = IconAdapter.builder(currentItem).source(source).unlock(isUnlockFlow).build()

        setupRecycler()

        setupObservers()

        setupInitialState()

        // This runs last, so the persisted ad progress overrides whatever unlock state the setup
        // steps applied.
        refreshUnlockState()
    }

    override fun onResume() {
        super.onResume()

        Ads.logBundle(
            "wallpaper_theme_icon",
            Prefs.getWallpaperDetailsBundle(
                requireContext(),
                currentItem as Wallpaper
            )
        )

        val cachedCount = StorageUtil.getInt(DecorationApplication.getInstanceContext(), "application_create_count")

        // Progress text is refreshed on resume only while the app launch count is below 10.
        if (cachedCount < 10) {
            updateUnlockProgressUI()
        }
    }

    private fun updateUnlockProgressUI() {

        // For example, with adCount 0 this shows "(0/1)" on the start button and "0/1" in the
        // limit badge.
        if (adCount < unlockTarget) {

            binding.loading.loadingView.hide()

            val text =
                getString(R.string.get_now) +
                        "($adCount/$unlockTarget)"

            binding.btnStart.text = text

            limitEventBinding?.limitCount?.text =
                "$adCount/$unlockTarget"

        } else {

            limitEventBinding?.shadowLayout?.visibility = View.GONE
            setAdsEnabled(true)

        }
    }

    private fun setupRecycler() {
        binding.recyclerView.layoutManager =
                GridLayoutManager(context, 4)

        binding.recyclerView.adapter = iconAdapter

        // The 4 matches the GridLayoutManager span count above.
        spanCountHelper =
            SpanCountHelper(
                LeftSpacingItemDecoration(
                    4,
                    8f.dpToPx(),
                    8f.dpToPx()
                )
            )

        // The span decoration is shown only in the unlock flow.
        if (isUnlockFlow) {
            spanCountHelper.show(binding.rvSpanMain)
        }
    }

    private fun setupObservers() {
        // A false value means the ad request failed. The spinner is swapped back for the count
        // text so the user can tap again. Null and true are ignored.
        DataRepository.getInstance().adRequestEvent()
            .observe(viewLifecycleOwner)
            {
                isPrepare ->

                if (isPrepare == false) {
                    Logger.i("AdCount", "loadLeadError")

                    countDialog?.findViewById<View>(R.id.lvLoading)
                        ?.visibility = View.GONE

                    countDialog?.findViewById<View>(R.id.tv_count)
                        ?.visibility = View.VISIBLE
                }
            }

        viewLifecycleOwner.lifecycleScope.launch {

            themeViewModel.adTopOnLoadEvent
                .collect { result ->

                    result.onFailure {
                        binding.loading.loadingView.hide()
                    }

                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Events are ignored when no count dialog has been opened. On failure the count text
            // is still restored so the user can retry.
            themeViewModel.adLoadSuccessEvent.collect { success ->

                val dialog = countDialog
                if (dialog != null) {

                    dialog.findViewById<ProgressBar>(R.id.lvLoading).visibility = View.GONE

                    val countView = dialog.findViewById<TextView>(R.id.tv_count)
                    countView.visibility = View.VISIBLE

                    if (success) {

                        adCount++

                        countView.text =
                            getString(R.string.get_now) +
                                    "($adCount/$unlockTarget)"

                        limitEventBinding?.limitCount?.text =
                            "$adCount/$unlockTarget"

                        // adCount only ever increments and the test is ==, so this unlock block
                        // runs at most once per fragment instance. With unlockTarget 1, that is on
                        // the first successful reward.
                        if (adCount == unlockTarget) {

                            StorageUtil.putBoolean(
                                "pref_theme_icon_finish",
                                true
                            )

                            val bundle = TestExtras.newExtras().apply {
                                putString("type", unlockTarget.toString())
                            }

                            AnalyticsLogger
                                .getInstance()
                                .logBundle(
                                    "wallpaper_theme_icon_activity_get",
                                    bundle.getBundle(),
                                    2
                                )

                            iconAdapter?.allIcons?.forEach { icon ->
                                iconAdapter?.updateData(icon)
                                icon.unlock = true
                            }

                            iconAdapter?.refreshUnlockedIcons()

                            iconAdapter?.notifyDataSetChanged()

                            dialog.dismiss()

                            limitEventBinding?.shadowLayout?.visibility = View.GONE
                            setAdsEnabled(true)

                            showGuideDialog()
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            themeViewModel.iconCallback.collect { show ->

                if (!show) return@collect

                // This prevents stacking a second permission dialog. The dismiss listener below
                // clears the reference so a later event can show one again.
                if (dialogCallback != null && dialogCallback?.dialog?.isShowing == true) return@collect

                activity?.let { activity ->

                    val message = activity.getString(R.string.check_icon_permissions)
                    val positive = activity.getString(R.string.rate_btn_diy_ok)

                    dialogCallback =
                        AlertDialogFragment.show(
                            message,
                            positive,
                            object : AlertDialogFragment.DismissListener() {
                                override fun onConfirm() {
                                    themeViewModel.setSkipRefresh(true)

                                    AnalyticsLogger
                                        .getInstance()
                                        .logEvent(
                                            "icon_detail_permissions_click",
                                            2
                                        )

                                    CountdownManager.showPermissionGuide(
                                        requireContext()
                                    )
                                }
                            },
                            activity.supportFragmentManager,
                            "permission_rationale"
                        )

                    dialogCallback?.dialog?.setOnDismissListener {
                        dialogCallback = null
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            themeViewModel.successEvent.collect { iconData ->

                if (!selectedIcons.isNullOrEmpty()) {

                    if (AdBlockBilling.isAdBlockEnabled()) {
                        binding.btnSelectAll.text =
                            getString(R.string.select_all)
                    }

                    iconAdapter!!.selectedIcons.clear()
                    iconAdapter!!.unlockedIcons.clear()

                    binding.tvInstall.text =
                        buildInstallText("0")

                    iconAdapter!!.notifyDataSetChanged()

                    selectedIcons = null

                } else {

                    iconAdapter!!.selectedIcons.remove(iconData)
                    iconAdapter!!.unlockedIcons.remove(iconData)

                    if (AdBlockBilling.isAdBlockEnabled()) {
                        binding.tvInstall.text =
                            buildInstallText(
                                iconAdapter!!.selectedIcons.size.toString()
                            )
                    } else {
                        binding.tvInstall.text =
                            buildInstallText(
                                iconAdapter!!.unlockedIcons.size.toString()
                            )
                    }

                    iconAdapter!!.notifyDataSetChanged()
                }

                // This is cleared even when iconData is null, before the early return.
                themeConfig = null

                if (iconData == null) return@collect

                // Setting pref_phone_guide after the first home-source success makes
                // showGuideDialog return early from then on.
                if (!StorageUtil.getBoolean("pref_phone_guide", false) &&
                    source == "home"
                ) {
                    StorageUtil.putBoolean(
                        "pref_phone_guide",
                        true
                    )
                }

                activity?.let {

                    val intent =
                        IconSuccessActivity.newIntent(
                            it,
                            "theme"
                        )

                    startActivity(intent)

                    currentIconName = null
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            themeViewModel.installPartEvent.collect { data ->
                iconAdapter!!.installedIcons.add(data)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            themeViewModel.selectedIconEvent.collect { pair ->

                if (pair.first == null) return@collect

                // An out-of-range position in pair.second throws here, and the catch below drops
                // the whole event with no state change.
                try {
                    val data = iconAdapter!!.allIcons[pair.second]

                    val appName = data.appInfo?.appName
                    // Assigning the app the icon already has is a no-op.
                    if (appName != null && appName == pair.first!!.appName) {
                        return@collect
                    }

                    // Only the first matching entry is removed, so the add further down leaves one
                    // copy rather than a duplicate.
                    if (iconAdapter!!.selectedIcons.contains(data)) {
                        val size = iconAdapter!!.selectedIcons.size
                        for (i in 0 until size) {
                            if (iconAdapter!!.selectedIcons[i] == data) {
                                iconAdapter!!.selectedIcons.removeAt(i)
                                break
                            }
                        }
                    }

                    if (iconAdapter!!.unlockedIcons.contains(data)) {
                        val size = iconAdapter!!.unlockedIcons.size
                        for (i in 0 until size) {
                            if (iconAdapter!!.unlockedIcons[i] == data) {
                                iconAdapter!!.unlockedIcons.removeAt(i)
                                break
                            }
                        }
                    }

                    // With ad blocking enabled, the install count comes from selectedIcons.
                    // Otherwise it comes from unlockedIcons, and the icon is added to both lists.
                    // In both cases it leaves installedIcons so it is no longer treated as
                    // installed.
                    if (AdBlockBilling.isAdBlockEnabled()) {
                        data.appInfo = pair.first
                        iconAdapter!!.selectedIcons.add(data)
                        iconAdapter!!.installedIcons.remove(data)

                        binding.tvInstall.text =
                            buildInstallText(iconAdapter!!.selectedIcons.size.toString())

                        binding.btnSelectAll.text =
                            getString(R.string.unselect_all)

                        iconAdapter!!.notifyItemChanged(pair.second)
                    } else {
                        data.appInfo = pair.first
                        iconAdapter!!.unlockedIcons.add(data)
                        iconAdapter!!.selectedIcons.add(data)
                        iconAdapter!!.installedIcons.remove(data)

                        binding.tvInstall.text =
                            buildInstallText(iconAdapter!!.unlockedIcons.size.toString())

                        iconAdapter!!.notifyItemChanged(pair.second)
                    }
                } catch (e: Exception) {
                    // ignored
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            themeViewModel.isUnlockSelectedEvent.collect { pair ->

                val unlocked = pair.first

                // The first unlock before pref_theme_icon_limited_unlock is set saves the current
                // application_create_count under the wallpaper's key, then re-reads the persisted
                // progress.
                if (unlocked &&
                    !StorageUtil.getBoolean(
                        "pref_theme_icon_limited_unlock"
                    )
                ) {

                    Prefs.putInt(
                        wallpaper?.key,
                        StorageUtil.getInt(
                            "application_create_count"
                        )
                    )

                    refreshUnlockState()
                }

                // The remaining steps apply only to the ad-gated unlock flow without ad blocking.
                if (!unlocked || !isUnlockFlow ||
                    AdBlockBilling.isAdBlockEnabled()
                ) return@collect

                val icons = iconAdapter!!.allIcons

                // The isNotEmpty guard is needed because all() is true on an empty list. Without
                // it, an empty icon list would count as fully unlocked.
                val isUnlocked =
                    icons.isNotEmpty() &&
                            icons.all { it.unlock }

                setAdsEnabled(isUnlocked)
                setLimitButtonsOrGlobal(true, !isUnlocked)
            }
        }

        // These collectors use the fragment's lifecycleScope rather than viewLifecycleOwner, so
        // they keep collecting after the view is destroyed until the fragment itself is destroyed.
        lifecycleScope.launch {
            iconAdapter!!.selectedIconsEvent.collect { list ->

                if (AdBlockBilling.isAdBlockEnabled()) return@collect

                binding.tvInstall.text =
                        buildInstallText(list.size.toString())
            }
        }

        lifecycleScope.launch {
            iconAdapter!!.selectAllIcons.collect { list ->

                if (!AdBlockBilling.isAdBlockEnabled()) return@collect

                val count: String

                if (!list.isNullOrEmpty()) {
                    binding.btnSelectAll.text =
                        getString(R.string.unselect_all)

                    count = list.size.toString()

                } else {
                    binding.btnSelectAll.text =
                        getString(R.string.select_all)

                    count = "0"
                }

                binding.tvInstall.text =
                    buildInstallText(count)
            }
        }

        lifecycleScope.launch {
            iconAdapter!!.callbackIconDataEvent.collect { position ->

                activity?.let {
                    adViewModel.onItemSelected(it, position)
                }
            }
        }

        lifecycleScope.launch {
            iconAdapter!!.previewIconDataEvent.collect { pair ->

                if (!TextUtils.isEmpty(themeViewModel.currentImg)) return@collect

                val context = context ?: return@collect

                currentIconName = pair.first.img

                themeConfig = pair

                themeViewModel.installIconDefault(
                    context,
                    pair.first
                )
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            themeViewModel.icons.collect { list ->

                binding.loading.loadingView.hide()
                binding.loading.loadingView.visibility = View.GONE

                iconAdapter!!.submitIcons(list)

                if (!AdBlockBilling.isAdBlockEnabled()) {
                    binding.btnSelectAll.text =
                        getString(R.string.install_in_batches)
                }

                // Outside the unlock flow every icon counts as unlocked. Inside it an empty list
                // also passes all(), unlike the check in isUnlockSelectedEvent.
                val isUnlocked =
                    if (isUnlockFlow) list.all { it.unlock } else true

                setAdsEnabled(isUnlocked)
                setLimitButtonsOrGlobal(
                    isUnlockFlow && !AdBlockBilling.isAdBlockEnabled(),
                    !isUnlocked
                )
            }
        }

        // The loading state is shown before the request, and the icons collector replaces it when
        // results arrive.
        iconAdapter?.loading()

        themeViewModel.getIcons()

    }

    private fun setupInitialState() {
        if (!AdBlockBilling.isAdBlockEnabled()) {
            binding.btnSelectAll.text =
                getString(R.string.install_in_batches)
        }

        binding.btnStart.setClickListener {
            showCountDialog()
        }
    }

    private fun showCountDialog() {

        // Each tap builds a new dialog, and countDialog always points at the latest one, which the
        // ad event observers update.
        val dialog = Dialog(requireActivity())
        dialog.setContentView(R.layout.dialog_theme_icon_count)
        countDialog = dialog

        val countView = dialog.findViewById<TextView>(R.id.tv_count)
        countView.text =
            getString(R.string.get_now) +
                    "($adCount/$unlockTarget)"

        // The count text is hidden while the ad loads. Only adLoadSuccessEvent or a failed
        // adRequestEvent makes it visible again.
        countView.setClickListener {

            dialog.findViewById<ProgressBar>(R.id.lvLoading).visibility = View.VISIBLE

            countView.visibility = View.INVISIBLE

            themeViewModel.showRewardAdWithOwner(
                requireActivity(),
                viewLifecycleOwner
            )
        }

        dialog.show()
    }

    private fun refreshUnlockState() {

        // Unlocked once the stored count reaches InitConfig.unlockAdCount. For example, 2 watched
        // of 3 required stays locked, and 3 of 3 unlocks.
        val adProgress = StorageUtil.getInt(WALLPAPER_AD_COUNT, 0)
        val required = com.teldarel.model.iconads.InitConfig.unlockAdCount

        val unlocked = adProgress >= required

        setAdsEnabled(unlocked)
        // The first argument is always false here, unlike the icons observer, which passes true
        // when in the unlock flow without ad blocking.
        setLimitButtonsOrGlobal(false, !unlocked)
    }

    fun setIconPickerManager(manager: IconPickerManager) {
        this.iconPickerManager = manager
    }

    private fun showGuideDialog() {

        val fragment = AppUtil.findVisible()

        // The flag is written before the checks, so it is set even when no guide is shown.
        Prefs.putBoolean(
            "pref_theme_icon_limited_unlock",
            true
        )

        // The guide appears only for the home source, with icons selected, before pref_phone_guide
        // is set, when this is not already the default launcher, and while this fragment is the
        // visible one.
        if (
            selectedIcons.isNullOrEmpty()

            ||

            StorageUtil.getBoolean(
                "pref_phone_guide",
                false
            )

            ||

            ApkUtil.isDefaultLauncher(
                requireContext()
            )

            ||

            source != "home"

            ||

            fragment !== this

        ) return

        // Without a default AppInfo nothing is shown and the analytics event is not logged.
        val builder =
            AppInfo.getDefaultAppInfo()?.let { info ->

                SelectIconDialog.Builder()
                    .setExample(info)
                    .setTitle(getString(R.string.set_squash_icons))
                    .setMessage(
                        getString(
                            R.string.set_squash_icons_desc_3line
                        )
                    )

            } ?: return

        builder.setImgIcon(R.mipmap.im_dialog_icon)

        builder.build()
            .show(
                childFragmentManager,
                "defaultLauncher"
            )

        AnalyticsLogger
            .getInstance()
            .logEvent(
                "set_default_launcher",
                2
            )
    }

    private fun setAdsEnabled(enabled: Boolean) {

        iconAdapter?.setAdEnabled(enabled)

    }

    private fun setLimitButtonsOrGlobal(
        disabledWhenLimitLocked: Boolean,
        enabledWhenUnlocked: Boolean
    ) {

        iconAdapter?.setLimitButtonsOrGlobal(
            disabledWhenLimitLocked,
            enabledWhenUnlocked
        )

    }

    private fun buildInstallText(
        count: String
    ): Spannable {

        val countHint =
            getString(R.string.selected_counts)

        return AppUtil.spannableStringDiff(
            count,
            countHint,
            "",
            0.7

        )

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewClick(v: View) {

        when (v.id) {

            R.id.back -> closeFragment()

            R.id.btn_select_all -> {

                iconAdapter?.selectAll()

                iconAdapter?.notifyDataSetChanged()
            }

            R.id.tv_install -> {

                // The install result arrives through successEvent and installPartEvent.
                themeViewModel.getSelectedIcons()
            }
        }

    }
}
