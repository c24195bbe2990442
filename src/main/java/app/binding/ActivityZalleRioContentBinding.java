/*
 * Declares the data-binding base type for the activity_cool_font_content layout. It keeps fourteen
 * public view references and four protected variables whose abstract setters an implementing
 * subclass must provide. Inflation goes through ViewDataBinding.inflateInternal, and the result is
 * cast back to this type. The subclass therefore decides how clickListener, expanded, position and
 * title reach the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.AdContainerFrameLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public abstract class ActivityZalleRioContentBinding extends ViewDataBinding {
    /**
     * Protected so the implementing subclass can read and assign it; nothing in this class writes
     * any of the four variables.
     */
    protected View.OnClickListener clickListener;
    protected boolean expanded;
    public final AdContainerFrameLayout adContainer;
    public final AppCompatImageView iconBack;
    public final AppCompatImageView iconDownload;
    public final AppCompatImageView iconShare;
    public final LottieAnimationView loadingAnimation;
    public final View overlay;
    public final AppCompatTextView primaryText;
    public final ProgressBar progressBar;
    protected int position;
    public final NestedScrollView scrollView;
    public final AppCompatTextView secondaryText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView tertiaryText;
    public final TextView textContent;
    protected String title;
    public final AppCompatTextView titleText;

    /**
     * The int is the local field count passed to ViewDataBinding. View parameters come in a
     * different order than the fields: the second and third image views become iconShare and
     * iconDownload, and the last three text views become primaryText, secondaryText and
     * tertiaryText.
     */
    protected ActivityZalleRioContentBinding(Object obj, View view, int i, AdContainerFrameLayout adContainerFrameLayout, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, ProgressBar progressBar, LottieAnimationView lottieAnimationView, NestedScrollView nestedScrollView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, TextView textView, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5, View view2) {
        super(obj, view, i);
        this.adContainer = adContainerFrameLayout;
        this.iconBack = appCompatImageView;
        this.iconShare = appCompatImageView2;
        this.iconDownload = appCompatImageView3;
        this.progressBar = progressBar;
        this.loadingAnimation = lottieAnimationView;
        this.scrollView = nestedScrollView;
        this.titleText = appCompatTextView;
        this.subtitleText = appCompatTextView2;
        this.textContent = textView;
        this.primaryText = appCompatTextView3;
        this.secondaryText = appCompatTextView4;
        this.tertiaryText = appCompatTextView5;
        this.overlay = view2;
    }

    public abstract void setClickListener(View.OnClickListener onClickListener);

    public abstract void setExpanded(boolean expanded);

    public abstract void setPosition(int i);

    public abstract void setTitle(String str);

    /**
     * The default component is fetched and ignored, and inflateWith always receives null as the
     * component object.
     */
    public static ActivityZalleRioContentBinding inflate(LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return inflateWith(layoutInflater, null);
    }

    /**
     * Inflates with no parent and no attachment. The cast holds only if data binding maps this
     * layout to a subclass of this type; otherwise it throws ClassCastException.
     */
    public static ActivityZalleRioContentBinding inflateWith(LayoutInflater layoutInflater, Object obj) {
        return (ActivityZalleRioContentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_cool_font_content, 
        null, false, obj);
    }
}
