package com.bralerix.emoticon.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads2.AdSlotSourceFactory
import app.ads2.NativeAdViewModel2
import app.binding.EmoticonContentBinding
import app.download2.DownloadState
import app.download2.EmoticonDetailViewModel
import app.download2.IntentViewModelFactory
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity
import com.bralerix.ui.KeyboardTryActivity
import com.wallpapers.ai.live.icons.themes.keyboards.R
import emoticon.adapter.EmoticonDetailAdapter

/**
 * Detail of one emoticon pack from the store, run by EmoticonDetailViewModel (made from this
 * intent, the pack under key_emoticon): Download plays the progress and adds the pack to the
 * keyboard, Add then opens the keyboard to try it, an added pack offers Delete (a built-in one
 * shows Added), and the native ad sits above the buttons.
 */
class EmoticonContentActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: EmoticonContentBinding
    private val viewModel: EmoticonDetailViewModel by viewModels { IntentViewModelFactory(intent) }
    private val adViewModel: NativeAdViewModel2 by viewModels { AdSlotSourceFactory("themeNativeBanner", "emoticon") }
    private val pack get() = intent.getSerializableExtra(KEY_EMOTICON) as EmoticonEntity?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_emoticon_content)
        binding.setText(pack?.title)
        binding.setClickListener(this)
        binding.contentList.layoutManager = LinearLayoutManager(this)
        viewModel.previewData.observe(this) { binding.contentList.adapter = EmoticonDetailAdapter(this, ArrayList(it.orEmpty())) }
        viewModel.progress.observe(this) {
            binding.setProgress(it)
            if (it == 100) binding.downloadCompleteIcon.visibility = View.VISIBLE
        }
        viewModel.showAd.observe(this) {
            if (it) adViewModel.attachContainer(binding.adContainer, this) else binding.adContainer.visibility = View.GONE
        }
        viewModel.buttonState.observe(this) { showState(it) }
        viewModel.retry.observe(this) {
            // Add: the pack is on the keyboard; try it there, and going back skips this page.
            if (it) {
                startActivity(KeyboardTryActivity.TryIntentFactory.createIntent(this, "emoticon", true))
                finish()
            }
        }
    }

    /** Download is closeButton, Add shareButton, Delete copyButton, Added addedLabel (the layout's slots). */
    private fun showState(state: DownloadState) {
        fun shownIf(shown: Boolean) = if (shown) View.VISIBLE else View.GONE
        binding.closeButton.visibility = shownIf(state == DownloadState.DOWNLOAD)
        binding.shareButton.visibility = shownIf(state == DownloadState.ADD)
        binding.copyButton.visibility = shownIf(state == DownloadState.DELETE)
        binding.addedLabel.visibility = shownIf(state == DownloadState.ADDED)
        binding.setVisible(state == DownloadState.DOWNLOADING)
        if (state == DownloadState.DOWNLOADING) {
            binding.downloadCompleteIcon.visibility = View.INVISIBLE
            binding.animationView.playAnimation()
        } else {
            binding.animationView.cancelAnimation()
        }
    }

    override fun onClick(view: View) {
        when (view) {
            binding.closeButton -> viewModel.startProgressAnimation()
            binding.shareButton -> viewModel.requestRetry()
            binding.copyButton -> viewModel.removeEmoticon()
            binding.rightButton -> share()
            else -> finish()
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    private fun share() {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, pack?.arr.orEmpty().joinToString("\n"))
        startActivity(Intent.createChooser(send, pack?.title))
    }

    companion object {
        private const val KEY_EMOTICON = "key_emoticon"

        fun newIntent(context: Context, entity: EmoticonEntity): Intent =
            Intent(context, EmoticonContentActivity::class.java).putExtra(KEY_EMOTICON, entity)
    }
}
