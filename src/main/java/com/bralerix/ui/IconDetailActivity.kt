/*
 * Shows one icon's detail screen by hosting an IconDetailFragment built from the "icon" parcelable
 * extra, with a small banner ad below it and a tab ad that may show on entry and exit based on
 * remote-config thresholds. onResume, the ad view model's LiveData and ad clicks share the
 * adPending, paused and lastPremiumState flags to decide when the banner is loaded or hidden. A
 * hidden info panel (mask, arrow, layout) opens designer, report and block actions, and back
 * presses and onStop close it first. A successful block request is broadcast through the
 * companion's iconEvents flow.
 */
package com.bralerix.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ads2.AdSlotFactory
import app.ads2.SmallBannerViewModel
import app.ads2.TabAdViewModel
import ads.AnalyticsLogger
import app.api.ApiCallback
import app.api.NetworkModule
import app.config.AdBlockBilling
import clicks.DebouncedClickListener
import com.teldarel.model.model.IconBean
import com.bralerix.model.app.ResultData
import com.bralerix.shader.model.BlockThemeRequest
import com.bralerix.ui.viewmodel.BaseShowDialogAct
import com.wallpapers.ai.live.icons.themes.keyboards.R
import app.core.RemoteConfigCache
import app.binding.IconDetailBinding
import app.base.IconDetailFragment
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import retrofit2.Response
import app.debug.EventExtras
import app.util2.StatusBarStyler

class IconDetailActivity : BaseShowDialogAct<IconDetailBinding>() {

    /**
     * Holds the fragment found by tag after recreation or newly built from the extra. onDestroy
     * removes it and sets it to null.
     */
    private var detailFragment:  IconDetailFragment? = null
    /**
     * Drawn once per instance from 0..100 inclusive. Example: a roll of 30 with "icon_back_ad" set
     * to "50" shows the exit ad, and a missing or non-numeric value gives 0, so no ad shows.
     */
    private val randomRoll = (0..100).random()

    /**
     * The factory gives the banner view model the slot key it loads for.
     */
    private val adViewModel: SmallBannerViewModel by viewModels {
        AdSlotFactory("homeNativeBanner")
    }

    private val themeViewModel: TabAdViewModel by viewModels()

    override fun createBinding() = IconDetailBinding.inflate(layoutInflater)
    override fun getPageName() = "IconDetailActivity"

    public override fun setupStatusBar() {
        StatusBarStyler.applyStatusBar(this)
    }

    /**
     * The elvis is evaluated before the comparison, so the roll is checked against the parsed
     * threshold or 0. This also runs when initFragment finishes early because the extra is
     * missing.
     */
    override fun finish() {

        if (randomRoll < RemoteConfigCache.getInstance()
                .getString("icon_back_ad").toIntOrNull() ?: 0
        ) {
            themeViewModel.showTabAdFromActivity(this, null)
        }
        super.finish()
    }

    /**
     * The first back press only closes an open info panel, and the next one leaves the screen.
     */
    override fun onBackPressed() {
        if (binding.contentLayout.visibility == View.VISIBLE) {
            binding.contentLayout.visibility = View.INVISIBLE
            binding.contentMask.visibility = View.INVISIBLE
            binding.contentArrow.visibility = View.INVISIBLE
        } else {
            super.onBackPressed()
        }
    }

    // ========== Lifecycle ==========
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the ad and button setup. If the extra is missing, finish() is called here,
        // but onCreate still goes on to the later steps.
        initFragment(savedInstanceState)
        observeAdState()

        binding.ivBack.setOnClickListener ( this::onBackClicked )

        maybeShowEnterAd()
        setupButtons()

    }

    /**
     * Removes the fragment and runs the removal right away, then empties the container. Each block
     * swallows its exceptions so that super.onDestroy is always reached.
     */
    override fun onDestroy() {
        try {
            supportFragmentManager.beginTransaction().apply {
                detailFragment?.let {
                    remove(it)
                    commit()
                    supportFragmentManager.executePendingTransactions()
                }
            }
        } catch (_: Exception) {
        }

        try {
            detailFragment = null
            binding.fragmentContainer.removeAllViews()
        } catch (_: Exception) {
        }

        super.onDestroy()
    }

    /**
     * Starts false, so the first time updateAdState sees premium while the banner isn't reloaded,
     * it hides the ad once.
     */
    private var lastPremiumState = false

    /**
     * Starts true so the first onResume loads the banner. clickAdChild sets it again so the banner
     * reloads when the user comes back.
     */
    private var adPending = true
    /**
     * Starts true, so LiveData events that arrive before the first onResume are deferred through
     * adPending.
     */
    private var paused = true

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        updateAdState()
        paused = false
    }

    /**
     * Closes the panel so it isn't still open when the screen comes back.
     */
    override fun onStop() {
        super.onStop()
        if (binding.contentLayout.visibility == View.VISIBLE) {
            binding.contentLayout.visibility = View.INVISIBLE
            binding.contentMask.visibility = View.INVISIBLE
            binding.contentArrow.visibility = View.INVISIBLE
        }
    }

    /**
     * Example: a non-premium user with an empty adLayout gets a load. When premium turns on and
     * nothing is pending, the state change is recorded and the banner is hidden.
     */
    private fun updateAdState() {

        val isPremium = AdBlockBilling.isAdBlockEnabled()

        // 如果广告被隐藏或从未显示过，则显示广告
        if ((adPending || binding.adLayout.childCount == 0) && !isPremium) {
            showAdIfNeeded()
        } else {
            // 如果用户是高级用户，且之前不是高级用户，隐藏广告
            if (isPremium != lastPremiumState) {
                lastPremiumState = isPremium
                if (isPremium) {
                    adViewModel.hideAd(binding.adLayout)  // ✅ Remove ad
                }
            }
        }
    }

    // ===== Ad =====
    private fun observeAdState() {
        // Taps on the ad container are forwarded to its children by clickAdChild.
        binding.adLayout.setOnClickCallback { clickAdChild() }

        adViewModel.adStateLiveData.observe(this) {
            handlePremiumChange(it == true)
        }

        // Each refresh event reloads the banner into the same container.
        adViewModel.refreshEvents.observe(this) {
            adViewModel.loadAd(binding.adLayout, this)
        }
    }

    /**
     * Clicks the children in order and stops at the first one that handles the click.
     */
    private fun clickAdChild() {
        adPending = true
        val count = binding.adLayout.childCount

        if (count > 0) {
            for (i in 0 until count) {
                val child = binding.adLayout.getChildAt(i)
                if (child.performClick()) break
            }
        }
    }

    /**
     * Only true values act. While paused, the load waits for the next onResume.
     */
    private fun handlePremiumChange(isPremium: Boolean) {
        if (isPremium) {
            if (!paused) showAdIfNeeded() else adPending = true
        }
    }

    /**
     * After recreation, the FragmentManager has already restored the fragment under the class-name
     * tag that showFragment uses, and reusing it avoids adding a second copy.
     */
    private fun initFragment(savedInstanceState: Bundle?) {
        if (null != savedInstanceState) {
            detailFragment = supportFragmentManager.findFragmentByTag(
                IconDetailFragment::class.java.name
            ) as IconDetailFragment?
        }
        intent?.let { intent ->
            val iconData = intent.getParcelableExtra<IconBean?>("icon")
            if (iconData == null) {
                finish()
                return
            }
            if (detailFragment == null) {
                detailFragment = IconDetailFragment.newInstance(iconData)
            }
            detailFragment?.let { fragment ->
                showFragment(fragment)
            }
        }
    }

    private fun setupButtons() {
        // The debounced listener blocks repeated taps. The author line joins the string resource
        // with the author's name from the extra.
        binding.contentInfo.setOnClickListener(DebouncedClickListener {
            showDesignerDialog()
            binding.contentMask.visibility = View.VISIBLE
            binding.contentArrow.visibility = View.VISIBLE
            binding.contentLayout.visibility = View.VISIBLE
            val authorDisplay = (intent.getParcelableExtra<IconBean?>("icon"))
            binding.contentAuthor.setText(getString(R.string.author)+ authorDisplay?.author?.name)
        })

        binding.contentMask.setOnClickListener {
            binding.contentMask.visibility = View.INVISIBLE
            binding.contentArrow.visibility =  View.INVISIBLE
            binding.contentLayout.visibility = View.INVISIBLE
        }

        // Makes the panel clickable, so taps on it are used up instead of falling through to the
        // mask and closing it.
        binding.contentLayout.setOnClickListener {}

        binding.contentReport.setOnClickListener(
            DebouncedClickListener {
                binding.contentMask.visibility = View.INVISIBLE
                binding.contentArrow.visibility = View.INVISIBLE
                binding.contentLayout.visibility = View.INVISIBLE
                showReportDialog(null)
        })
        binding.contentBlock.setOnClickListener (
            DebouncedClickListener {
                binding.contentMask.visibility = View.INVISIBLE
                binding.contentArrow.visibility = View.INVISIBLE
                binding.contentLayout.visibility = View.INVISIBLE
                showBlockDialog()
        })
    }

    // ========== Utility ==========

    private fun showAdIfNeeded() {
        // adPending is cleared only when a load is actually requested, so a premium user keeps it
        // pending.
        if (!AdBlockBilling.isAdBlockEnabled()) {
            adViewModel.loadAd(binding.adLayout, this)
            adPending = false
        }
    }

    private fun showInterstitialAd() {
        themeViewModel.showTabAd(this, null)
    }

    /**
     * Logs the report with the reason code as a string and the icon title, only if the title is
     * present.
     */
    override fun onReportSubmitted(reportType: Int) {
        val extras = EventExtras.ExtraBundle()
        intent.getParcelableExtra<IconBean?>("icon")?.title?.let {
            extras.putString("name", it)
        }
        extras.putString("type", reportType.toString())
        AnalyticsLogger.getInstance().logEventWithBundle("i_report_click", extras.bundle, 2)
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun showFragment(fragment: Fragment) {
        try {
            val transaction = supportFragmentManager.beginTransaction()
            if (fragment.isAdded) {
                transaction.show(fragment)
            } else {
                transaction.add(R.id.fragmentContainer, fragment, fragment.javaClass.getName())
                    .show(fragment)
            }
            transaction.commit()
            // 强制立即执行
            supportFragmentManager.executePendingTransactions()
        } catch (_: Exception) {
        }
    }

    /**
     * Logs the block, then sends the icon key to the server. On success, it shows a toast and
     * emits the icon so that collectors elsewhere can drop it.
     */
    override fun onBlocked() {

        val extras = EventExtras.ExtraBundle()
        intent.getParcelableExtra<IconBean?>("icon")?.title?.let {
            extras.putString("name", it)
        }
        AnalyticsLogger.getInstance().logEventWithBundle("i_block_click", extras.bundle, 2)

        try {
            val resDataBean = BlockThemeRequest(
                listOf(intent.getParcelableExtra<IconBean?>("icon")?.key) as List<String>
            )
            // The request runs asynchronously. The catch only covers building and enqueueing it,
            // and network errors reach onFailure.
            NetworkModule.getWallpapersGenService().blockTheme(resDataBean).enqueue(object : ApiCallback<ResultData<Any>>() {
                override fun onFailure() {
                    super.onFailure()
                    Toast.makeText(
                        this@IconDetailActivity,
                        getString(R.string.error_internet),
                        Toast.LENGTH_LONG
                    ).show()
                }

                override fun onSuccess(
                    response: Response<ResultData<Any>>,
                    data: ResultData<Any>?
                ) {
                    Toast.makeText(
                        this@IconDetailActivity,
                        resources.getString(R.string.content_blocked),
                        Toast.LENGTH_SHORT
                    ).show()

                    // emit is a suspend call, so it runs in lifecycleScope and is cancelled if the
                    // activity is destroyed first.
                    lifecycleScope.launch {
                        val themeBean = intent.getParcelableExtra<IconBean?>("icon")
                        themeBean?.let {
                            iconEvents.emit(it)
                        }
                    }
                }
            })
        } catch (e: Exception) {
            Toast.makeText(this, getString(R.string.error_internet), Toast.LENGTH_LONG).show()
        }

    }

    /**
     * Uses a fresh roll on each onCreate. Example: a roll of 20 with "icon_enter_ad" set to "40"
     * and an ad available shows the tab ad from the activity. Otherwise showTabAd is called, so
     * one of the two calls is always made.
     */
    private fun maybeShowEnterAd() {
        val roll = (0..100).random()
        val threshold = RemoteConfigCache.getInstance().getString("icon_enter_ad").toIntOrNull() ?: 0

        if (roll < threshold && themeViewModel.isTabAdAvailable()) {
            themeViewModel.showTabAdFromActivity(this, null)
        } else {
            showInterstitialAd()  // fallback
        }
    }

    companion object {

        /**
         * The extra key "icon" must match the one read by initFragment and the action handlers.
         */
        fun start(
            context: Activity,
            data: IconBean,
        ) {
            val starter = Intent(context, IconDetailActivity::class.java)
            starter.putExtra("icon", data)
            context.startActivity(starter)
        }

        /**
         * Lives in the companion, so every instance emits into the same flow. With no replay or
         * buffer, emit waits for current collectors, and values sent when nobody is collecting are
         * lost.
         */
        val iconEvents = MutableSharedFlow<IconBean>()
        /**
         * Gives collectors a read-only view, so only this class can emit.
         */
        fun asSharedFlow(): SharedFlow<IconBean> = iconEvents.asSharedFlow()
    }
}
