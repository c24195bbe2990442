/*
 * Looks up the views of an inflated native ad layout by the ids an AdViewBinder carries and keeps
 * them together for rendering. Instances come only from the factory in Companion, because the
 * constructor is private. If any view found has the wrong class, the whole lookup is dropped and
 * an empty holder, without even a root view, is returned.
 */
package app.nativead;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.Logger;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the views of a native ad layout.
 */
public final class AdNativeViewHolder {
    /**
     * The single shared factory through which every holder is created.
     */
    public static final ViewHolderFactory Companion = new ViewHolderFactory();

    private TextView titleView;

    private TextView bodyView;
    private TextView ctaView;
    private ImageView iconView;
    private View rootView;
    private View mediaView;
    private TextView advertiserView;

    private AdNativeViewHolder() {
    }


    public final TextView getCtaView() {
        return this.ctaView;
    }

    public final void setCtaView(TextView textView) {
        this.ctaView = textView;
    }

    public final TextView getAdvertiserView() {
        return this.advertiserView;
    }

    public final TextView getBodyView() {
        return this.bodyView;
    }


    public final ImageView getIconView() {
        return this.iconView;
    }


    public final View getRootView() {
        return this.rootView;
    }


    public final View getMediaView() {
        return this.mediaView;
    }


    public final TextView getTitleView() {
        return this.titleView;
    }

    public final void setAdvertiserView(TextView textView) {
        this.advertiserView = textView;
    }

    public final void setBodyView(TextView textView) {
        this.bodyView = textView;
    }

    public final void setIconView(ImageView imageView) {
        this.iconView = imageView;
    }

    public final void setRootView(View view) {
        this.rootView = view;
    }

    public final void setMediaView(View view) {
        this.mediaView = view;
    }

    public final void setTitleView(TextView textView) {
        this.titleView = textView;
    }

    public static final class ViewHolderFactory {

        private ViewHolderFactory() {
        }

        public final AdNativeViewHolder create(View view, AdViewBinder viewBinder) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(viewBinder, "viewBinder");
            AdNativeViewHolder holder = new AdNativeViewHolder();
            // The root is set before the lookups, so it is lost together with them if a cast
            // fails.
            holder.setRootView(view);

            try {

                // An id that is missing from the layout gives null, which casts without error and
                // simply leaves that field null. Only a view of the wrong class throws.
                holder.setTitleView((TextView) view.findViewById(viewBinder.getTitleId()));
                holder.setBodyView((TextView) view.findViewById(viewBinder.getBodyId()));
                holder.setCtaView((TextView) view.findViewById(viewBinder.getCtaId()));
                holder.setIconView((ImageView) view.findViewById(viewBinder.getIconId()));
                // The media view is kept as a plain View, so any view class is accepted for it.
                holder.setMediaView(view.findViewById(viewBinder.getMediaId()));
                holder.setAdvertiserView((TextView) view.findViewById(viewBinder.getAdvertiserId()));

            } catch (ClassCastException e) {
                Logger.Companion.log("Could not cast from id in ADMNativeViewBinder to expected View type " + e.getMessage());
                // Discards every view already set, including the root, so the caller gets either
                // all the lookups or none of them.
                holder = new AdNativeViewHolder();
            }
            return holder;
        }
    }
}
