/*
 * Wraps an already inflated text style panel whose root must be a ConstraintLayout. The panel has
 * two SeekBars for blend and size, big and small size icons, blend and no-blend icons, and bold,
 * italics, underline and delete icons. With no inflate method, callers inflate the layout
 * elsewhere and call bind. bind finds all ten views by id or throws a NullPointerException naming
 * the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextStyleBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found by R.id.blendSeekBar; the other SeekBar uses R.id.sizeSeekBar, while the icons use iv_
     * ids.
     */
    @NonNull
    public final SeekBar blendSeekBar;

    /**
     * The size icons come from R.id.iv_big_size and iv_small_size, and the blend pair from
     * iv_blend and iv_not_blend.
     */
    @NonNull
    public final ImageView bigSizeIcon;

    @NonNull
    public final ImageView blendIcon;

    @NonNull
    public final ImageView notBlendIcon;

    @NonNull
    public final ImageView smallSizeIcon;

    /**
     * The style icons come from R.id.iv_text_bold, iv_text_italics, iv_text_underline and
     * iv_text_delete.
     */
    @NonNull
    public final ImageView boldIcon;

    @NonNull
    public final ImageView deleteIcon;

    @NonNull
    public final ImageView italicsIcon;

    @NonNull
    public final ImageView underlineIcon;

    @NonNull
    public final SeekBar sizeSeekBar;

    /**
     * Private, so it is reachable only through bind, after every argument has been checked against
     * null.
     */
    private TextStyleBinding(@NonNull ConstraintLayout rootView, @NonNull SeekBar blendSeekBar, @NonNull ImageView bigSizeIcon, @NonNull ImageView blendIcon, @NonNull ImageView notBlendIcon, @NonNull ImageView smallSizeIcon, @NonNull ImageView boldIcon, @NonNull ImageView deleteIcon, @NonNull ImageView italicsIcon, @NonNull ImageView underlineIcon, @NonNull SeekBar sizeSeekBar) {
        this.rootView = rootView;
        this.blendSeekBar = blendSeekBar;
        this.bigSizeIcon = bigSizeIcon;
        this.blendIcon = blendIcon;
        this.notBlendIcon = notBlendIcon;
        this.smallSizeIcon = smallSizeIcon;
        this.boldIcon = boldIcon;
        this.deleteIcon = deleteIcon;
        this.italicsIcon = italicsIcon;
        this.underlineIcon = underlineIcon;
        this.sizeSeekBar = sizeSeekBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextStyleBinding bind(@NonNull View rootView) {
        // Lookups run in a fixed order and id is updated before each one; a failing lookup leaves
        // id on that view, so the thrown message names it. For example, if only iv_text_delete is
        // absent, the first six views are found and the seventh returns null. The message then
        // names iv_text_delete, and the last three ids are never searched.
        int id = R.id.blendSeekBar;
        SeekBar blendSeekBar = ViewBindings.findChildViewById(rootView, id);
        if (blendSeekBar != null) {
            id = R.id.iv_big_size;
            ImageView bigSizeIcon = ViewBindings.findChildViewById(rootView, id);
            if (bigSizeIcon != null) {
                id = R.id.iv_blend;
                ImageView blendIcon = ViewBindings.findChildViewById(rootView, id);
                if (blendIcon != null) {
                    id = R.id.iv_not_blend;
                    ImageView notBlendIcon = ViewBindings.findChildViewById(rootView, id);
                    if (notBlendIcon != null) {
                        id = R.id.iv_small_size;
                        ImageView smallSizeIcon = ViewBindings.findChildViewById(rootView, id);
                        if (smallSizeIcon != null) {
                            id = R.id.iv_text_bold;
                            ImageView boldIcon = ViewBindings.findChildViewById(rootView, id);
                            if (boldIcon != null) {
                                id = R.id.iv_text_delete;
                                ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
                                if (deleteIcon != null) {
                                    id = R.id.iv_text_italics;
                                    ImageView italicsIcon = ViewBindings.findChildViewById(rootView, id);
                                    if (italicsIcon != null) {
                                        id = R.id.iv_text_underline;
                                        ImageView underlineIcon = ViewBindings.findChildViewById(rootView, id);
                                        if (underlineIcon != null) {
                                            id = R.id.sizeSeekBar;
                                            SeekBar sizeSeekBar = ViewBindings.findChildViewById(rootView, id);
                                            if (sizeSeekBar != null) {
                                                // Reached only when all ten lookups succeed; the
                                                // cast throws ClassCastException if rootView is not
                                                // a ConstraintLayout.
                                                return new TextStyleBinding((ConstraintLayout) rootView, blendSeekBar, bigSizeIcon, blendIcon, notBlendIcon, smallSizeIcon, boldIcon, deleteIcon, italicsIcon, underlineIcon, sizeSeekBar);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name, so the message
        // identifies the child by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
