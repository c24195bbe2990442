/*
 * Abstract data-binding class for the activity_text_art layout. It has the same fourteen views and
 * four variables (text, progress, click listener, visibility) as the emoticon content binding. A
 * subclass fills the final view fields through the constructor and implements the setters. inflate
 * builds the layout without a parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.AdContainerFrameLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

/**
 * The view set is fixed at construction because every view field is final.
 */
public abstract class TalleTorBinding extends ViewDataBinding {
    /**
     * Backing fields for the four layout variables, written by the subclass setters.
     */
    protected String mText;
    protected int mProgress;
    protected View.OnClickListener mClickListener;
    protected boolean mVisible;
    /**
     * Each view reference is non-null and assigned once, from the value the subclass passes in.
     */
    @NonNull
    public final AdContainerFrameLayout adContainer;
    @NonNull
    public final AppCompatImageView downloadCompleteIcon;
    @NonNull
    public final AppCompatImageView leftButton;
    @NonNull
    public final AppCompatImageView rightButton;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final RecyclerView contentList;
    @NonNull
    public final NestedScrollView contentScroll;
    @NonNull
    public final AppCompatTextView copyButton;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView shareButton;
    @NonNull
    public final AppCompatTextView addedLabel;
    @NonNull
    public final AppCompatTextView closeButton;
    @NonNull
    public final View placeholderView;
    /**
     * _localFieldCount goes to ViewDataBinding as the count of observable local fields. The views
     * must arrive in this parameter order, since each is stored positionally.
     */
    protected TalleTorBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AdContainerFrameLayout adContainer
            , AppCompatImageView downloadCompleteIcon
            , AppCompatImageView leftButton
            , AppCompatImageView rightButton
            , ProgressBar progressBar
            , LottieAnimationView animationView
            , RecyclerView contentList
            , NestedScrollView contentScroll
            , AppCompatTextView copyButton
            , AppCompatTextView titleText
            , AppCompatTextView shareButton
            , AppCompatTextView addedLabel
            , AppCompatTextView closeButton
            , View placeholderView
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.downloadCompleteIcon = downloadCompleteIcon;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.progressBar = progressBar;
        this.animationView = animationView;
        this.contentList = contentList;
        this.contentScroll = contentScroll;
        this.copyButton = copyButton;
        this.titleText = titleText;
        this.shareButton = shareButton;
        this.addedLabel = addedLabel;
        this.closeButton = closeButton;
        this.placeholderView = placeholderView;
    }
    /**
     * The setters are abstract; the subclass decides how a new value reaches the views.
     */
    public abstract void setText(@Nullable String Text);
    public abstract void setProgress(int Progress);
    public abstract void setClickListener(@Nullable View.OnClickListener ClickListener);
    public abstract void setVisible(boolean Visible);
    /**
     * The one-argument form forwards with a null binding component.
     */
    @NonNull
    public static TalleTorBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @NonNull
    public static TalleTorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Inflates with a null parent and attachToRoot false, so the caller must attach the root
        // itself. The cast relies on the binding made for this layout being this type.
        return (TalleTorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_text_art, null, false, bindingComponent);
    }
}
