/*
 * Declares the data-binding base for the activity_sticker2_content layout: sixteen typed view
 * references plus four layout variables (unlocked, click listener, count and title) whose setters
 * are left abstract. Both inflate methods inflate that layout through
 * ViewDataBinding.inflateInternal, with no parent and no attachment, and cast the result to this
 * class. The view fields are fixed at construction, while the variable fields are protected and
 * are never written by this class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public abstract class StickerContentBinding extends ViewDataBinding {
    @NonNull
    public final com.bralerix.widget.AdContainerFrameLayout adContainer;
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView backButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView shareButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView moreButton;
    @NonNull
    public final android.widget.ImageView coverImage;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView loadingAnimation;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView subtitleView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView nameView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tagView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView countView;
    @NonNull
    public final android.view.View divider;
    
    /**
     * Being a boolean, it starts false and cannot hold null.
     */
    @Nullable
    protected boolean mUnlocked;
    /**
     * Starts null, meaning no listener has been set.
     */
    @Nullable
    protected android.view.View.OnClickListener mClickListener;
    /**
     * An int, so it starts at 0 and cannot hold null.
     */
    @Nullable
    protected int mCount;
    /**
     * Starts null until a title is set.
     */
    @Nullable
    protected java.lang.String mTitle;

    /**
     * Protected, so only a subclass can build one, passing each view already cast to its declared
     * type.
     */
    protected StickerContentBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , com.bralerix.widget.AdContainerFrameLayout adContainer
        , androidx.cardview.widget.CardView cardView
        , androidx.appcompat.widget.AppCompatImageView backButton
        , androidx.appcompat.widget.AppCompatImageView shareButton
        , androidx.appcompat.widget.AppCompatImageView moreButton
        , android.widget.ImageView coverImage
        , android.widget.ProgressBar progressBar
        , com.airbnb.lottie.LottieAnimationView loadingAnimation
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.core.widget.NestedScrollView scrollView
        , androidx.appcompat.widget.AppCompatTextView titleView
        , androidx.appcompat.widget.AppCompatTextView subtitleView
        , androidx.appcompat.widget.AppCompatTextView nameView
        , androidx.appcompat.widget.AppCompatTextView tagView
        , androidx.appcompat.widget.AppCompatTextView countView
        , android.view.View divider
    ) {
        super(bindingComponent, root, localFieldCount);
        this.adContainer = adContainer;
        this.cardView = cardView;
        this.backButton = backButton;
        this.shareButton = shareButton;
        this.moreButton = moreButton;
        this.coverImage = coverImage;
        this.progressBar = progressBar;
        this.loadingAnimation = loadingAnimation;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.nameView = nameView;
        this.tagView = tagView;
        this.countView = countView;
        this.divider = divider;
    }
    /**
     * Setters for the four variables; the concrete subclass decides which views each one updates.
     */
    public abstract void setUnlocked(@Nullable boolean Unlocked);
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener ClickListener);
    public abstract void setCount(@Nullable int Count);
    public abstract void setTitle(@Nullable java.lang.String Title);
    @NonNull
    public static StickerContentBinding inflate(@NonNull LayoutInflater inflater) {
        // The default component is looked up but no component is passed on.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @NonNull
    public static StickerContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Always inflates with a null parent and attach false, so the root gets no LayoutParams
        // from a parent and the caller has to add it to a window or container; the cast fails if
        // the layout maps to a binding outside this class.
        return (StickerContentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_sticker2_content, null, false, bindingComponent);
    }
}
