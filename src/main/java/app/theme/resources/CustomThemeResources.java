/*
 * Adapts a user-built CustomTheme2 model to the BaseTheme lookup interface, which the keyboard
 * uses for colors, drawables and color state lists. Each lookup switches on a string key. Keys the
 * model can answer are served from its fields (text, hint, divider and gesture colors, border
 * opacity, version, flat-resource flag) or from drawables it builds with the current context.
 * Every other key goes to the static BaseTheme.renderer. The theme's timestamp doubles as its id,
 * and instances are ordered by delegating to CustomTheme2.compareTo.
 */
package app.theme.resources;

import app.theme.BaseTheme;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.TextUtils;

import app.core.BitmapUtils;
import com.raltanor.keyboardtheme.Led;
import com.bralerix.font.FontInfo;
import com.bralerix.inputmethod.keyboard.KeyboardKey;
import com.bralerix.model.CustomTheme2;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import theme.InnerKeyboardTheme;

//自定义主题Resource
public class CustomThemeResources extends BaseTheme implements Comparable {
    /**
     * The wrapped model, also handed to the superclass; setFont writes into this same object
     * rather than into a copy.
     */
    private CustomTheme2 theme;

    public CustomThemeResources(CustomTheme2 theme) {
        super(theme);
        this.theme = theme;
    }

    public CustomTheme2 getTheme() {
        return this.theme;
    }

    public FontInfo getFont() {
        return this.theme.font;
    }

    @Override
    public Uri getUri(String key) {
        return null;
    }

    public float getScaledFontSize(float f) {
        return this.theme.getFontSize(f);
    }

    public String getTimeStampString() {
        return String.valueOf(this.theme.timeStamp);
    }

    public int getKeyBorderStyle() {
        return this.theme.getKeyBorderStyle();
    }

    public String getPreviewImagePath() {
        return this.theme.previewImagePath;
    }

    public int getTextColor() {
        return this.theme.textColor;
    }

    public int getVersion() {
        return this.theme.version;
    }

    public void setFont(FontInfo fontInfo) {
        this.theme.font = fontInfo;
    }

    /**
     * defaultValue is never read: listed keys return model colors, and any unlisted key returns
     * the renderer's resource id for that key.
     */
    @Override
    public int getInt(String key, int defaultValue) {
        switch (key) {
            case "colorSuggested":
            case "colorTypedWord":
            case "colorAutoCorrect":
            case "keyHintLetterColor":
            case "keyTextInactivatedColor":
            case "keyShiftedLetterHintInactivatedColor":
            case "keyShiftedLetterHintActivatedColor":
                return this.theme.textColor;
            case "keyHintLabelColor":
                return this.theme.hintLabelColor;
            case "spacebarTextColor":
                return this.theme.textColor;
            case "emojiBottomgBgColor":
                // Flat themes tint the divider color, using a fixed alpha of 0x30 below model
                // version 4 and keyBorderOpacity from version 4 on; non-flat themes get a fixed
                // constant. For example, a version-3 flat theme yields withAlpha(0x30,
                // dividerColor).
                return this.theme.isFlatResource() ? (this.theme.version < 4 ?
                        BitmapUtils.withAlpha(0x30, this.theme.dividerColor) :
                        BitmapUtils.withAlpha(this.theme.keyBorderOpacity, this.theme.dividerColor)) : 0x55555555;
            case "emojiBottomBtnPressedBgColor":
                return this.theme.isFlatResource() ? BitmapUtils.withAlpha(0x30, this.theme.textColor) : 0;
            case "emojiBottomIconNormalColor":
                return this.theme.textColor;
            case "keyPreviewTextColor":
                // Only flat themes use the text color here; other themes take the renderer's value
                // for the same key.
                return this.theme.isFlatResource() ? this.theme.textColor : BaseTheme.renderer.getResourceId(key);
            case "flatKeyboardDivider":
                // styleId is inherited from BaseTheme, and the custom divider color applies only
                // when it equals 2; separately, getStyleId2 below returns 2 for theme.type 1.
                return (2 == styleId) ? this.theme.getDividerColor() : BaseTheme.renderer.getResourceId(key);
            case "emojiBaseContainerColor":
                return this.theme.isFlatResource() ? this.theme.textColor : BaseTheme.renderer.getResourceId(key);
            case "gestureTrailColor":
                return this.theme.gestureLineColor;
            default:
                return BaseTheme.renderer.getResourceId(key);
        }
    }

    @Override
    public int getResourceId(String key) {
        // Routes through getInt, so for keys handled there this returns an ARGB color rather than
        // a resource id, and the 0 default is ignored.
        return getInt(key, 0);
    }

    @Override
    public int compareTo(Object obj) {
        // The cast throws ClassCastException for any other type; a null argument passes the cast,
        // and compareWithTheme then returns -1.
        return compareWithTheme((CustomThemeResources) obj);
    }

    @Override
    public Drawable getDrawable2(String key) {
        switch (key) {
            case "keyBackground":
                Drawable createKeyBackground = this.theme.createKeyBackground(this.context);
                // The model may return null, and the renderer's key background is then used
                // instead.
                return createKeyBackground == null ? BaseTheme.renderer.getDrawable2(key) : createKeyBackground;
            case "keyBackground_InMoreKeysKeyboardView":
                return this.theme.createMoreKeyBackground(this.context);
            case "android_background":
                return this.theme.createMoreKeyboardContainerBg(this.context);
            case "keyPreviewBG":
                // Only model version 2 and later build their own popup; older themes keep the
                // renderer's preview background.
                return this.theme.version >= 2 ? this.theme.createPopupDrawable(this.context) : BaseTheme.renderer.getDrawable2(key);
            case "keyboardBackground":
                return this.theme.createKeyboardBackground(this.context);
            case "suggestionMenuKeyBackground":
                if (this.theme.isFlatResource()) {
                    // The pressed entry is added before the empty catch-all set because
                    // StateListDrawable uses the first entry that matches; in reverse order, the
                    // transparent entry would also match pressed.
                    StateListDrawable stateListDrawable = new StateListDrawable();
                    stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(BitmapUtils.withAlpha(0x30, this.theme.textColor)));
                    stateListDrawable.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
                    return stateListDrawable;
                }
                // Non-flat themes leave the switch and get the renderer's drawable.
                break;
            case "emojiDeleteKeyIcon":
                // Tints the delete glyph with the theme text color so the emoji panel icon matches
                // the key labels.
                Bitmap tintedBitmap = BitmapUtils.getTintedBitmap(this.context.getResources(), R.drawable.ic_keyboard_symbol_delete, this.theme.textColor);
                if (tintedBitmap != null) {
                    return new BitmapDrawable(this.context.getResources(), tintedBitmap);
                }
                // falls through to the alphabet icon when the delete icon can't be tinted
            case "iconAlphabet":
                Bitmap tintedBitmap2 = BitmapUtils.getTintedBitmap(this.context.getResources(), R.drawable.ic_keyboard_symbol_abc, this.theme.textColor);
                if (tintedBitmap2 != null) {
                    return new BitmapDrawable(this.context.getResources(), tintedBitmap2);
                }
                // If the alphabet glyph can't be tinted either, the renderer's drawable for the
                // original key is returned.
                break;
        }
        return BaseTheme.renderer.getDrawable2(key);
    }

    @Override
    public Drawable getDrawableById(int i) {
        return this.theme.getCustomColorIconBitmap(i);
    }

    @Override
    public ColorStateList getColorStateList(String key) {
        switch (key) {
            case "keyTextColor":
                // Key text colors come from the model for every theme, while more-keys text does
                // so only for flat themes.
                return this.theme.createTextColorDrawable();
            case "moreKeysKeyboardKeyTextColor":
                return this.theme.isFlatResource() ? this.theme.createTextColorDrawable() : BaseTheme.renderer.getColorStateList(key);
            default:
                return BaseTheme.renderer.getColorStateList(key);
        }
    }

    @Override
    public InnerKeyboardTheme createRenderer() {
        // Builds the fallback renderer from the fixed GRAPHITE style and runs init before handing
        // it out.
        InnerKeyboardTheme innerKeyboardTheme = new InnerKeyboardTheme(R.style.KeyboardTheme_GRAPHITE);
        innerKeyboardTheme.init();
        return innerKeyboardTheme;
    }

    @Override
    protected String getThemeName() {
        return "";
    }

    @Override
    protected String getThemeId() {
        // Same string as getTimeStampString, so two themes with equal timestamps share one id.
        return String.valueOf(this.theme.timeStamp);
    }

    @Override
    protected Drawable createPreviewDrawable() {
        CustomTheme2 customTheme2 = this.theme;
        // Guards the null model left by the no-argument constructor, as well as a missing preview
        // path; both cases yield no preview.
        if (customTheme2 == null || TextUtils.isEmpty(customTheme2.previewImagePath)) {
            return null;
        }
        String previewImagePath = this.theme.previewImagePath;
        return BitmapUtils.toDrawable(this.context.getResources(), BitmapUtils.decodeFileSimple(previewImagePath));
    }

    @Override
    protected int getStyleId2() {
        // Maps model type 1 to style 2 and every other type to style 1.
        return 1 == this.theme.type ? 2 : 1;
    }

    @Override
    public void release() {
        // Releases the static renderer shared through BaseTheme, not a renderer owned by this
        // instance.
        BaseTheme.renderer.release();
    }

    @Override
    protected int getType() {
        return 3;
    }

    @Override
    public int getMaxAlpha(KeyboardKey keyboardKey) {
        // Returns the theme's border opacity for every key; the key argument is not consulted.
        return this.theme.keyBorderOpacity;
    }

    @Override
    public boolean isDirty() {
        return true;
    }

    @Override
    public boolean isPreview() {
        return true;
    }

    @Override
    public boolean isPressed() {
        return true;
    }

    @Override
    public boolean isScrollable() {
        return true;
    }

    public int compareWithTheme(CustomThemeResources customThemeResources) {
        // A null argument or a null model gives -1, so x.compareWithTheme(null) always places x
        // first.
        if (customThemeResources == null || this.theme == null) {
            return -1;
        }
        return this.theme.compareTo(customThemeResources.theme);
    }

    public void deleteThemeImage() {
        this.theme.deleteImage();
    }

    @Override
    public Led getLed() {
        // Returns the model's Led settings, the kind of object LedSweepRenderer reads its speed
        // and colors from.
        return this.theme.getLedLighting();
    }

    public Bitmap getButtonEffectImage() {
        return this.theme.getButtonEffectImage();
    }

    @Override
    public String getLedName() {
        return this.theme.getLottieBtnEffect();
    }
    public int getButtonEffectType() {
        return this.theme.getButtonEffectType();
    }

    /**
     * Leaves theme null and uses the implicit super(); of the methods here, only compareWithTheme
     * and createPreviewDrawable check for a null theme.
     */
    public CustomThemeResources() {}
}
