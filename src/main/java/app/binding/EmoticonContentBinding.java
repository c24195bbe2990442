/*
 * Declares the abstract data-binding class for the activity_emoticon_content layout. It holds
 * fourteen view references and four bindable variables: text, progress, click listener and
 * visibility. A subclass supplies the views through the constructor and implements the setters.
 * Callers get an instance from inflate, which builds the layout without a parent and casts the
 * result.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

/**
 * Every view field is final, so the set of views is fixed once the subclass constructor returns.
 */
public abstract class EmoticonContentBinding extends ViewDataBinding {
    /**
     * Backing fields for the four layout variables. The subclass setters write them and its
     * executeBindings reads them.
     */
    protected String mText;
    protected int mProgress;
    protected View.OnClickListener mClickListener;
    protected boolean mVisible;
    /**
     * Each view reference is non-null and assigned once. The subclass picks them out of its mapped
     * bindings array by slot number.
     */
    @NonNull
    public final com.bralerix.widget.AdContainerFrameLayout adContainer;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView downloadCompleteIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView leftButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView rightButton;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView animationView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView contentList;
    @NonNull
    public final androidx.core.widget.NestedScrollView contentScroll;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView copyButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView shareButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView addedLabel;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView closeButton;
    @NonNull
    public final View placeholderView;
    /**
     * _localFieldCount goes straight to ViewDataBinding as the number of observable local fields;
     * the subclass passes 0. The remaining parameters must arrive in this exact order, because the
     * subclass fills them positionally from array slots.
     */
    protected EmoticonContentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.bralerix.widget.AdContainerFrameLayout adContainer
            , androidx.appcompat.widget.AppCompatImageView downloadCompleteIcon
            , androidx.appcompat.widget.AppCompatImageView leftButton
            , androidx.appcompat.widget.AppCompatImageView rightButton
            , android.widget.ProgressBar progressBar
            , com.airbnb.lottie.LottieAnimationView animationView
            , androidx.recyclerview.widget.RecyclerView contentList
            , androidx.core.widget.NestedScrollView contentScroll
            , androidx.appcompat.widget.AppCompatTextView copyButton
            , androidx.appcompat.widget.AppCompatTextView titleText
            , androidx.appcompat.widget.AppCompatTextView shareButton
            , androidx.appcompat.widget.AppCompatTextView addedLabel
            , androidx.appcompat.widget.AppCompatTextView closeButton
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
     * The concrete binding stores each value, marks it dirty and schedules a rebind, so the views
     * change on the next binding pass rather than inside the setter.
     */
    public abstract void setText(@Nullable String Text);
    public abstract void setProgress(int Progress);
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener ClickListener);
    public abstract void setVisible(boolean Visible);
    /**
     * The one-argument form forwards to the two-argument form with a null binding component.
     */
    @NonNull
    public static EmoticonContentBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @NonNull
    public static EmoticonContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Inflates with a null parent and attachToRoot false, so the root is not part of any
        // hierarchy and the caller must add it. The cast relies on the binding built for this
        // layout being this type.
        return (EmoticonContentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_emoticon_content, null, false, bindingComponent);
    }
}
