/*
 * Shows a dialog-style window with a trial text field that raises the soft keyboard, fades its
 * content in once the keyboard appears, and then replays two scripted taps on the keyboard view.
 * setupViews wires the click, editor and back listeners and a KeyboardVisibilityObserver, whose
 * shown event starts simulateTouch and whose hidden event runs resetSimulation. An
 * UnlockViewModel, built from the "key_theme_name" extra, drives which apply controls are visible
 * and is refreshed on resume and released on pause. The static InputTouchPresenter.fingerOnly flag
 * is set while taps are replayed and cleared on pause, on reset and after the second tap.
 */
package com.bralerix.customize

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import ads.AnalyticsLogger as Analytics
import ads.ForegroundState
import app.ads2.BannerAdFactory
import app.ads2.NativeAdViewModel
import base.BaseBindActivity
import app.binding.ActivityKeyboardApplyBinding
import com.android.inputmethod.latin.LatinIME
import com.bralerix.widget.KeyBoardApplyEditText
import com.wallpapers.ai.live.icons.themes.keyboards.R
import app.config.AdBlockBilling
import app.keyboard.controller.InputTouchPresenter
import app.core.ColorArrays
import app.effect2.KeyboardUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.model3.TaggedValue
import org.greenrobot.eventbus.EventBus
import app.unlock.ApplyState
import app.unlock.UnlockViewModel
import app.unlock.UnlockViewModelFactory
import app.util2.KeyboardVisibilityObserver
import app.util2.StatusBarStyler

/**
 * 管理键盘的专用Activity
 */
class CustomizeManagementKeyboardActivity : BaseBindActivity<ActivityKeyboardApplyBinding>(),
    View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Created in setupViews and unregistered in onDestroy; stays null until onCreate runs.
     */
    private var keyboardObserver: KeyboardVisibilityObserver? = null
    /**
     * Created lazily on first access with a banner factory for the "themeNativeBanner" slot; only
     * touched in onCreate when ad blocking is off.
     */
    private val adViewModel by viewModels<NativeAdViewModel> { BannerAdFactory("themeNativeBanner") }

    /**
     * The factory reads the theme name extra when the view model is first accessed, so a missing
     * extra passes null to UnlockViewModelFactory.
     */
    private val unlockViewModel by viewModels<UnlockViewModel> {
        val themeName = intent.getStringExtra("key_theme_name")
        UnlockViewModelFactory(themeName)
    }
    override fun createBinding(): ActivityKeyboardApplyBinding = ActivityKeyboardApplyBinding.inflate(layoutInflater)

    private fun setupViews() {

        // The ad container is shown only when ad blocking is off, matching the loadAd guard in
        // onCreate.
        if (!AdBlockBilling.isAdBlockEnabled()) {
            binding.adContainer.visibility = View.VISIBLE
        } else {
            binding.adContainer.visibility = View.GONE
        }

        // 键盘弹出后再显示
        binding.alpha = 0f

        binding.setOnClickListener(this)

        // The screen height in pixels is passed to the observer along with the root view.
        keyboardObserver = KeyboardVisibilityObserver(binding.root, resources.displayMetrics.heightPixels).apply {
            addListener(keyboardListener)
        }

        // 试用文本框
        binding.contentLayout.setOnClickListener(null)
        binding.etKeyboardApply.setOnBackListener(object : KeyBoardApplyEditText.BackListener {
            override fun onBack() {
                ColorArrays.hideSoftInput(this@CustomizeManagementKeyboardActivity)
                onBackPressed()
            }
        })
        binding.etKeyboardApply.setOnClickListener(this)
        binding.etKeyboardApply.setOnEditorActionListener(this)
        // Posted so the keyboard is requested after the current main-thread work ends rather than
        // inside onCreate.
        binding.etKeyboardApply.post { ColorArrays.showSoftInput(this, binding.etKeyboardApply) }
        binding.etKeyboardApply.setHint(R.string.try_keyboard)
    }

    override fun setupStatusBar() {
        // Ad blocking selects the keyboard status bar style; otherwise the dark style is applied.
        if (AdBlockBilling.isAdBlockEnabled()) {
            StatusBarStyler.applyStatusBarWithKeyboard(this)
        } else {
            StatusBarStyler.applyDarkStatusBar(this)
        }

    }

    override fun getPageName(): String? = "CustomizeManagementKeyboardActivity"

    /**
     * The window attaches after onCreate, so this CENTER gravity and full-screen size replace the
     * TOP|LEFT gravity set there.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val decorView = window.decorView
        val params = decorView.layoutParams as WindowManager.LayoutParams
        params.gravity = Gravity.CENTER
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        windowManager.updateViewLayout(decorView, params)
    }

    override fun onBackPressed() {
        // Guards against a second finish when several paths (done key, down arrow, back listener)
        // fire together.
        if (isFinishing) {
            return
        }
        supportFinishAfterTransition()
    }

    override fun onClick(v: View?) {
        // A null view is ignored; only the two ids below are acted on.
        val viewId = v?.id ?: return
        when (viewId) {
            R.id.iv_keyboard_apply_down -> {
                if (ColorArrays.isSoftInputShown(this, binding.etKeyboardApply)) {
                    ColorArrays.hideSoftInput(this)
                }
                onBackPressed()
            }

            // Logs the apply event, then asks the view model to cancel; the cancelled observer may
            // refocus the field afterwards.
            R.id.tv_keyboard_apply -> {
                Analytics.getInstance().logEvent("diy_my_theme_apply", 2)
                unlockViewModel.cancel()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window feature, flags and theme are set before super.onCreate; requestWindowFeature is
        // only honored before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // With FLAG_NOT_TOUCH_MODAL, touches outside this window go to windows behind it;
        // FLAG_WATCH_OUTSIDE_TOUCH still reports them as ACTION_OUTSIDE.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )
        window.setFlags(
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
        )
        setTheme(R.style.Night_Dialog)
        super.onCreate(savedInstanceState)

        // Portrait is locked only on releases before Android O.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        val params = window.attributes
        window.decorView.setPadding(0,0,0,0);
        params.gravity = Gravity.TOP or Gravity.LEFT
        params.verticalMargin = 0f
        window.setAttributes(params)
        setupViews()
        observeViewModels()
        if(!AdBlockBilling.isAdBlockEnabled()) {
            adViewModel.loadAd(binding.adContainer, this)
        }
    }

    override fun onDestroy() {
        keyboardObserver?.removeListener(keyboardListener)
        super.onDestroy()
    }

    /**
     * Done hides the keyboard and closes the screen; returning false leaves the action unconsumed
     * so default handling still runs.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            ColorArrays.hideSoftInput(this)
            onBackPressed()
        }
        return false
    }

    override fun onPause() {
        super.onPause()
        ColorArrays.hideSoftInput(this)
        unlockViewModel.releaseSession()
        // Cleared here so a replay cut off by pausing does not leave the flag set.
        InputTouchPresenter.fingerOnly = false
    }

    override fun onResume() {
        super.onResume()
        unlockViewModel.initPageState()
    }

    override fun onStart() {
        super.onStart()
        ForegroundState.setForeground(true)
    }

    override fun onStop() {
        super.onStop()
        ForegroundState.setForeground(false)
        // Each stop posts a TaggedValue(23) on the default EventBus.
        EventBus.getDefault().post(TaggedValue(23))
    }

    /**
     * Initialized with the object, before onCreate, so it is non-null when setupViews registers
     * it.
     */
    private val keyboardListener = object : KeyboardVisibilityObserver.KeyboardListener {
        override fun onKeyboardHidden() {
            resetSimulation()
        }

        override fun onKeyboardShown(height: Int) {
            // alpha starts at 0 in setupViews, so only the first shown event sees flagInitShown
            // true.
            val flagInitShown = binding.alpha != 1f
            if (flagInitShown) {
                binding.alpha = 1f
            }
            val name = intent?.getStringExtra("key_theme_name")
            // With no theme name the first show only reveals the content; later shows, such as
            // after the cancelled observer reopens the keyboard, still run the replay.
            if (name.isNullOrBlank() && flagInitShown) {
                return
            }
            // 键盘开启模拟用户触摸动画
            simulateTouch()
        }
    }

    /**
     * Holds the last launched replay; resetSimulation uses it to decide whether to clear the text.
     */
    private var simulationJob: Job? = null
    /**
     * Prevents overlapping replays; reset through invokeOnCompletion however the coroutine ends.
     */
    private var simulationRunning = false

    private fun simulateTouch() {
        if (simulationRunning) return

        // lifecycleScope runs the body at once until the first delay, so simulationRunning is true
        // before this call returns.
        simulationJob = lifecycleScope.launch {
            simulationRunning = true
            delay(200)

            val keyboard = LatinIME.getInstance()
            // The replay proceeds when LatinIME has no instance or its input view is shown, and
            // stops if there is no keyboard view.
            if (keyboard == null || keyboard.isInputViewShown) {
                val inputView = KeyboardUtils.getKeyboardView() ?: return@launch
                var downTime = SystemClock.uptimeMillis()
                InputTouchPresenter.fingerOnly = true
                // First tap at a third of the view's width and height, e.g. (360, 200) on a
                // 1080x600 view; down, move and up share one downTime, with move and up stamped 20
                // ms later.
                inputView.dispatchTouchEvent(
                    MotionEvent.obtain(
                        downTime, downTime, MotionEvent.ACTION_DOWN,
                        inputView.width / 3f,
                        inputView.height / 3f,
                        0
                    )
                )
                delay(20)
                inputView.dispatchTouchEvent(
                    MotionEvent.obtain(
                        downTime, downTime + 20, MotionEvent.ACTION_MOVE,
                        inputView.width / 3f,
                        inputView.height / 3f,
                        0
                    )
                )
                inputView.dispatchTouchEvent(
                    MotionEvent.obtain(
                        downTime, downTime + 20, MotionEvent.ACTION_UP,
                        inputView.width / 3f,
                        inputView.height / 3f,
                        0
                    )
                )
                // Three key events with code -5 follow each tap.
                KeyboardUtils.sendKeyEvent(-5)
                KeyboardUtils.sendKeyEvent(-5)
                KeyboardUtils.sendKeyEvent(-5)
                delay(80)
                // The keyboard state is re-read after the 80 ms pause, since it may have closed
                // during the first tap.
                val newKeyboard = LatinIME.getInstance()
                if (newKeyboard == null || newKeyboard.isInputViewShown) {
                    downTime = SystemClock.uptimeMillis()
                    // Second tap at 2.9/4 of the width and half the height, e.g. (783, 300) on a
                    // 1080x600 view, with a 30 ms gap.
                    inputView.dispatchTouchEvent(
                        MotionEvent.obtain(
                            downTime, downTime, MotionEvent.ACTION_DOWN,
                            inputView.width / 4f * 2.9f,
                            inputView.height / 4f * 2f,
                            0
                        )
                    )
                    delay(30)
                    inputView.dispatchTouchEvent(
                        MotionEvent.obtain(
                            downTime, downTime + 30, MotionEvent.ACTION_MOVE,
                            inputView.width / 4f * 2.9f,
                            inputView.height / 4f * 2f,
                            0
                        )
                    )
                    inputView.dispatchTouchEvent(
                        MotionEvent.obtain(
                            downTime, downTime + 30, MotionEvent.ACTION_UP,
                            inputView.width / 4f * 2.9f,
                            inputView.height / 4f * 2f,
                            0
                        )
                    )
                    KeyboardUtils.sendKeyEvent(-5)
                    KeyboardUtils.sendKeyEvent(-5)
                    KeyboardUtils.sendKeyEvent(-5)
                    // Only reached when the second tap runs; otherwise pause or reset clears the
                    // flag.
                    InputTouchPresenter.fingerOnly = false
                }
            }
        }
        simulationJob?.invokeOnCompletion { simulationRunning = false }
    }

    private fun observeViewModels() {
        unlockViewModel.applyState.observe(this) { state ->
            when (state) {
                // APPLY shows the apply text, COMPLETE shows the done icon, APPLIED hides both,
                // and any other state hides both too.
                ApplyState.APPLY -> {
                    binding.tvApply.visibility = View.VISIBLE
                    binding.ivApplyComplete.visibility = View.GONE
                }

                ApplyState.COMPLETE -> {
                    binding.tvApply.visibility = View.GONE
                    binding.ivApplyComplete.visibility = View.VISIBLE
                }

                ApplyState.APPLIED -> {
                    binding.tvApply.visibility = View.GONE
                    binding.ivApplyComplete.visibility = View.GONE
                }

                else -> {
                    binding.ivApplyComplete.visibility = View.GONE
                    binding.tvApply.visibility = View.GONE
                    binding.ivApplyComplete.visibility = View.GONE
                }
            }
        }

        // When loading finishes while the state is already COMPLETE, the done icon is shown again.
        unlockViewModel.loaded.observe(this) { loaded ->
            if (loaded && unlockViewModel.applyState.value == ApplyState.COMPLETE) {
                binding.tvApply.visibility = View.GONE
                binding.ivApplyComplete.visibility = View.VISIBLE
            }
        }

        unlockViewModel.cancelled.observe(this) { cancel ->
            if (cancel) {
                // After a 500 ms pause the trial field is focused, clicked and given the keyboard
                // again, which fires onKeyboardShown and a new replay.
                lifecycleScope.launch {
                    delay(500)
                    binding.etKeyboardApply.requestFocus()
                    binding.etKeyboardApply.performClick()
                    val activity = this@CustomizeManagementKeyboardActivity
                    ColorArrays.showSoftInput(activity, activity.binding.etKeyboardApply)
                }
            }
        }
    }

    private fun resetSimulation() {
        // The text is cleared only if a replay was launched since the last reset, removing what it
        // typed.
        if (simulationJob != null) {
            binding.etKeyboardApply.setText("")
        }
        simulationJob = null
        InputTouchPresenter.fingerOnly = false
    }

    companion object {
        /**
         * name may be null; the extra key is the one read by unlockViewModel and onKeyboardShown.
         */
        fun newIntent(context: Context, name: String?): Intent {
            return Intent(context, CustomizeManagementKeyboardActivity::class.java)
                .apply { putExtra("key_theme_name", name) }
        }
    }
}
