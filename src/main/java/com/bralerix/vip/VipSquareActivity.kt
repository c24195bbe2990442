/*
 * Shows a subscription screen where the user picks a weekly or monthly plan, sees store prices and
 * starts a purchase through the shared billing repository. onCreate reads the caller's source tag,
 * logs entry, wires clicks and starts observing billing. A click on a plan card sets selectedPlan,
 * which the continue button uses as an index into SkuIds.skus. When the subscription flow emits
 * true, closeAfterPurchase uses the source tag to decide whether to return RESULT_OK before
 * finishing. The looping continue-button animation is held in a field so every exit path can
 * cancel it.
 */
package com.bralerix.vip

import ads.AnalyticsLogger
import app.debug.EventExtras.ExtraBundle
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.text.style.UnderlineSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.binding.ActivityVipSquareBinding
import app.config.AdBlockBilling
import app.config.SkuIds
import app.core.StorageUtil
import app.util2.StatusBarStyler
import base.BaseBindActivity
import com.bralerix.billing.Billing
import com.wallpapers.ai.live.icons.themes.keyboards.R
import java.util.Currency
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class VipSquareActivity : BaseBindActivity<ActivityVipSquareBinding>(), View.OnClickListener {

    /**
     * Caller's source tag, read once in onCreate; it is attached to the analytics events and
     * chooses the finishing branch after a purchase, and if it is null or empty a purchase does
     * not close the screen.
     */
    private var pageSource: String? = null
    /**
     * Set in setupViews; onDestroy, the close button and each branch of closeAfterPurchase cancel
     * it and set it to null.
     */
    private var animation: Animation? = null
    // 0 for week, 1 for month
    private var selectedPlan: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The entry event is logged on every create with a non-null intent, even when no source
        // extra is present.
        intent?.let {
            if (it.hasExtra(KEY_PAGE_SOURCE)) {
                pageSource = it.getStringExtra(KEY_PAGE_SOURCE)
            }
            logPremiumEnter()
        }
        setupViews()
        observeBilling()
        // The flag is written only the first time, so later openings make no storage write.
        if (!StorageUtil.getBoolean("pref_splash_subscribe", false)) StorageUtil.putBoolean(
            "pref_splash_subscribe",
            true
        )
    }

    override fun setupStatusBar() {
        StatusBarStyler.INSTANCE.applyVipStatusBar(this)
    }

    override fun getPageName(): String = "VipSquareActivity"

    companion object {
        private const val KEY_PAGE_SOURCE = "PAGE_SOURCE"
        /**
         * The extra is put even when source is null; hasExtra is then true but getStringExtra
         * gives null, so pageSource stays null.
         */
        fun newIntent(context: Context, source: String?): Intent {
            return Intent(
                context, VipSquareActivity::class.java
            ).apply {
                putExtra(KEY_PAGE_SOURCE, source)
            }
        }
    }

    private fun logPremiumEnter() {
        with(ExtraBundle()) {
            pageSource?.let {
                putString("source", it)
            }
            AnalyticsLogger.getInstance().logEventWithBundle("premium_enter", bundle, 2)
        }
    }

    private fun logPremiumSuccess() {
        with(ExtraBundle()) {
            pageSource?.let {
                putString("source", it)
            }
            AnalyticsLogger.getInstance().logEventWithBundle("premium_success", bundle, 2)
        }
    }

    override fun createBinding(): ActivityVipSquareBinding {
        return ActivityVipSquareBinding.inflate(layoutInflater)
    }

    /**
     * Cancelling here stops the continue-button animation if the activity is destroyed without
     * going through a close path.
     */
    override fun onDestroy() {
        super.onDestroy()
        animation?.cancel()
        animation = null
    }

    /**
     * The plan cards only change selectedPlan, their backgrounds and which check mark shows;
     * nothing is bought until the continue button is pressed.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.vip_close -> {
                animation?.cancel()
                animation = null
                finish()
            }
            R.id.month_vip_price -> {
                selectedPlan = 1
                binding.weekVipPrice.setBackgroundResource(R.drawable.bg_week_vip)
                binding.monthVipPrice.setBackgroundResource(R.drawable.bg_vip_price)
                binding.vipSelectedMonth.visibility = View.VISIBLE
                binding.vipSelectedWeek.visibility = View.GONE
            }
            R.id.week_vip_price -> {
                selectedPlan = 0
                binding.weekVipPrice.setBackgroundResource(R.drawable.bg_vip_price)
                binding.monthVipPrice.setBackgroundResource(R.drawable.bg_week_vip)
                binding.vipSelectedMonth.visibility = View.GONE
                binding.vipSelectedWeek.visibility = View.VISIBLE
            }
            R.id.vip_continue_button -> {
                logPremiumContinue()
                // elementAtOrNull means an index past the end of SkuIds.skus gives null. For
                // example, with only one SKU and the month plan selected (index 1), the result is
                // null and startPurchase returns without buying.
                startPurchase(SkuIds.skus.elementAtOrNull(selectedPlan))
            }
        }
    }

    fun setupViews() {
        binding.monthVipPrice.setOnClickListener(this)
        binding.weekVipPrice.setOnClickListener(this)
        binding.vipContinueButton.setOnClickListener(this)
        binding.vipClose.setOnClickListener(this)
        val innerView = binding.tvVipContent
        // This lets the content text scroll inside its own TextView.
        innerView.movementMethod = ScrollingMovementMethod.getInstance()
        animation = AnimationUtils.loadAnimation(
            this, R.anim.vip_continue_anim
        )
        binding.vipContinueButton.startAnimation(animation)
        val spannable = SpannableString(getString(R.string.privacy_policy_vip))
        // The underline spans the whole string, from 0 to its length.
        spannable.setSpan(UnderlineSpan(), 0, spannable.length, 0)
        binding.tvPrivacy.text = spannable
        binding.tvPrivacy.setOnClickListener { openPrivacyPolicy(this) }
    }

    private fun logPremiumContinue() {
        with(ExtraBundle()) {
            if (selectedPlan == 0) {
                putString("type", "week")
            } else {
                putString("type", "month")
            }
            AnalyticsLogger.getInstance().logEventWithBundle("premium_continue", bundle, 2)
        }
    }

    private fun openPrivacyPolicy(context: Context) {
        try {
            val viewIntent = Intent()
            viewIntent.action = Intent.ACTION_VIEW
            viewIntent.data = Uri.parse("https://policy-site.example/Privacy_Policy.html")
            // The view is started as a new task. Any exception from startActivity, such as having
            // no app to open the link, is caught and printed so the screen stays open.
            viewIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(viewIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun startPurchase(sku: String?) {
        // Null or blank SKUs are ignored, so no billing call is made.
        if (sku.isNullOrBlank()) return
        val billingRepository = Billing.INSTANCE.billingRepository
        billingRepository.buySku(this, sku)
    }

    private fun observeBilling() {
        // The flow is collected only while the activity is at least STARTED. Each true value calls
        // closeAfterPurchase, and false values are ignored.
        AdBlockBilling.getSubscriptionStateFlow().flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach {
                if (it) {
                    closeAfterPurchase()
                }
            }
            .launchIn(lifecycleScope)

        // These fixed amounts show until the price flows emit, and they are also what catch emits
        // if a price lookup fails.
        binding.squarePayWeek.text = getString(R.string.every_week, "$0.99")
        binding.squarePayMonth.text = getString(R.string.every_month, "$2.99")

        lifecycleScope.launch {
            // Index 0 is the weekly SKU and index 1 the monthly one, the same indices selectedPlan
            // uses.
            Billing.INSTANCE.billingRepository.getSkuPrice(SkuIds.skus[0]).catch {
                emit("$0.99")
            }.collect {
                binding.squarePayWeek.text = getString(R.string.every_week, it)
            }
        }

        lifecycleScope.launch {
            Billing.INSTANCE.billingRepository.getSkuPrice(SkuIds.skus[1]).catch {
                emit("$2.99")
            }.collect {
                binding.squarePayMonth.text = getString(R.string.every_month, it)
            }
        }

        lifecycleScope.launch {
            Billing.INSTANCE.billingRepository
                .getSkuDetails(SkuIds.skus[1])
                .catch {}
                .collect { productDetails ->
                    val pricingPhase = productDetails?.subscriptionOfferDetails?.firstOrNull()
                        ?.pricingPhases?.pricingPhaseList?.firstOrNull()
                    if (pricingPhase != null) {
                        // The computed values are not used further
                        Currency.getInstance(pricingPhase.priceCurrencyCode)
                        String.format("%.2f", pricingPhase.priceAmountMicros.toDouble() / 4000000)
                    }
                }
        }
    }
    private fun closeAfterPurchase() {
        // With no source tag, the purchase is neither logged nor followed by closing the screen.
        if (TextUtils.isEmpty(pageSource)) {
            return
        }
        logPremiumSuccess()
        // Only the listed detail, list and feature sources get RESULT_OK. For example, "icon" sets
        // RESULT_OK and finishes, while "home" or any unlisted tag just finishes and leaves the
        // result unset.
        when (pageSource) {
            "auto", "home" -> {
                animation?.cancel()
                animation = null
                finish()
            }
            "wallpaper_4d_detail",
            "wallpaper_list",
            "wallpaper_gravity_detail",
            "wallpaper_dinosaur_detail",
            "call_set",
            "wallpaper_double_detail",
            "try",
            "icon",
            "wallpaper_static_detail",
            "wallpaper_live_detail",
            "wallpaper_theme_detail" -> {
                animation?.cancel()
                animation = null
                setResult(RESULT_OK)
                finish()
            }
            else -> {
                animation?.cancel()
                animation = null
                finish()
            }
        }
    }

}
