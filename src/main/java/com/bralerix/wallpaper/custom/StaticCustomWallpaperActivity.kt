package com.bralerix.wallpaper.custom

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.SeekBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.binding.ColorBarBinding
import app.binding.StaticCustomWallpaperBinding
import app.binding.TextStyleBinding
import app.talletor.model.TextStyle
import app.talletor.style.FontListener
import app.talletor.style.SpacingListener
import app.talletor.style.TextStyleListener
import base.BaseBindActivity
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.math.roundToInt

/**
 * The DIY wallpaper editor, between the DIY list and DiyWallpaperSaveActivity: the picked
 * background with the user's text layers over it (CustomWallpaperView), styled from the color and
 * size panels. Save draws both into one image and opens the save screen, which sets it; its OK
 * result closes the editor.
 */
class StaticCustomWallpaperActivity : BaseBindActivity<StaticCustomWallpaperBinding>() {

    private var colorPanel: ColorBarBinding? = null
    private var sizePanel: TextStyleBinding? = null
    /** The style of the selected text layer, or null. */
    private var style: TextStyle? = null

    private val saveLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /** A double tap on a text layer opens its text for editing. */
    private val editText = FontListener { openTextEntry(it?.text ?: "") }

    override fun createBinding(): StaticCustomWallpaperBinding = StaticCustomWallpaperBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Glide.with(this).load(intent.getStringExtra(EXTRA_PATH)).into(binding.ivCustomWallpaper)
        val editor = binding.customWallpaperView
        // 2: a tap on the wallpaper outside the layers.
        editor.setWallpaperClickListener { if (it == 2) showPanel(null) }
        editor.activeLayerChangedListener = TextStyleListener { showStyle(it) }
        editor.textSizeListener = SpacingListener { sizePanel?.sizeSeekBar?.progress = (it - MIN_TEXT_SIZE).roundToInt() }
        binding.ivCustomWallpaperBack.setOnClickListener { finish() }
        binding.tvCustomWallpaperReset.setOnClickListener { editor.clearLayers() }
        binding.tvCustomWallpaperSave.setOnClickListener { save() }
        binding.diyText.setOnClickListener { openTextEntry("") }
        binding.diyColor.setOnClickListener { showPanel(colorPanel().root) }
        binding.diySize.setOnClickListener { showPanel(sizePanel().root) }
        binding.ivSure.setOnClickListener { applyText() }
        binding.viewBackground.setOnClickListener { closeTextEntry() }
        binding.etDiy.setOnBackListener { closeTextEntry() }
    }

    private fun openTextEntry(text: String) {
        showPanel(null)
        binding.viewBackground.visibility = View.VISIBLE
        binding.etDiy.visibility = View.VISIBLE
        binding.ivSure.visibility = View.VISIBLE
        binding.etDiy.setText(text)
        binding.etDiy.setSelection(text.length)
        binding.etDiy.requestFocus()
        getSystemService(InputMethodManager::class.java)?.showSoftInput(binding.etDiy, 0)
    }

    /** Puts the typed text on the layer being edited (a blank text removes it), or on a new layer. */
    private fun applyText() {
        val editor = binding.customWallpaperView
        val text = binding.etDiy.text.toString()
        if (editor.editState) {
            if (text.isBlank()) editor.removeActiveLayer() else editor.setTextContent(text)
        } else if (text.isNotBlank()) {
            editor.addTextLayer(text, editText)
        }
        closeTextEntry()
    }

    private fun closeTextEntry() {
        getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(binding.etDiy.windowToken, 0)
        binding.etDiy.clearFocus()
        binding.viewBackground.visibility = View.GONE
        binding.etDiy.visibility = View.GONE
        binding.ivSure.visibility = View.GONE
        binding.customWallpaperView.finishEditing()
    }

    /** Shows the given style panel and hides the other; null hides both. */
    private fun showPanel(panel: View?) {
        colorPanel?.root?.visibility = if (panel === colorPanel?.root) View.VISIBLE else View.GONE
        sizePanel?.root?.visibility = if (panel === sizePanel?.root) View.VISIBLE else View.GONE
    }

    private fun colorPanel(): ColorBarBinding = colorPanel ?: ColorBarBinding.bind(binding.viewStubColor.inflate()).also {
        colorPanel = it
        it.colorBar.setOnColorChangeListener { color -> binding.customWallpaperView.setTextColor(color) }
        showStyle(style)
    }

    private fun sizePanel(): TextStyleBinding = sizePanel ?: TextStyleBinding.bind(binding.viewStubSize.inflate()).also {
        sizePanel = it
        val editor = binding.customWallpaperView
        it.sizeSeekBar.setOnSeekBarChangeListener(onProgress { progress -> editor.setTextSize(MIN_TEXT_SIZE + progress) })
        it.blendSeekBar.setOnSeekBarChangeListener(onProgress { progress -> editor.setTextBlend(progress) })
        toggle(it.boldIcon) { on -> editor.setTextBold(on) }
        toggle(it.italicsIcon) { on -> editor.setItalics(on) }
        toggle(it.underlineIcon) { on -> editor.setTextUnderLine(on) }
        toggle(it.deleteIcon) { on -> editor.setTextDelete(on) }
        showStyle(style)
    }

    private fun onProgress(change: (Int) -> Unit) = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) change(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}

        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }

    /** A style toggle switches only while a text layer is selected. */
    private fun toggle(icon: View, apply: (Boolean) -> Unit) = icon.setOnClickListener {
        if (binding.customWallpaperView.activeLayer != null) {
            icon.isSelected = !icon.isSelected
            apply(icon.isSelected)
        }
    }

    /** Shows the selected layer's style in the open panels. */
    private fun showStyle(selected: TextStyle?) {
        style = selected
        if (selected == null) return
        colorPanel?.colorBar?.setColor(selected.textColor)
        sizePanel?.apply {
            sizeSeekBar.progress = (selected.textSize - MIN_TEXT_SIZE).roundToInt()
            blendSeekBar.progress = selected.blend
            boldIcon.isSelected = selected.bold
            italicsIcon.isSelected = selected.italic
            underlineIcon.isSelected = selected.underline
            deleteIcon.isSelected = selected.strikeThrough
        }
    }

    /** Draws the background and the text layers into one image, stores it and opens the save screen. */
    private fun save() {
        val background = binding.ivCustomWallpaper
        lifecycleScope.launch {
            val text = binding.customWallpaperView.renderToBitmap()
            val image = Bitmap.createBitmap(background.width, background.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(image)
            background.draw(canvas)
            text?.let { canvas.drawBitmap(it, 0f, 0f, null) }
            val file = File(filesDir, "diy_wallpaper_${System.currentTimeMillis()}.png")
            withContext(Dispatchers.IO) {
                file.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            val name = intent.getStringExtra(EXTRA_NAME)
            saveLauncher.launch(DiyWallpaperSaveActivity.companion.createIntent(this@StaticCustomWallpaperActivity, file.path, name, "diy"))
        }
    }

    companion object {
        private const val EXTRA_PATH = "wallpaper_path"
        private const val EXTRA_NAME = "wallpaper_name"
        /** The size panel's smallest text size in sp (custom_text_size_min). */
        private const val MIN_TEXT_SIZE = 12f

        fun createIntent(context: Context, imgFilePath: String, name: String?): Intent =
            Intent(context, StaticCustomWallpaperActivity::class.java)
                .putExtra(EXTRA_PATH, imgFilePath)
                .putExtra(EXTRA_NAME, name)
    }
}
