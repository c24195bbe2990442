package com.bralerix.emoticon.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.EmoticonContentBinding
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity
import com.wallpapers.ai.live.icons.themes.keyboards.R
import emoticon.EmoticonCache
import emoticon.adapter.EmoticonDetailAdapter

/**
 * Detail of one emoticon pack from the store: its title and texts, and a button that adds the
 * pack to the keyboard (stored by EmoticonCache, then listed in My downloads and the keyboard's
 * emoticon page). The added state shows once the pack is stored.
 */
class EmoticonContentActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: EmoticonContentBinding
    private lateinit var entity: EmoticonEntity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        entity = EmoticonEntity().apply {
            title = intent.getStringExtra(EXTRA_TITLE)
            arr = intent.getStringArrayListExtra(EXTRA_TEXTS) ?: ArrayList()
            isResData = intent.getBooleanExtra(EXTRA_RES_DATA, false)
            icon = intent.getIntExtra(EXTRA_ICON, 0)
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_emoticon_content)
        binding.setText(entity.title)
        binding.setClickListener(this)
        binding.contentList.layoutManager = LinearLayoutManager(this)
        binding.contentList.adapter = EmoticonDetailAdapter(this, ArrayList(entity.arr))
        binding.copyButton.text = getString(R.string.emoticon_add_to_keyboard)
        showAdded(isAdded())
    }

    override fun onClick(view: View) {
        when (view) {
            binding.copyButton -> addToKeyboard()
            binding.shareButton, binding.rightButton -> share()
            else -> finish()
        }
    }

    private fun isAdded(): Boolean {
        val title = entity.title ?: return false
        if (entity.isResData) {
            val removed = EmoticonCache.loadKeys(true)
            return removed == null || !removed.contains(title.uppercase())
        }
        return EmoticonCache.loadEmoticon(title)?.type == 1
    }

    private fun addToKeyboard() {
        entity.type = 1
        EmoticonCache.saveEmoticon(entity)
        binding.setProgress(100)
        showAdded(true)
    }

    private fun share() {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, entity.arr.joinToString("\n"))
        startActivity(Intent.createChooser(send, entity.title))
    }

    private fun showAdded(added: Boolean) {
        binding.setVisible(added)
        binding.addedLabel.visibility = if (added) View.VISIBLE else View.GONE
        binding.copyButton.visibility = if (added) View.GONE else View.VISIBLE
        binding.executePendingBindings()
    }

    companion object {
        private const val EXTRA_TITLE = "emoticon_title"
        private const val EXTRA_TEXTS = "emoticon_texts"
        private const val EXTRA_RES_DATA = "emoticon_res_data"
        private const val EXTRA_ICON = "emoticon_icon"

        fun newIntent(context: Context, entity: EmoticonEntity): Intent =
            Intent(context, EmoticonContentActivity::class.java)
                .putExtra(EXTRA_TITLE, entity.title)
                .putStringArrayListExtra(EXTRA_TEXTS, ArrayList(entity.arr ?: emptyList()))
                .putExtra(EXTRA_RES_DATA, entity.isResData)
                .putExtra(EXTRA_ICON, entity.icon)
    }
}
