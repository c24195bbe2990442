/*
 * Shows the user's custom keyboard themes in a two-column grid and lets the user delete them.
 * onCreate builds the list, loads the themes off the main thread and records the current theme.
 * onStart reloads the list only after that first load has set a count, and onResume re-marks the
 * applied theme when it has changed. The delete icon toggles edit mode: the first tap starts
 * selection, and the second tap deletes the selected themes, saves on the IO dispatcher and shows
 * a blocking dialog meanwhile.
 */
package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import ads.AnalyticsLogger
import app.adapter.CustomThemeAdapter
import app.binding.CustomizeManagementBinding
import app.core.ColorArrays
import app.core.DensityUtils
import app.theme.BaseTheme
import app.theme.ThemeManager
import app.util2.StatusBarStyler
import com.android.inputmethod.latin.LatinIME
import com.bralerix.application.AppContext
import com.bralerix.customize.CustomizeManagementKeyboardActivity
import com.wallpapers.ai.live.icons.themes.keyboards.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.afollestad.materialdialogs.MaterialDialog

/**
 * The binding is created through createBinding, and clicks on its views reach onClick because
 * setupList registers this activity as the listener.
 */
class CustomizeManagementActivity : BaseInterAdAct<CustomizeManagementBinding>(), android.view.View.OnClickListener {
    private var adapter: CustomThemeAdapter? = null
    /**
     * Stays -1 until the first load in loadUserThemes completes, then holds the number of saved
     * user themes.
     */
    private var userThemeCount: Int = -1
    /**
     * Compared by reference-or-equals with ThemeManager's current theme so that onResume touches
     * the adapter only when the applied theme changed elsewhere.
     */
    private var currentTheme: BaseTheme? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupList()
        loadUserThemes()
        currentTheme = ThemeManager.getInstance().getCurrent()
        showDetailAd()
    }
    override fun onResume() {
        super.onResume()
        val themeNow = ThemeManager.getInstance().getCurrent()
        if (themeNow != currentTheme) {
            currentTheme = themeNow
            // The adapter is told the new key so its applied marker moves, for example after a
            // theme is applied from the keyboard screen.
            adapter?.markApplied(themeNow.getKey())
        }
    }


    override fun onStart() {
        super.onStart()
        // Only reload once the initial load has finished
        if (userThemeCount >= 0) {
            lifecycleScope.launch {
                val themes = withContext(Dispatchers.IO) {
                    ThemeManager.getInstance().allUserCustomizeThemes.apply { sort() }
                }
                val count = themes.size
                // The list and icon are refreshed only when the size differs from the cached
                // count, e.g. 3 cached and 4 loaded triggers setCustomThemes.
                if (count != userThemeCount) {
                    userThemeCount = count
                    adapter?.setCustomThemes(themes)
                    binding.rightIcon.visibility =
                        if (count > 0) android.view.View.VISIBLE else android.view.View.GONE
                }
            }
        }
    }

    private fun loadUserThemes() {
        lifecycleScope.launch {
            val customizedThemes = withContext(Dispatchers.IO) {
                // The list is sorted in place before it is handed to the adapter, so the grid
                // order follows the themes' natural ordering.
                ThemeManager.getInstance().allUserCustomizeThemes.apply { sort() }
            }
            userThemeCount = customizedThemes.size
            adapter?.setCustomThemes(customizedThemes)
            // The delete icon is hidden when there are no user themes, since there is nothing to
            // edit.
            binding.rightIcon.visibility =
                if (userThemeCount > 0) android.view.View.VISIBLE else android.view.View.GONE
        }
    }

    private fun setupList() {
        val layoutManager = GridLayoutManager(this, 2)
        binding.itemList.setLayoutManager(layoutManager)
        val dpToPx = DensityUtils.dpToPx(AppContext.getInstance().getContext(), 5.0f)
        val dpToPx2 = DensityUtils.dpToPx(AppContext.getInstance().getContext(), 4.0f)
        // Spacing is 5dp for the first pair of arguments and 4dp for the second pair, converted to
        // pixels for this device.
        val gridSpacingDecoration = GridSpacingDecoration(dpToPx, dpToPx, dpToPx2, dpToPx2)
        // Adds 10dp of header spacing and passes 2, the same value as the grid's span count.
        gridSpacingDecoration.setHeaderSpacing(DensityUtils.dpToPx(AppContext.getInstance().getContext(), 10.0f), 2)
        binding.itemList.addItemDecoration(gridSpacingDecoration)
        adapter = CustomThemeAdapter()
        binding.itemList.setAdapter(adapter)
        binding.setClickListener(this)
        // Kept hidden until loadUserThemes knows whether any themes exist.
        binding.rightIcon.visibility = android.view.View.GONE
    }

    override fun setupStatusBar() {
        StatusBarStyler.applyStatusBar(this)
    }

    override fun getPageName(): String? {
        return "CustomizeManagementActivity"
    }

    override fun onClick(view: android.view.View?) {
        val id = view?.id
        if (id != R.id.iv_customize_management_back) {
            if (id == R.id.fab_keyboard_apply) {
                // Opens the keyboard customise screen with no theme, so it starts from scratch.
                startActivity(CustomizeManagementKeyboardActivity.newIntent(this, null))
            } else if (id == R.id.iv_customize_management_delete) {
                val latinIME = LatinIME.getInstance()
                if (latinIME != null && latinIME.isInputViewShown()) {
                    // The soft keyboard is closed first so it does not cover the grid while themes
                    // are being selected.
                    ColorArrays.hideInputView(this)
                }
                // An activated delete icon means edit mode is on; a second tap confirms the deletion
                if (this.binding.rightIcon.isActivated()) {
                    this.binding.fab.visibility = android.view.View.VISIBLE
                    this.binding.rightIcon.setActivated(false)
                    val adapter = this.adapter
                    if (adapter != null && !adapter.hasSelection()) {
                        adapter.deleteSelected()
                        return
                    }
                    AnalyticsLogger.getInstance().logEvent("diy_my_theme_delete", 2)
                    lifecycleScope.launch {
                        // The dialog goes up before anything is deleted, and it cannot be
                        // cancelled, so the user cannot act while the save runs.
                        showWaitingDialog()
                        adapter?.deleteSelected()
                        val saveTask = async {
                            withContext(Dispatchers.IO) {
                                ThemeManager.getInstance().saveUserThemes()
                            }
                        }
                        // A false result from saveUserThemes skips the reload, leaving the cached
                        // count and icon unchanged.
                        if (saveTask.await()) {
                            val themes = withContext(Dispatchers.IO) {
                                ThemeManager.getInstance().allUserCustomizeThemes.apply { sort() }
                            }
                            this@CustomizeManagementActivity.userThemeCount = themes.size
                            this@CustomizeManagementActivity.binding.rightIcon.visibility =
                                if (userThemeCount > 0) android.view.View.VISIBLE else android.view.View.GONE
                        }
                        // Runs whether or not the save succeeded, so the dialog is always
                        // dismissed.
                        onDeleteFinished()
                    }
                } else {
                    this.binding.fab.visibility = android.view.View.GONE
                    this.binding.rightIcon.setActivated(true)
                    adapter?.setEditMode(true)
                }
            }
        } else {
            this.onBackPressed()
        }
    }
    override fun createBinding(): CustomizeManagementBinding {
        return  CustomizeManagementBinding.inflate(getLayoutInflater())
    }
    private fun showWaitingDialog() {
        val dialog = MaterialDialog.Builder(this)
            .content("Waiting...")
            .cancelable(false)
            .canceledOnTouchOutside(false)
            .build()
        val drawable = GradientDrawable().apply {
            cornerRadius = DensityUtils.dpToPx(AppContext.getInstance().context, 12f).toFloat()
            // Uses a rounded 12dp background in the dialog colour, replacing the window's default
            // background.
            setColor(resources.getColor(R.color.neon_dialog_bg_color))
        }
        dialog.window?.setBackgroundDrawable(drawable)
        showDialog(dialog)
    }
    /** The save after a delete is over: the waiting dialog goes. */
    private fun onDeleteFinished() {
        dismissDialog()
    }

    companion object {
        /**
         * Builds an explicit intent with no extras, because this screen loads all of its data
         * itself.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, CustomizeManagementActivity::class.java)
        }
    }
}
