/*
 * Shows a card with clipboard text taken from an intent extra and reacts to taps on it. onIntent
 * or onNewIntent store the extra in a field, and createView copies that field into the label only
 * once, when the view is inflated, so the text must arrive before the view is built to appear. A
 * tap on the card posts the text on the EventBus, while the close icon posts a tag with no
 * payload; both reload the panel and reset the copy time.
 */
package app.clipboard;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.ClipboardHistory;

import app.effect2.KeyboardUtils;
import app.model3.TaggedValue;
import app.panel.PanelType;
import board.module.BoardInputModule;
import featurecard.BaseCard;

import org.greenrobot.eventbus.EventBus;

public class ExtraClipboardPanel
extends BaseCard {
    private View rootView;
    private String text;

    /**
     * Posts the stored text, which may be null if no extra arrived, then refreshes the input
     * board's function strip when that board exists.
     */
    private void onContentClicked(View view) {
        KeyboardUtils.reloadBoard(PanelType.EXTRA_CLIPBOARD);
        EventBus.getDefault().post(new TaggedValue(17, text));
        ClipboardHistory.getInstance().resetCopyTime(false);
        BoardInputModule boardInputModule = (BoardInputModule)KeyboardUtils.getBoard(PanelType.BOARD_INPUT);
        if (boardInputModule != null) {
            boardInputModule.getFunctionStripView().refresh();
        }
    }

    private static void onCloseClicked(View view) {
        KeyboardUtils.reloadBoard(PanelType.EXTRA_CLIPBOARD);
        ClipboardHistory.getInstance().resetCopyTime(false);
        EventBus.getDefault().post(new TaggedValue(7));
    }

    /**
     * A missing extra keeps the previous text rather than clearing it.
     */
    private void readContentExtra(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("key_extra_content")) {
            this.text = intent.getStringExtra("key_extra_content");
        }
    }

    @Override
    public boolean isAvailable() {
        View view = this.rootView;
        boolean shown = view != null && view.isShown();
        return shown;
    }

    @Override
    public void onIntent(Intent intent) {
        this.readContentExtra(intent);
    }

    @Override
    public View createView(ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        this.rootView = LayoutInflater.from(context).inflate(R.layout.layout_extra_clipboard, viewGroup, false);
        TextView textView = (TextView)this.rootView.findViewById(R.id.tv_extra_clipboard);
        ImageView imageView = (ImageView)this.rootView.findViewById(R.id.iv_extra_clipboard_close);
        this.rootView.setOnClickListener(view -> this.onContentClicked(view));
        if (!TextUtils.isEmpty((CharSequence)this.text)) {
            textView.setText((CharSequence)this.text);
        }
        imageView.setOnClickListener(view -> ExtraClipboardPanel.onCloseClicked(view));
        return this.rootView;
    }

    @Override
    public void onNewIntent(Intent intent) {
        this.readContentExtra(intent);
    }
}
