package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralerix.widget.AdContainerKbFrameLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

/**
 * The data binding of activity_keyboard_try: the click listener goes to the close image and the
 * volume icon, and soundEnabled shows or hides the volume icon.
 */
public class KeyboardTryBindingImpl extends KeyboardTryBinding {
    private static final SparseIntArray VIEW_ID_KEYS = new SparseIntArray();
    // bit 0: click listener, bit 1: sound flag, bit 2: full rebind
    private long dirtyFlags;

    static {
        VIEW_ID_KEYS.put(R.id.ad_container, 3);
        VIEW_ID_KEYS.put(R.id.et_keyboard_try, 4);
        VIEW_ID_KEYS.put(R.id.iv_keyboard_try, 5);
        VIEW_ID_KEYS.put(R.id.tv_keyboard_try_title, 6);
        VIEW_ID_KEYS.put(R.id.view_keyboard_try_divider, 7);
    }

    public KeyboardTryBindingImpl(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, null, VIEW_ID_KEYS));
    }

    private KeyboardTryBindingImpl(DataBindingComponent component, View view, Object[] views) {
        super(component, view, 0, (AdContainerKbFrameLayout) views[3], (AppCompatEditText) views[4],
                (AppCompatImageView) views[5], (ImageView) views[1], (AppCompatImageView) views[2],
                (TextView) views[6], (View) views[7]);
        ((View) views[0]).setTag(null);
        this.imageView.setTag(null);
        this.volumeIcon.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == 5) {
            setSoundEnabled((Boolean) value);
        } else if (variableId == 6) {
            setClickListener((View.OnClickListener) value);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((flags & 5) != 0) {
            this.imageView.setOnClickListener(this.clickListener);
            this.volumeIcon.setOnClickListener(this.clickListener);
        }
        if ((flags & 6) != 0) {
            this.volumeIcon.setVisibility(this.soundEnabled ? View.VISIBLE : View.GONE);
        }
    }
}
