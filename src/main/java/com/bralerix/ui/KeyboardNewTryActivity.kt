/*
 * Hosts a keyboard "try" page where the user types into an edit field with the app's keyboard,
 * with a banner ad loaded only when asked for. On resume the field is focused and the keyboard
 * requested after 500 ms. The KeyboardVisibilityObserver then reports the keyboard shown, which
 * starts a single scripted run of touch events and key codes on the keyboard view. Hiding the
 * keyboard clears text left by that run. The close button and the Done action lead through
 * onBackPressed, which may show a rate prompt instead of finishing.
 */
package com.bralerix.ui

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
import app.binding.KeyboardNewTryBinding
import app.config.AdBlockBilling
import app.core.ColorArrays
import app.effect2.KeyboardUtils
import app.keyboard.controller.InputTouchPresenter
import app.model3.TaggedValue
import app.rate.RatePromptManager
import app.util2.KeyboardVisibilityObserver
import app.util2.StatusBarStyler
import ads.AnalyticsLogger
import ads.ForegroundState
import base.BaseBindActivity
import com.android.inputmethod.latin.LatinIME
import com.bralerix.widget.KeyBoardApplyEditText
import com.wallpapers.ai.live.icons.themes.keyboards.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * @desc 键盘模拟实体页
 */

class KeyboardNewTryActivity : BaseBindActivity<KeyboardNewTryBinding>(),
    TextView.OnEditorActionListener, TextWatcher, View.OnClickListener{
    /**
     * Set true when a simulation launches and checked by startSimulatedTouch so a second one is
     * not started.
     */
    private var simulating = false
    /**
     * Non-null once a simulation has been launched; clearInput uses it to decide whether to wipe
     * the text, then sets it back to null.
     */
    private var simulationJob: Job? = null
    private var keyboardHeightWatcher: KeyboardVisibilityObserver? = null
    /**
     * Read from the "showAd" extra written by createIntent; the banner loads only when this is
     * true and ad blocking is off.
     */
    private var showAd: Boolean = false
    private val nativeAdViewModel: TabAdViewModel by viewModels()
    private val themeKeyboardAdsViewModel: NativeAdViewModel by viewModels(factoryProducer = { BannerAdFactory("themeNativeBanner") })

    private fun initViews() {
        binding.setClickHandler(this)
        binding.editText.isFocusable = true
        binding.editText.isFocusableInTouchMode = true
        binding.editText.setOnBackListener(object : KeyBoardApplyEditText.BackListener {
            override fun onBack() {
                onBackPressed()
            }
        })
        binding.editText.addTextChangedListener(this)
        binding.editText.setOnEditorActionListener(this)
        showAd = intent.getBooleanExtra("showAd", false)
        // Built from the root view and the screen height in pixels; keyboardListener receives its
        // shown and hidden callbacks and is removed again in onDestroy.
        keyboardHeightWatcher = KeyboardVisibilityObserver(
            binding.root,
            resources.displayMetrics.heightPixels
        )
        keyboardHeightWatcher?.addListener(keyboardListener)

        if (showAd && !AdBlockBilling.isAdBlockEnabled()) {
            themeKeyboardAdsViewModel.loadAd(binding.adContainer, this)
        }
    }

    private fun trackPageShow() {
        nativeAdViewModel.showTabAdFromActivity(this)
    }

    // Dispatches two simulated taps on the keyboard view, each followed by three key codes -5
    private fun startSimulatedTouch() {
        if (simulating) return
        simulationJob = lifecycleScope.launch {
            simulating = true
            delay(200)
            // If LatinIME has no instance the test is null == false, which is false, so the run
            // goes on; it stops only when the input view is known to be hidden.
            if (LatinIME.getInstance()?.isInputViewShown == false) return@launch
            val originView = KeyboardUtils.getKeyboardView() ?: return@launch
            val downTime = SystemClock.uptimeMillis()
            // Stays true for the whole run and is set back to false at its end or by clearInput
            // when the keyboard hides.
            InputTouchPresenter.fingerOnly = true
            // The first tap lands at a third of the view's width and height, e.g. (360, 200) on a
            // 1080×600 view; down, move and up share downTime so they form one gesture, with move
            // and up stamped 20 ms later.
            val event1 = MotionEvent.obtain(
                downTime,
                downTime,
                MotionEvent.ACTION_DOWN,
                originView.width / 3f,
                originView.height / 3f,
                0
            )
            originView.dispatchTouchEvent(event1)
            delay(20)
            val event2 = MotionEvent.obtain(
                downTime,
                downTime + 20,
                MotionEvent.ACTION_MOVE,
                originView.width / 3f,
                originView.height / 3f,
                0
            )
            originView.dispatchTouchEvent(event2)
            val event3 = MotionEvent.obtain(
                downTime,
                downTime + 20,
                MotionEvent.ACTION_UP,
                originView.width / 3f,
                originView.height / 3f,
                0
            )
            originView.dispatchTouchEvent(event3)
            KeyboardUtils.sendKeyEvent(-5)
            KeyboardUtils.sendKeyEvent(-5)
            KeyboardUtils.sendKeyEvent(-5)
            delay(80)
            // Checked again because the keyboard may have been hidden during the 80 ms pause.
            if (LatinIME.getInstance()?.isInputViewShown == false) return@launch
            val downTime2 = SystemClock.uptimeMillis()
            // The second tap sits at 2.9/4 of the width and half the height, e.g. (783, 300) on a
            // 1080×600 view, with a fresh down time and 30 ms between down and the later events.
            var event4 = MotionEvent.obtain(
                downTime2,
                downTime2,
                MotionEvent.ACTION_DOWN,
                originView.width / 4f * 2.9f,
                originView.height / 4f * 2,
                0
            )
            originView.dispatchTouchEvent(event4)
            delay(30)
            event4 = MotionEvent.obtain(
                downTime2,
                downTime2 + 30,
                MotionEvent.ACTION_MOVE,
                originView.width / 4f * 2.9f,
                originView.height / 4f * 2,
                0
            )
            originView.dispatchTouchEvent(event4)
            event4 = MotionEvent.obtain(
                downTime2,
                downTime2 + 30,
                MotionEvent.ACTION_UP,
                originView.width / 4f * 2.9f,
                originView.height / 4f * 2,
                0
            )
            originView.dispatchTouchEvent(event4)
            KeyboardUtils.sendKeyEvent(-5)
            KeyboardUtils.sendKeyEvent(-5)
            KeyboardUtils.sendKeyEvent(-5)
            InputTouchPresenter.fingerOnly = false
            AnalyticsLogger.getInstance().logEvent("simulate_done", 2)
        }
    }

    /**
     * Lets only the first keyboard-shown callback start a simulation; later shows, such as after
     * the user reopens the keyboard, do nothing.
     */
    private var listening = true
    private val keyboardListener = object : KeyboardVisibilityObserver.KeyboardListener {
        override fun onKeyboardShown(height: Int) {
            if (!listening) return
            listening = false
            startSimulatedTouch()
        }

        override fun onKeyboardHidden() {
            clearInput()
        }
    }

    /**
     * Wipes the field only if a simulation was launched since the last hide, so later typing
     * survives later hides; fingerOnly is reset in case the run was cut short.
     */
    private fun clearInput() {
        if (simulationJob != null) {
            binding.editText.setText("")
        }
        simulationJob = null
        InputTouchPresenter.fingerOnly = false
    }

    override fun setupStatusBar() {
        StatusBarStyler.applyStatusBar(this)
    }

    override fun getPageName(): String? {
        return "KeyboardNewTryActivity"
    }

    override fun createBinding(): KeyboardNewTryBinding {
        return KeyboardNewTryBinding.inflate(layoutInflater)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // When the rate prompt is shown the page stays open; only otherwise is the tab ad shown
        // and the activity finished.
        if (!RatePromptManager.getInstance().showRateIfNeeded()) {
            nativeAdViewModel.showTabAdFromActivity(this)
            finish()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                onBackPressed()
            }
            R.id.iv_clear -> {
                binding.editText.setText("")
                binding.editText?.setSelection(0)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        trackPageShow()
    }

    override fun onDestroy() {
        binding.editText.setOnEditorActionListener(null)
        binding.editText.removeTextChangedListener(this)
        keyboardHeightWatcher?.removeListener(keyboardListener)
        super.onDestroy()
    }

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onBackPressed()
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after Done.
        return false
    }

    override fun onPause() {
        super.onPause()
        ColorArrays.unregisterListener(this)
        // Marks the app as leaving the foreground, then notifies default EventBus subscribers with
        // a TaggedValue of 23.
        ForegroundState.setForeground(false)
        EventBus.getDefault().post(TaggedValue(23))
    }

    override fun onResume() {
        super.onResume()
        ForegroundState.setForeground(true)
        // Runs on every resume; this keyboard request is what makes the observer report the
        // keyboard shown, which starts the simulation the first time.
        lifecycleScope.launch {
            delay(500)
            binding.editText.requestFocus()
            binding.editText.performClick()
            ColorArrays.showKeyboard(this@KeyboardNewTryActivity, binding.editText)
        }
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        // The apply control is enabled exactly when the field holds at least one character; a null
        // sequence counts as empty.
        binding.setApplyEnabled(s?.isNotEmpty() == true)
    }

    companion object {
        fun createIntent(
            context: Context,
            showAd: Boolean
        ): Intent {
            // Logs "theme_style_try_show" each time an intent is built, whether or not the
            // activity is then started.
            AnalyticsLogger.getInstance().logEvent("theme_style_try_show", 2)
            val intent = Intent(context, KeyboardNewTryActivity::class.java)
            intent.putExtra("showAd", showAd)
            return intent
        }
    }
}
