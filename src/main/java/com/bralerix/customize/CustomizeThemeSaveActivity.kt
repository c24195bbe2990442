/*
 * Hosts a screen where a custom keyboard theme, named by an intent extra, is applied and then
 * tried out in a text field. The ApplyStyleViewModel's LiveData controls the screen. It toggles
 * the apply and back controls, can finish the activity, and after a save it focuses the field and
 * opens the keyboard. When the keyboard observer reports the keyboard shown, a coroutine sends
 * synthetic touches and key events to the keyboard view once. Hiding the keyboard clears that
 * input. The close button, the IME Done action and the edit text's back listener all call
 * onBackPressed, which shows the tab ad only on the first back and then finishes.
 */
package com.bralerix.customize

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.ads2.BannerAdFactory
import app.ads2.NativeAdViewModel
import app.ads2.TabAdViewModel
import app.binding.ActivityCustomizeThemeSaveBinding
import app.config.AdBlockBilling
import app.core.ColorArrays
import app.keyboard.controller.InputTouchPresenter
import app.model3.TaggedValue
import app.effect2.KeyboardUtils
import app.unlock.ApplyStyleViewModel
import app.unlock.SettingsViewModelFactory
import app.unlock.ApplyStep
import app.util2.KeyboardModeHelper
import app.util2.KeyboardVisibilityObserver
import app.util2.StatusBarStyler
import base.BaseBindActivity
import com.android.inputmethod.latin.LatinIME
import com.wallpapers.ai.live.icons.themes.keyboards.R
import ads.AnalyticsLogger
import ads.ForegroundState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class CustomizeThemeSaveActivity :
    BaseBindActivity<ActivityCustomizeThemeSaveBinding>(),
    View.OnClickListener,
    TextWatcher,
    TextView.OnEditorActionListener {

    /**
     * Loaded into adContainer from setupViews, and only when ad blocking is off.
     */
    private val adViewModel: NativeAdViewModel by viewModels { BannerAdFactory("themeNativeBanner") }
    /**
     * Shows the tab ad in onPostCreate and again on the first back press.
     */
    private val saveViewModel: TabAdViewModel by viewModels()
    /**
     * The factory gets the theme name passed through createIntent, or null if the extra is absent.
     */
    private val applyViewModel: ApplyStyleViewModel by viewModels {
        SettingsViewModelFactory(intent.getStringExtra(KEY_THEME_NAME))
    }
    /**
     * Once true, onBackPressed skips the tab ad and onResume finishes instead of preparing the
     * style.
     */
    private var backPressed = false
    private var keyboardSizeHelper: KeyboardVisibilityObserver? = null
    /**
     * Never reset, so the simulation runs at most once per activity instance.
     */
    private var touchSimulationStarted = false
    /**
     * Set only when the simulation launches; clearInputAndReset reads it to decide whether to
     * clear the field.
     */
    private var touchSimulationJob: Job? = null
    private val keyboardSizeListener: KeyboardVisibilityObserver.KeyboardListener =
        object : KeyboardVisibilityObserver.KeyboardListener {
            override fun onKeyboardHidden() {
                clearInputAndReset()
            }

            override fun onKeyboardShown(res: Int) {
                runTouchSimulation()
            }
        }

    // Simulates two taps on the keyboard view, each followed by three key events; runs only once.
    private fun runTouchSimulation() {
        if (touchSimulationStarted) {
            return
        }
        touchSimulationJob = lifecycleScope.launch {
            touchSimulationStarted = true
            val ime = LatinIME.getInstance()
            // If an IME exists but its input view is hidden, the job exits with the flag still
            // set, so no retry happens.
            if (ime != null && !ime.isInputViewShown) {
                return@launch
            }
            val keyboardView = KeyboardUtils.getKeyboardView() ?: return@launch
            val now = SystemClock.uptimeMillis()
            InputTouchPresenter.fingerOnly = true
            delay(200L)
            // The tap lands at one third of width and height, e.g. a 1080x600 view gives (360,
            // 200). Its timestamps derive from `now`, captured before the 200 ms delay.
            keyboardView.dispatchTouchEvent(
                MotionEvent.obtain(
                    now,
                    now,
                    MotionEvent.ACTION_DOWN,
                    keyboardView.width / 3.0f,
                    keyboardView.height / 3.0f,
                    0
                )
            )
            delay(20L)
            keyboardView.dispatchTouchEvent(
                MotionEvent.obtain(
                    now,
                    now + 20,
                    MotionEvent.ACTION_MOVE,
                    keyboardView.width / 3.0f,
                    keyboardView.height / 3.0f,
                    0
                )
            )
            keyboardView.dispatchTouchEvent(
                MotionEvent.obtain(
                    now,
                    now + 20,
                    MotionEvent.ACTION_UP,
                    keyboardView.width / 3.0f,
                    keyboardView.height / 3.0f,
                    0
                )
            )

            // Key code -5 is sent three times right after the first tap's up event.
            KeyboardUtils.sendKeyEvent(-5)
            KeyboardUtils.sendKeyEvent(-5)
            KeyboardUtils.sendKeyEvent(-5)
            delay(80L)
            val newIme = LatinIME.getInstance()
            // The second tap runs if no IME instance exists or its input view is still shown after
            // 80 ms.
            if ((newIme == null || newIme.isInputViewShown)) {
                val nowTime = SystemClock.uptimeMillis()
                // (width/4)*2.9 and (height/4)*2 place this tap at 72.5% and 50%, e.g. (783, 300)
                // on a 1080x600 view.
                keyboardView.dispatchTouchEvent(
                    MotionEvent.obtain(
                        nowTime,
                        nowTime,
                        MotionEvent.ACTION_DOWN,
                        ((keyboardView.width / 4.0f) * 2.9f),
                        ((keyboardView.height / 4.0f) * 2.0f),
                        0
                    )
                )
                delay(30L)
                keyboardView.dispatchTouchEvent(
                    MotionEvent.obtain(
                        nowTime,
                        nowTime + 30,
                        MotionEvent.ACTION_MOVE,
                        ((keyboardView.width / 4.0f) * 2.9f),
                        ((keyboardView.height / 4.0f) * 2.0f),
                        0
                    )
                )
                keyboardView.dispatchTouchEvent(
                    MotionEvent.obtain(
                        nowTime,
                        nowTime + 30,
                        MotionEvent.ACTION_UP,
                        ((keyboardView.width / 4.0f) * 2.9f),
                        ((keyboardView.height / 4.0f) * 2.0f),
                        0
                    )
                )

                KeyboardUtils.sendKeyEvent(-5)
                KeyboardUtils.sendKeyEvent(-5)
                KeyboardUtils.sendKeyEvent(-5)
                InputTouchPresenter.fingerOnly = false
            }
        }
    }

    override fun setupStatusBar() {
        StatusBarStyler.applyStatusBar(this)
    }

    override fun createBinding(): ActivityCustomizeThemeSaveBinding {
        return ActivityCustomizeThemeSaveBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        observeViewModels()
    }

    private fun setupViews() {
        binding.setClickListener(this)
        binding.editText.setFocusable(true)
        binding.editText.setFocusableInTouchMode(true)
        binding.editText.setOnBackListener {
            onBackPressed()
        }
        binding.editText.addTextChangedListener(this)
        binding.editText.setOnEditorActionListener(this)
        binding.tvAction.visibility = View.VISIBLE
        // Gets the root view and the full display height in pixels; the listener is removed in
        // onDestroy.
        keyboardSizeHelper = KeyboardVisibilityObserver(binding.root, resources.displayMetrics.heightPixels).also { it.addListener(keyboardSizeListener) }
        // Page state is initialised before the ad load and before any observer is attached in
        // observeViewModels.
        applyViewModel.initPageState()
        if (!AdBlockBilling.isAdBlockEnabled()) {
            adViewModel.loadAd(binding.adContainer, this)
        }
    }

    private fun observeViewModels() {
        // A true value from `loading` closes the screen; false does nothing.
        applyViewModel.loading.observe(this) { finishNow ->
            if (finishNow) {
                finish()
            }
        }
        applyViewModel.completed.observe(this) { visible ->
            if (visible) {
                binding.tvAction.visibility = View.GONE
                binding.ivBack.visibility = View.VISIBLE
            }
        }
        // After a successful save, the field gets focus and the keyboard opens 500 ms later.
        // Opening it triggers onKeyboardShown and so the touch simulation.
        applyViewModel.saveResult.observe(this) { saved ->
            if (saved) {
                lifecycleScope.launch {
                    delay(500L)
                    binding.editText.requestFocus()
                    binding.editText.performClick()
                    ColorArrays.showKeyboard(this@CustomizeThemeSaveActivity, binding.editText)
                }
            }
        }
        // Any step other than APPLY or COMPLETE only hides the back icon and leaves the other
        // views unchanged.
        applyViewModel.applyStatus.observe(this) { step ->
            when (step) {
                ApplyStep.APPLY -> {
                    binding.tvAction.visibility = View.VISIBLE
                    binding.viewBackground.visibility = View.VISIBLE
                    binding.ivBack.visibility = View.GONE
                }
                ApplyStep.COMPLETE -> {
                    binding.viewBackground.visibility = View.VISIBLE
                    binding.tvAction.visibility = View.GONE
                    binding.ivBack.visibility = View.VISIBLE
                }
                else -> {
                    binding.ivBack.visibility = View.GONE
                }
            }
        }
    }

    private fun clearInputAndReset() {
        // Clears the field only if the simulation job was launched, removing whatever the injected
        // events produced.
        if (touchSimulationJob != null) {
            binding.editText.setText("")
        }
        touchSimulationJob = null
        InputTouchPresenter.fingerOnly = false
    }

    override fun onPause() {
        super.onPause()
        ColorArrays.hideKeyboard(this)
        // Discarding the style here pairs with prepareStyle in onResume, so the style is prepared
        // again each time the screen resumes.
        applyViewModel.discardStyle()
        ForegroundState.setForeground(false)
        // Posts a TaggedValue(23) on the default EventBus to any subscriber each time the screen
        // pauses.
        EventBus.getDefault().post(TaggedValue(23))
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        saveViewModel.showTabAdFromActivity(this)
    }

    override fun onResume() {
        super.onResume()
        ForegroundState.setForeground(true)
        // After a back press, the keyboard mode is applied and the screen finishes if it isn't
        // already finishing.
        if (backPressed) {
            KeyboardModeHelper.applyMode(true)
            if (!isFinishing) {
                finish()
            }
        } else {
            applyViewModel.prepareStyle()
        }
    }

    override fun onBackPressed() {
        // The ad is shown only on the first back; later calls just finish again.
        if (!backPressed) {
            saveViewModel.showTabAdFromActivity(this)
        }
        backPressed = true
        finish()
    }

    override fun onDestroy() {
        // Listeners are detached before super.onDestroy so the field and observer stop calling
        // into a destroyed activity.
        binding.editText.setOnEditorActionListener(null)
        binding.editText.removeTextChangedListener(this)
        keyboardSizeHelper?.removeListener(keyboardSizeListener)
        super.onDestroy()
    }

    override fun getPageName(): String {
        return "CustomizeThemeSaveActivity"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_customize_theme_save_close -> {
                onBackPressed()
            }
            // Empties the field and puts the cursor at 0; onTextChanged then reports no pending
            // update.
            R.id.iv_customize_theme_save_clear -> {
                binding.editText.setText("")
                binding.editText.setSelection(0)
            }
            R.id.tv_customize_theme_save_apply -> {
                // Logs diy_theme_apply with value 2 before asking the view model to apply the
                // pending style.
                AnalyticsLogger.getInstance().logEvent("diy_theme_apply", 2)
                applyViewModel.applyPendingStyle()
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Marks an update pending when the text is non-empty; a null sequence counts as length 0.
        binding.setPendingUpdate((s?.length ?: 0) > 0)
    }

    override fun afterTextChanged(s: Editable?) = Unit

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Done acts like back; returning false reports the action as not consumed.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onBackPressed()
        }
        return false
    }

    companion object {
        private const val KEY_THEME_NAME = "key_theme_name"

        /**
         * Puts the theme name under KEY_THEME_NAME, which the applyViewModel factory reads back.
         */
        fun createIntent(context: Context, themeName: String): Intent {
            return Intent(context, CustomizeThemeSaveActivity::class.java).apply {
                putExtra(KEY_THEME_NAME, themeName)
            }
        }
    }
}
