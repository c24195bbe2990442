/*
 * Draws one keyboard key at a time onto a canvas: its background, its text, any icon beside or in
 * place of the text, a top-corner hint, a more-keys ellipsis and, for the space key, the language
 * name or logo with switch arrows, a space icon and a mic icon. The draw helpers share a few
 * cached Paint objects. The paint getters set each one up again for every key, and they reapply
 * typeface and shadow only when the KeyStyle differs from lastStyle, which drawKey records after
 * each key. Every drawing step picks one of three routes: blendEffect when it is set and in the
 * matching mask mode, drawHook when it is set and in the matching state, or a plain draw through
 * drawAt. loadAttributes fills the offsets, margins, drawables and padding that the drawing code
 * reads.
 */
package app.effect2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import app.core.DensityUtils;
import app.core.MiscUtil;
import app.led.LedEffect;
import androidx.core.content.ContextCompat;
import app.theme.BaseTheme;
import app.theme.ThemeManager;
import app.view.KeyStyle;
import app.view.KeyboardLoader;

import com.android.inputmethod.latin.LanguageSettings;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.Keyboard;
import com.bralerix.inputmethod.keyboard.KeyboardKey;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.modularization.Font;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import dict.download.ImeSubtype;
import emoji.EmojiSyneZo;
import measure.TextMeasure;
import res.StyleableAttrs;
import allemex.AllemexManager;

public class KeyDrawer
{
    /**
     * Default background for drawKeyBackground. Its drawable padding is copied into padding
     * whenever it is assigned.
     */
    private Drawable keyBackground;

    /**
     * Used in place of the key background under style id 2 for functional keys with a label and
     * for delete keys outside number or date input.
     */
    private Drawable deleteBackground;

    /**
     * The background is enlarged by this padding and drawn offset by its left and top values, so
     * it reaches past the key's own rectangle.
     */
    private final Rect padding = new Rect();

    /**
     * Reused by drawKeyLabel each time it reads font metrics, so no new object is made per key.
     */
    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    /**
     * When non-null, its isSoftEdge, isCropMask, isFillMask and isInvertMask flags decide whether
     * text gets its xfermode and whether drawables go through drawMaskedDrawable.
     */
    private MaskDrawer blendEffect;

    /**
     * When non-null, its isLocked, isPressed, isHighlighted and isSelected states send text, icons
     * or backgrounds through the hook instead of drawing them straight to the canvas.
     */
    private LedEffect drawHook;

    private Drawable arrowLeftIcon;

    private Drawable arrowRightIcon;

    private Drawable micIcon;

    private Drawable spaceIcon;

    private Drawable logoIcon;

    private Paint symbolPaint;

    private Paint dividerPaint;

    private Paint textPaint;

    private Paint boldPaint;

    /**
     * Style of the previously drawn key. The paint getters compare against it by reference before
     * drawKey updates it, so only the first key drawn with a new style pays for typeface and
     * shadow setup.
     */
    private KeyStyle lastStyle;

    private float labelOffsetX;

    private float labelOffsetY;

    private float hintOffsetY;

    private float popupOffsetY;

    private float shadowRadius;

    private int sideMargin;

    private int hintMargin;

    private int spaceMarginTop;

    private int spaceMarginBottom;

    /**
     * Last key with code -11 that drawKeyIcon reached with a drawable; exposed through
     * getSpecialKey.
     */
    private KeyboardKey specialKey;

    /**
     * Tint for the space bar text, logo, mic and arrows. loadAttributes sets it first, and each
     * getSpacebarPaint call reads it again from the theme.
     */
    private int spacebarTextColor;

    private Paint spacebarPaint;

    /**
     * Compares by identity, so a different KeyStyle object with equal values still counts as a
     * change for the paint getters.
     */
    private void setLastStyle(KeyStyle style)
    {
        if (lastStyle != style)
        {
            lastStyle = style;
        }
    }

    /**
     * Scales the paint's existing alpha by alpha/255 and keeps the RGB channels; for example,
     * colour alpha 200 with style alpha 128 gives 200*128/255 = 100 after integer division.
     */
    private void applyAlpha(Paint paint, int alpha)
    {
        int color = paint.getColor();
        paint.setARGB(Color.alpha(color) * alpha / 255, Color.red(color), Color.green(color),
                Color.blue(color));
    }

    /**
     * Sets the bounds at the origin and shifts the canvas by (x, y), so the drawable appears at
     * that spot with size w by h. Translating back afterwards leaves the canvas as it was for the
     * next draw, and the bounds stay set on the drawable.
     */
    private void drawAt(Drawable drawable, Canvas canvas, int x, int y, int w, int h)
    {
        drawable.setBounds(0, 0, w, h);
        canvas.translate(x, y);
        drawable.draw(canvas);
        canvas.translate(-x, -y);
    }

    /**
     * Reference glyph whose measured width and height set the hint offsets and the vertical
     * centring of labels.
     */
    private static final char[] measureChars = {'M'};

    /**
     * Reference digit whose width is the minimum width used to place a corner hint, so short hints
     * line up.
     */
    private static final char[] digitChars = {'8'};

    /**
     * Draws the text from getHintLabel in one of three places: after the main label, at the top
     * right, or in the top-right corner offset by labelOffsetX and labelOffsetY. Keys the current
     * theme reports as clickable get no text here.
     */
    private void drawKeyLabel(Canvas canvas, KeyboardKey key, KeyStyle style, Drawable background)
    {
        BaseTheme theme = ThemeManager.getInstance().getCurrent();
        if (theme != null && theme.isClickable(key))
        {
            // skip keys the current theme marks as clickable
            return;
        }

        String text = key.getHintLabel();
        int keyW = key.getWidth();
        float height = key.getHeight();

        float centerY = height * 0.5f;

        if (text != null)
        {
            float labelX, labelY;
            Paint paint = getLabelPaint(key, style);

            // The xfermode set here is cleared after drawing, because the same paint object is
            // shared with later keys.
            if (blendEffect != null && blendEffect.isSoftEdge())
            {
                paint.setXfermode(blendEffect.getXfermode());
            }

            if (key.isHintAfterLabel())
            {
                // computeTextX measures with textPaint as the last getHintPaint call left it, and
                // two 'M' widths are added after that point. getLabelPaint makes this paint
                // LEFT-aligned for this case, so labelX is the text's left edge.
                labelX = computeTextX(key, background) + TextMeasure.getCharWidth(measureChars, paint) * 2;
                labelY = centerY + TextMeasure.getCharHeight(measureChars, paint) / 2;
            }
            else if (key.isHintAtTop())
            {
                // With the font's top metric negated as the baseline, the tallest glyphs start at
                // the key's top edge.
                labelX = keyW - popupOffsetY - TextMeasure.getCharWidth(measureChars, paint) / 2;
                paint.getFontMetrics(fontMetrics);
                labelY = -fontMetrics.top;
            }
            else
            {
                float captitalWidth = TextMeasure.getCharWidth(digitChars, paint);
                float textWidth = TextMeasure.getLabelWidth(text, paint);
                float width = Math.max(captitalWidth, textWidth);
                // The paint is CENTER-aligned here, so labelX is the text's centre. For example,
                // keyW 100, labelOffsetX 8 and a width of 12 give labelX 86, and the text spans 80
                // to 92.
                labelX = keyW - labelOffsetX - width / 2;
                // A baseline at the negated ascent puts the glyph tops at y 0, and labelOffsetY
                // then moves the text up by that amount.
                labelY = -paint.ascent() - labelOffsetY;
            }

            if (drawHook != null && drawHook.isLocked())
            {
                // with drawHook for led effect
                drawHook.drawLabel(canvas, key, text, 0, text.length(), labelX, labelY, paint);
            }
            else
            {
                canvas.drawText(text, 0, text.length(), labelX, labelY, paint);
            }
            paint.setXfermode(null);
        }
    }

    /**
     * Draws an icon only for keys that have no label; the space key is left to drawSpaceBar. The
     * icon is clamped to the key size and centred vertically.
     */
    private void drawKeyIcon(Canvas canvas, KeyboardKey key, Drawable drawable, int alpha)
    {
        if (key.getLabel() != null)
        {
            return;
        }

        if (drawable != null && key.getCode() != 32)
        {
            final int keyW = key.getWidth();
            final int keyH = key.getHeight();
            final int iconW = Math.min(drawable.getIntrinsicWidth(), keyW);
            final int iconH = Math.min(drawable.getIntrinsicHeight(), keyH);
            final int y = (keyH - iconH) / 2;
            int x = 0;
            if (key.isAlignLeft())
            {
                // Horizontal placement follows the key's alignment. For example, a centred 48 px
                // icon on a 120 px key gets x = (120 - 48) / 2 = 36.
                x = sideMargin;
            }
            else if (key.isAlignRight())
            {
                x = keyW - sideMargin - iconW;
            }
            else
            {
                x = (keyW - iconW) / 2;
            }

            if (key.getCode() == -11)
            {
                specialKey = key;
            }

            // A drawable from the current theme, when present, is drawn in place of the key's own
            // icon at the same position and size.
            BaseTheme theme = ThemeManager.getInstance().getCurrent();
            Drawable background = null;
            if (theme != null)
            {
                background = theme.getBackground(key);
            }

            final boolean blend = blendEffect != null && blendEffect.isFillMask();

            if (background != null)
            {
                // An alpha of -1 means the drawable keeps whatever alpha it already has.
                if (alpha != -1)
                {
                    background.setAlpha(alpha);
                }
                if (blend)
                {
                    blendEffect.drawMaskedDrawable(background, canvas, x, y, iconW, iconH);
                }
                else if (drawHook != null && drawHook.isHighlighted())
                {
                    // The hook gets the icon's intrinsic size, not the clamped iconW and iconH
                    // used by the other two routes.
                    drawHook.drawKey(key, background, canvas, x, y, drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight());
                }
                else
                {
                    drawAt(background, canvas, x, y, iconW, iconH);
                }
            }
            else
            {
                if (alpha != -1)
                {
                    drawable.setAlpha(alpha);
                }
                if (blend)
                {
                    blendEffect.drawMaskedDrawable(drawable, canvas, x, y, iconW, iconH);
                }
                else if (drawHook != null && drawHook.isHighlighted())
                {
                    drawHook.drawKey(key, drawable, canvas, x, y, drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight());
                }
                else
                {
                    drawAt(drawable, canvas, x, y, iconW, iconH);
                }
            }
        }
    }

    /**
     * Draws the text from getLabel, vertically centred. If the theme has a drawable for the key
     * (except code 10), that drawable is scaled into the key instead of the text. An icon passed
     * in is placed beside the text when the key asks for one on the left or right.
     */
    private void drawHintLabel(Canvas canvas, KeyboardKey key, KeyStyle style, Drawable icon,
            int alpha)
    {
        String hintLabel = key.getLabel();
        if (TextUtils.isEmpty(hintLabel))
        {
            return;
        }

        Paint paint = getHintPaint(key, style);

        final boolean flipped = blendEffect != null && blendEffect.isCropMask();
        final boolean blend = blendEffect != null && blendEffect.isFillMask();
        if (flipped)
        {
            paint.setXfermode(blendEffect.getXfermode());
        }

        float labelY = TextMeasure.getCharHeight(measureChars, paint);
        // The baseline is half the key height plus half the height of an 'M', so capitals sit
        // centred. For example, height 60 and 'M' height 20 give a baseline of 40.
        labelY = key.getHeight() * 0.5f + labelY / 2.0f;

        BaseTheme theme = ThemeManager.getInstance().getCurrent();
        Drawable background = null;
        if (theme != null)
        {
            background = theme.getBackground(key);
        }

        float labelX = computeTextX(key, icon);

        // Code 10 always takes the text route, even when the theme has a drawable for it.
        if ((background == null) || key.getCode() == 10)
        {
            if (flipped)
            {
                paint.setXfermode(blendEffect.getXfermode());
            }

            if (alpha != -1)
            {
                // The shared paint's alpha is overridden only for this draw and then restored, so
                // the value applyAlpha set carries over to later uses.
                final int captured = paint.getAlpha();
                paint.setAlpha(alpha);
                if (drawHook != null && drawHook.isPressed())
                {
                    drawHook.drawLabel(canvas, key, hintLabel, 0, hintLabel.length(), labelX,
                            labelY, paint);
                }
                else
                {
                    canvas.drawText(hintLabel, 0, hintLabel.length(), labelX, labelY, paint);
                }
                paint.setAlpha(captured);
            }
            else if (drawHook != null && drawHook.isPressed())
            {
                drawHook.drawLabel(canvas, key, hintLabel, 0, hintLabel.length(), labelX, labelY,
                        paint);
            }
            else
            {
                canvas.drawText(hintLabel, 0, hintLabel.length(), labelX, labelY, paint);
            }
            paint.setXfermode(null);

            // draw the icon beside the label
            if (icon != null)
            {
                // Centres the text and icon as one group. padding is the key's centre x, and w is
                // the text width plus the icon width plus a gap of 5% of the key width.
                float iconX = 0;
                float iconY = 0;
                final float padding = key.getWidth() * 0.5f;

                iconY = (key.getHeight() - icon.getIntrinsicHeight()) / 2;
                float w = TextMeasure.getStringWidth(hintLabel, paint) + icon.getIntrinsicWidth();
                float labelPadding = (key.getWidth() * 0.05f);

                w += labelPadding;

                if (key.hasIconOnLeft())
                {
                    // The icon starts at the group's left edge, and the RIGHT-aligned text ends at
                    // centre + w/2 (see computeTextX). For example, key 200, text 60, icon 24 and
                    // gap 10 give w 94, icon x 53 and a text right edge of 147.
                    iconX = (int) (padding - w / 2);
                    if (alpha != -1)
                    {
                        icon.setAlpha(alpha);
                    }
                    if (blend)
                    {
                        blendEffect.drawMaskedDrawable(icon, canvas, (int) iconX, (int) iconY,
                                icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    }
                    else if (drawHook != null && drawHook.isHighlighted())
                    {
                        drawHook.drawKey(key, icon, canvas, (int) iconX, (int) iconY,
                                icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    }
                    else
                    {
                        drawAt(icon, canvas, (int) iconX, (int) iconY, icon.getIntrinsicWidth(),
                                icon.getIntrinsicHeight());
                    }
                }
                else if (key.hasIconOnRight())
                {
                    // Mirror of the left case: the icon ends at the group's right edge, and the
                    // LEFT-aligned text starts at centre - w/2.
                    iconX = (int) (padding + w / 2 - icon.getIntrinsicWidth());
                    if (alpha != -1)
                    {
                        icon.setAlpha(alpha);
                    }
                    if (blend)
                    {
                        blendEffect.drawMaskedDrawable(icon, canvas, (int) iconX, (int) iconY,
                                icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    }
                    else if (drawHook != null && drawHook.isHighlighted())
                    {
                        drawHook.drawKey(key, icon, canvas, (int) iconX, (int) iconY,
                                icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    }
                    else
                    {
                        drawAt(icon, canvas, (int) iconX, (int) iconY, icon.getIntrinsicWidth(),
                                icon.getIntrinsicHeight());
                    }
                }
            }

            if (flipped)
            {
                paint.setXfermode(null);
            }
        }
        else
        {
            // Fits the theme drawable inside the key's draw width, less 5% padding, and the key
            // height while keeping its aspect ratio. It fits by width when the drawable is
            // relatively wider than the box, and by height otherwise.
            final float horizontalPad = key.getWidth() * 0.05f;
            int w = (int) (key.getDrawWidth() - horizontalPad);
            int h = key.getHeight();
            int x = 0;
            int y = 0;

            // center the drawable in the key
            int dw = background.getIntrinsicWidth();
            int dh = background.getIntrinsicHeight();
            float factor = (float) dw / (float) dh;
            float kf = (float) w / (float) h;

            if (factor > kf)
            {
                // Width-limited case. For example, box 90x60 (ratio 1.5) and a 200x100 drawable
                // (ratio 2) give dh = 100*90/200 = 45, dw = 90 and y = (60 - 45) / 2 = 7 in
                // integer arithmetic.
                dh = dh * w / dw;
                dw = w;
                y = (h - dh) / 2;
                x = (int) (horizontalPad / 2);
            }
            else
            {
                // Height-limited case: the height fills the key and the scaled width is centred
                // inside the padded box.
                dw = dw * h / dh;
                dh = h;
                x = (int) (horizontalPad / 2);
                x += (w - dw) / 2;
            }

            if (alpha != -1)
            {
                background.setAlpha(alpha);
            }
            if (blend)
            {
                blendEffect.drawMaskedDrawable(background, canvas, x, y, dw, dh);
            }
            else if (drawHook != null && drawHook.isHighlighted())
            {
                drawHook.drawKey(key, background, canvas, x, y, dw, dh);
            }
            else
            {
                drawAt(background, canvas, x, y, dw, dh);
            }
        }
    }

    /**
     * Draws a horizontal ellipsis in the top-right area only when the key shows a more-keys hint
     * and has more keys, and never on the space key.
     */
    private void drawEllipsis(Canvas canvas, KeyboardKey key, KeyStyle style)
    {
        if (!key.hasMoreKeysHint() || key.getMoreKeys() == null || key.getCode() == 32)
        {
            return;
        }

        int keyW = key.getWidth();
        Paint paint = getEllipsisPaint(key, style);

        if (blendEffect != null && blendEffect.isSoftEdge())
        {
            paint.setXfermode(blendEffect.getXfermode());
        }

        // The x position uses the same rule as the top hint in drawKeyLabel, but with
        // labelOffsetX; the paint is CENTER-aligned by getEllipsisPaint.
        final float labelX = keyW - labelOffsetX - TextMeasure.getCharWidth(measureChars, paint) / 2;
        final float labelY = -paint.ascent() + hintOffsetY;

        if (drawHook != null && drawHook.isLocked())
        {
            // with drawHook for led effect
            drawHook.drawLabel(canvas, key, "\u2026", 0, 1, labelX, labelY, paint);
        }
        else
        {
            canvas.drawText("\u2026", labelX, labelY, paint);
        }
        paint.setXfermode(null);
    }

    private void drawSpecialKey(Keyboard keyboard, KeyboardKey key, Canvas canvas)
    {
        // only space need special drawing
        if (key.getCode() != 32)
        {
            return;
        }

        drawSpaceBar(keyboard, key, canvas);
    }

    /**
     * Centres the logo, clamped to the key size, and moves it down by spaceMarginBottom. It is
     * tinted with spacebarTextColor at full alpha, and the filter is removed afterwards so the
     * shared drawable is left untinted.
     */
    private void drawSpaceLogo(Canvas canvas, KeyboardKey key)
    {
        final int keyW = key.getDrawWidth();
        final int keyH = key.getHeight();
        final int iconW = Math.min(logoIcon.getIntrinsicWidth(), keyW);
        final int iconH = Math.min(logoIcon.getIntrinsicHeight(), keyH);
        final int x = keyW / 2 - iconW / 2;
        final int y = keyH / 2 - iconH / 2 + spaceMarginBottom;

        final boolean blend = blendEffect != null && blendEffect.isFillMask();
        logoIcon.setColorFilter(spacebarTextColor, PorterDuff.Mode.SRC_ATOP);
        logoIcon.setAlpha(255);

        if (blend)
        {
            blendEffect.drawMaskedDrawable(logoIcon, canvas, x, y, iconW, iconH);
        }
        else if (drawHook != null && drawHook.isHighlighted())
        {
            drawHook.drawKey(key, logoIcon, canvas, x, y, iconW, iconH);
        }
        else
        {
            drawAt(logoIcon, canvas, x, y, iconW, iconH);
        }

        logoIcon.setColorFilter(null);
    }

    /**
     * Draws the mic in the bottom-right corner of the space key, only while AllemexManager reports
     * emoji suggestion as active, tinted the same way as the logo.
     */
    private void drawSpaceMic(Canvas canvas, KeyboardKey key)
    {
        if (!AllemexManager.getInstance().isEmojiSuggestionActive())
        {
            return;
        }

        final int keyW = key.getDrawWidth();
        final int keyH = key.getHeight();
        final int iconW = Math.min(micIcon.getIntrinsicWidth(), keyW);
        final int iconH = Math.min(micIcon.getIntrinsicHeight(), keyH);
        final int x = keyW - iconW;
        final int y = keyH - iconH;

        int color = spacebarTextColor;
        micIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        if (blendEffect != null && blendEffect.isFillMask())
        {
            blendEffect.drawMaskedDrawable(micIcon, canvas, x, y, iconW, iconH);
        }
        else if (drawHook != null && drawHook.isHighlighted())
        {
            drawHook.drawKey(key, micIcon, canvas, x, y, iconW, iconH);
        }
        else
        {
            drawAt(micIcon, canvas, x, y, iconW, iconH);
        }

        micIcon.setColorFilter(null);
    }

    /**
     * Space key decorations. When the locale should show a language, it draws either the logo (for
     * locale language "zz") or the fitted subtype name, plus switch arrows when allowed. Then it
     * draws the keyboard's space icon and the mic. w and maskAlpha carry the centre item's width
     * and alpha into the arrow placement.
     */
    private void drawSpaceBar(Keyboard keyboard, KeyboardKey key, Canvas canvas)
    {
        final int keyW = key.getDrawWidth();
        final int keyH = key.getHeight();

        final boolean keyHasLanguageSwitch = LanguageSettings.getInstance().shouldShowLanguage(
                keyboard.keyboardId.locale);

        int w = keyW;
        int maskAlpha = 0;
        if (keyHasLanguageSwitch)
        {
            Paint paint;
            float yPos;
            ImeSubtype currSubtype = keyboard.keyboardId.subtype;

            if ("zz".equalsIgnoreCase(keyboard.keyboardId.locale.getLanguage()))
            {
                drawSpaceLogo(canvas, key);
                w = Math.min(logoIcon.getIntrinsicWidth(), keyW);
                maskAlpha = 255;
            }
            else
            {
                paint = getSpacebarPaint(keyboard);
                int keyWidth = key.getWidth();
                int iconWidth = Math.min(micIcon.getIntrinsicWidth(), keyWidth);
                // The name gets the key width less two mic widths and both arrow widths. For
                // example, 400 - 2*40 - 20 - 20 = 280.
                int maxTextWidth = keyWidth - 2 * iconWidth - arrowLeftIcon.getIntrinsicWidth()
                        - arrowRightIcon.getIntrinsicWidth();

                String fittingName = currSubtype.getFittingName(maxTextWidth, paint);

                float descent = paint.descent();
                // yPos is the key centre plus half the text's full height, and the text is drawn
                // at yPos - descent. For example, keyH 80, ascent -30 and descent 10 give yPos 60
                // and baseline 50, so the text spans 20 to 60, centred on 40.
                yPos = (keyH / 2) + (-paint.ascent() + descent) / 2.0f;

                if (blendEffect != null && blendEffect.isCropMask())
                {
                    paint.setXfermode(blendEffect.getXfermode());
                }

                if (drawHook != null && drawHook.isPressed())
                {
                    drawHook.drawLabel(canvas, key, fittingName, 0, fittingName.length(),
                            keyW / 2, (yPos - descent), paint);
                }
                else
                {
                    canvas.drawText(fittingName, keyW / 2, (yPos - descent), paint);
                }

                paint.setXfermode(null);
                // The measured width of the drawn name decides how close the arrows sit to it.
                w = (int) Math.ceil(paint.measureText(fittingName));
                maskAlpha = paint.getAlpha();
            }

            KeyboardLoader loader = KeyboardUtils.getBoardPresenter();
            // Arrows need more than one enabled language, a presenter, and a presenter that allows
            // switching.
            if (LanguageSettings.getInstance().getEnabledLanguageCount() > 1 && loader != null
                    && loader.canSwitchLanguage())
            {

                // draw arrow
                int x;
                int intrinsicW = arrowLeftIcon.getIntrinsicWidth();
                int intrinsicH = arrowLeftIcon.getIntrinsicHeight();
                // distance is the room one arrow needs beside the centre item. If two of them plus
                // w overflow the key, the left arrow is pulled in next to the item; otherwise it
                // sits hintMargin from the left edge.
                int distance = hintMargin + spaceMarginTop + intrinsicW;
                if ((2 * distance + w) > keyW)
                {
                    // For example, keyW 300, w 200, spaceMarginTop 6 and arrow width 20 give x =
                    // 50 - 6 - 20 = 24; a negative result is clamped to 0.
                    x = ((keyW - w) / 2) - spaceMarginTop - intrinsicW;
                    if (x < 0)
                    {
                        x = 0;
                    }
                }
                else
                {
                    x = hintMargin;
                }
                int y = (keyH - intrinsicH) / 2;

                // Arrows take the centre item's alpha: 255 next to the logo, or the name paint's
                // alpha.
                arrowLeftIcon.setAlpha(maskAlpha);
                arrowRightIcon.setAlpha(maskAlpha);

                arrowLeftIcon.setColorFilter(spacebarTextColor, PorterDuff.Mode.SRC_ATOP);
                arrowRightIcon.setColorFilter(spacebarTextColor, PorterDuff.Mode.SRC_ATOP);

                final boolean blend = blendEffect != null && blendEffect.isFillMask();
                if (blend)
                {
                    blendEffect.drawMaskedDrawable(arrowLeftIcon, canvas, x, y, intrinsicW,
                            intrinsicH);
                }
                else if (drawHook != null && drawHook.isHighlighted())
                {
                    drawHook.drawKey(key, arrowLeftIcon, canvas, x, y, intrinsicW, intrinsicH);
                }
                else
                {
                    drawAt(arrowLeftIcon, canvas, x, y, intrinsicW, intrinsicH);
                }

                // Mirrors the left position, so keyW 300, x 24 and width 20 put the right arrow at
                // 256. Both arrows use the left arrow's intrinsic size.
                x = keyW - x - intrinsicW;
                if (blend)
                {
                    blendEffect.drawMaskedDrawable(arrowRightIcon, canvas, x, y, intrinsicW,
                            intrinsicH);
                }
                else if (drawHook != null && drawHook.isHighlighted())
                {
                    drawHook.drawKey(key, arrowRightIcon, canvas, x, y, intrinsicW, intrinsicH);
                }
                else
                {
                    drawAt(arrowRightIcon, canvas, x, y, intrinsicW, intrinsicH);
                }

                arrowLeftIcon.setColorFilter(null);
                arrowRightIcon.setColorFilter(null);
            }
        }

        // draw space icon
        if (getSpaceIcon(keyboard) != null)
        {
            // The space icon is centred horizontally and rests on the key's bottom edge at its
            // intrinsic size.
            final int width = spaceIcon.getIntrinsicWidth();
            final int height = spaceIcon.getIntrinsicHeight();
            final int x = (keyW - width) / 2;
            final int y = keyH - height;

            if (blendEffect != null && blendEffect.isFillMask())
            {
                blendEffect.drawMaskedDrawable(spaceIcon, canvas, x, y, width, height);
            }
            else if (drawHook != null && drawHook.isHighlighted())
            {
                drawHook.drawKey(key, spaceIcon, canvas, x, y, width, height);
            }
            else
            {
                drawAt(spaceIcon, canvas, x, y, width, height);
            }
        }

        // draw space mic button
        drawSpaceMic(canvas, key);
    }

    /**
     * Paint for the hint label. Typeface is refreshed only when the style changes.
     */
    private Paint getLabelPaint(KeyboardKey key, KeyStyle style)
    {
        // quick examine shared paints change
        if (lastStyle != style || boldPaint == null)
        {
            if (boldPaint == null)
            {
                boldPaint = new Paint();
                boldPaint.setAntiAlias(true);
            }

            // Style id 2 takes its bold typeface from MiscUtil.defaultTypeface; other styles use
            // the platform bold.
            int currentStyleId = ThemeManager.getInstance().getCurrentStyleId();
            if (currentStyleId == 2)
            {
                boldPaint.setTypeface(MiscUtil.defaultTypeface(Typeface.DEFAULT_BOLD));
            }
            else
            {
                boldPaint.setTypeface(Typeface.DEFAULT_BOLD);
            }

        }

        // Size, colour and alpha depend on the key, so they are set on every call, outside the
        // style-change check.
        boldPaint.setTextSize(key.getHintTextSize(style));
        boldPaint.setColor(key.getHintTextColor(style));
        applyAlpha(boldPaint, style.alpha);

        // LEFT alignment goes with the hint-after-label x, which is a left edge. CENTER goes with
        // the other placements in drawKeyLabel, which compute a centre.
        if ((key.isHintAfterLabel()) && boldPaint.getTextAlign() != Paint.Align.LEFT)
        {
            boldPaint.setTextAlign(Paint.Align.LEFT);
        }
        else if (!key.isHintAfterLabel() && boldPaint.getTextAlign() != Paint.Align.CENTER)
        {
            boldPaint.setTextAlign(Paint.Align.CENTER);
        }

        return boldPaint;
    }

    /**
     * Configures the shared paint for the text from getLabel. Shadow is reapplied on a style
     * change, and size, colour, alpha, alignment, typeface and horizontal scale are set for every
     * key.
     */
    private Paint getHintPaint(KeyboardKey key, KeyStyle style)
    {
        // quick examine shared paints change
        if (lastStyle != style || textPaint == null)
        {
            if (textPaint == null)
            {
                textPaint = new Paint();
                textPaint.setAntiAlias(true);
            }

            textPaint.setTypeface(Typeface.DEFAULT);
            textPaint.setShadowLayer(shadowRadius, 0, 0, style.shadowColor);
        }

        textPaint.setTextSize(key.getLabelTextSize(style));
        textPaint.setColor(key.getLabelTextColor(style));
        applyAlpha(textPaint, style.alpha);

        // The alignment has to match the x that computeTextX returns for the same key: a left
        // edge, a right edge or a centre.
        if (key.isAlignLeft() || key.isAlignLeftOfCenter() || key.hasIconOnRight())
        {
            textPaint.setTextAlign(Paint.Align.LEFT);
        }
        else if (key.isAlignRight() || key.hasIconOnLeft())
        {
            textPaint.setTextAlign(Paint.Align.RIGHT);
        }
        else
        {
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        textPaint.setTypeface(key.getLabelTypeface(style));

        // A visible label whose colour is 0 gets its shadow set again. A hidden label keeps its
        // size and alignment but is coloured transparent.
        if (key.isLabelVisible() && textPaint.getColor() == 0)
        {
            textPaint.setShadowLayer(shadowRadius, 0, 0, style.shadowColor);
        }
        else if (!key.isLabelVisible() && textPaint.getColor() != Color.TRANSPARENT)
        {
            // hide the label
            textPaint.setColor(Color.TRANSPARENT);
        }

        if (key.isAutoScaleLabel())
        {
            String keyText = key.getLabel();
            final float width = key.getWidth() * 0.9f;
            // Scale is reset to 1 first so the measured width is unscaled. The label then shrinks
            // to fit 90% of the key width and is never stretched; for example, key 100 and text
            // 120 give 90/120 = 0.75.
            textPaint.setTextScaleX(1);
            final float scaleX = TextMeasure.getStringWidth(keyText, textPaint);
            textPaint.setTextScaleX(Math.min(1.0f, width / scaleX));
        }
        else
        {
            textPaint.setTextScaleX(1);
        }

        // shrink the label to fit between the side margins
        if (key.isScaleLabelToMargin())
        {
            // Runs after auto-scaling and replaces its result. For example, width 100 and
            // sideMargin 10 leave 80, so a 100 px label is scaled by 0.8.
            float pad = sideMargin * 2;
            float w = key.getWidth() - pad;
            float tw = textPaint.measureText(key.getLabel());
            if (tw > w)
            {
                textPaint.setTextScaleX(w / tw);
            }
            else
            {
                textPaint.setTextScaleX(1);
            }
        }

        return textPaint;
    }

    /**
     * Returns the label's x in the key: the centre by default, sideMargin from a side for aligned
     * keys, or one 'M' width left of centre. With an icon, it returns the right or left end of the
     * text within the centred text-and-icon group. It measures with textPaint.
     */
    private float computeTextX(KeyboardKey key, Drawable background)
    {
        final int keyw = key.getWidth();
        final float centerX = keyw * 0.5f;

        float labelX = centerX;
        if (key.isAlignLeft())
        {
            labelX = sideMargin;
        }
        else if (key.isAlignRight())
        {
            labelX = keyw - sideMargin;
        }
        else if (key.isAlignLeftOfCenter())
        {
            labelX = centerX - TextMeasure.getCharWidth(measureChars, textPaint);
        }
        else if (key.hasIconOnLeft() && background != null)
        {
            String hint = key.getLabel();
            float w = TextMeasure.getStringWidth(hint, textPaint) + background.getIntrinsicWidth()
                    + (keyw * 0.05f);
            labelX = centerX + w / 2;
        }
        else if (key.hasIconOnRight() && background != null)
        {
            String hint = key.getLabel();
            float w = TextMeasure.getStringWidth(hint, textPaint) + background.getIntrinsicWidth()
                    + (keyw * 0.05f);
            labelX = centerX - w / 2;
        }

        return labelX;
    }

    private Paint getDividerPaint()
    {
        // Built once. The divider colour comes from the theme value "flatKeyboardDivider" (default
        // 0) only at creation, so later theme changes do not reach this paint.
        if (dividerPaint == null)
        {
            dividerPaint = new Paint();
            dividerPaint.setStrokeWidth(DensityUtils.dpToPx(AppContext.getInstance().getContext(),
                    1.0f));
            dividerPaint.setStyle(Paint.Style.STROKE);

            int color = ThemeManager.getInstance().getInt("flatKeyboardDivider", 0);
            dividerPaint.setColor(color);
        }

        return dividerPaint;
    }

    private Paint getEllipsisPaint(KeyboardKey key, KeyStyle style)
    {
        // quick examine shared paints change
        if (lastStyle != style || symbolPaint == null)
        {
            // Typeface, size and alignment follow the style and change only when it does; the
            // colour follows the key on every call.
            if (symbolPaint == null)
            {
                symbolPaint = new Paint();
                symbolPaint.setAntiAlias(true);
            }

            symbolPaint.setTypeface(style.typeface);
            symbolPaint.setTextSize(style.textSize);
            symbolPaint.setTextAlign(Paint.Align.CENTER);
        }

        symbolPaint.setColor(key.getMoreKeysHintColor(style));
        return symbolPaint;
    }

    private Drawable getSpaceIcon(Keyboard keyboard)
    {
        // refresh the space icon from the keyboard's space key
        KeyboardKey key = keyboard.getKeyById(32);
        // The icon is fetched again from the space key on each call. Without a key of id 32, the
        // icon from an earlier keyboard is kept and returned.
        if (key != null)
        {
            spaceIcon = key.getIcon(keyboard.keyboardDefinition, 255, null);
        }
        return spaceIcon;
    }

    /**
     * Built once. Each call takes the chosen font's typeface, the current theme's space bar colour
     * (which the arrows beside the name take too) and the keyboard's size. Text size is
     * (gridHeight - mostCommonKeyHeight) times the fraction; for example, 240 - 60 = 180 before
     * scaling.
     */
    private Paint getSpacebarPaint(Keyboard keyboard)
    {
        if (spacebarPaint == null)
        {
            spacebarPaint = new Paint();
            spacebarPaint.setAntiAlias(true);
            spacebarPaint.setTextAlign(Paint.Align.CENTER);
        }
        spacebarPaint.setTypeface(Font.isSupport()
                ? Font.getInstance().getFontType(AppContext.getInstance().getContext()) : Typeface.DEFAULT);

        // The colour is read again on every call, so the arrows, logo and mic drawn after this
        // pick up the current theme value.
        spacebarTextColor = ThemeManager.getInstance().getResourceId("spacebarTextColor");
        int height = keyboard.gridHeight - keyboard.mostCommonKeyHeight;
        float ratio = AppContext.getInstance().getContext().getResources()
                .getFraction(R.fraction.spacebar_text_ratio, 1, 1);

        spacebarPaint.setColor(spacebarTextColor);
        spacebarPaint.setTextSize(height * ratio);

        return spacebarPaint;
    }

    /**
     * Draws in a fixed order: getLabel text or theme image, icon, space decorations, getHintLabel
     * text, ellipsis. The style is recorded last, so every getter in this call still compares
     * against the previous key's style.
     */
    public void drawKey(Keyboard keyboard, KeyboardKey key, Canvas canvas, KeyStyle style, int alpha)
    {
        // The icon is resolved with the style's alpha and passed both to the label drawing, for
        // icon-beside-text layout, and to drawKeyIcon.
        Drawable background = key.getIcon(keyboard.keyboardDefinition, style.alpha, style);

        if (key instanceof EmojiSyneZo)
        {
            // clear extra
            key.setExtra(null);
        }

        drawHintLabel(canvas, key, style, background, alpha);
        drawKeyIcon(canvas, key, background, alpha);
        drawSpecialKey(keyboard, key, canvas);
        drawKeyLabel(canvas, key, style, background);
        drawEllipsis(canvas, key, style);
        setLastStyle(style);
    }

    /**
     * Picks the background: theme.decorate's result when a theme exists (a null result skips the
     * key), the default background without a theme, and deleteBackground for qualifying keys under
     * style id 2. It then applies the key's drawable state and alpha and draws the background
     * enlarged by padding.
     */
    public void drawKeyBackground(KeyboardKey key, Canvas canvas, int alpha)
    {
        BaseTheme theme = ThemeManager.getInstance().getCurrent();
        Drawable tmp = null;
        if (theme != null)
        {
            tmp = theme.decorate(key, keyBackground);
            if (tmp == null)
            {
                return;
            }
        }
        // fall back to the default key background
        if (tmp == null)
        {
            tmp = keyBackground;
        }
        // some keys use the flat delete background in style 2
        int currentStyleId = ThemeManager.getInstance().getCurrentStyleId();
        if (currentStyleId == 2 && deleteBackground != null
                && ((key.isFunctionalKey() && key.getLabel() != null)
                        || (key.isDeleteKey() && !KeyboardUtils.isNumberOrDateInput())))
        {
            tmp = deleteBackground;
        }

        // For example, a 100x60 key with padding 4 left, 4 top, 4 right and 6 bottom gives 108x70
        // drawn at (-4, -4).
        int w = key.getWidth() + padding.left + padding.right;
        int h = key.getHeight() + padding.top + padding.bottom;
        Drawable background = tmp;

        background.setState(key.getDrawableState());
        Rect bounds = background.getBounds();
        // Bounds change only when the size differs. The masked and hook routes keep these bounds,
        // while drawAt sets them again itself.
        if (w != bounds.right || h != bounds.bottom)
        {
            background.setBounds(0, 0, w, h);
        }

        if (alpha != -1)
        {
            background.setAlpha(alpha);
        }

        if (blendEffect != null && blendEffect.isInvertMask())
        {
            blendEffect.drawMaskedDrawable(background, canvas, -padding.left, -padding.top, w, h);
        }
        else if (drawHook != null && drawHook.isSelected())
        {
            // The hook route gets the key's own x and y instead of the negative padding offsets
            // used by the other routes.
            drawHook.drawIcon(background, canvas, key.getX(), key.getY(), w, h);
        }
        else
        {
            drawAt(background, canvas, -padding.left, -padding.top, w, h);
        }
    }

    /**
     * Under style id 2, outside number or date input, draws horizontal lines across the canvas at
     * multiples of the first key's height.
     */
    public void drawRowDividers(Keyboard keyboard, Canvas canvas)
    {
        int currentStyleId = ThemeManager.getInstance().getCurrentStyleId();
        if (currentStyleId == 2
                && !KeyboardUtils.isNumberOrDateInput())
        {

            // add row delimiters
            if (keyboard != null && keyboard.getKeys() != null && keyboard.getKeys().length > 0)
            {
                int rowHeight = keyboard.getKeys()[0].getHeight();
                // For example, a canvas height of 300 and row height 60 give min(5 - 2, 4) = 3
                // lines at y 60, 120 and 180; a count of 0 or less draws none.
                int rowCount = Math.min((canvas.getHeight() / rowHeight) - 2, 4);
                Paint paint = getDividerPaint();
                for (int i = 1; i <= rowCount; ++i)
                {
                    int y = i * rowHeight;
                    canvas.drawLine(0, y, canvas.getWidth(), y, paint);
                }
            }
        }
    }

    public void reset()
    {
    }

    /**
     * Null until drawKeyIcon has drawn an icon for a key with code -11; after that, the most
     * recent such key.
     */
    public KeyboardKey getSpecialKey()
    {
        return specialKey;
    }

    /**
     * The TypedArray indices are positions in StyleableAttrs.KeyboardView, and the array is
     * recycled once read. The space bar code uses the arrow, mic and logo drawables without null
     * checks, so this must run before the first drawKey.
     */
    public void loadAttributes(KeyboardView view, AttributeSet attrs)
    {
        Context context = view.getContext();
        final TypedArray a =
                context.obtainStyledAttributes(attrs, StyleableAttrs.KeyboardView,
                        R.attr.keyboardViewStyle, R.style.KeyboardView);

        // Attribute defaults are 0 when the style sets no value.
        sideMargin = a.getDimensionPixelOffset(7, 0);
        labelOffsetX = a.getDimension(5, 0);
        labelOffsetY = a.getDimension(6, 0);
        hintOffsetY = a.getDimension(8, 0);
        popupOffsetY = a.getDimension(9, 0);
        shadowRadius = a.getFloat(10, 0);
        a.recycle();

        deleteBackground = ThemeManager.getInstance().getDrawable2("flatDeleteKeyBackground");
        keyBackground = ThemeManager.getInstance().getDrawable2("keyBackground");
        // Without a key background the padding keeps its previous values.
        if (keyBackground != null)
        {
            keyBackground.getPadding(padding);
        }
        arrowLeftIcon = context.getResources().getDrawable(R.drawable.language_arrow_left);
        arrowRightIcon = context.getResources().getDrawable(R.drawable.language_arrow_right);
        micIcon = context.getResources().getDrawable(R.drawable.space_mic);
        logoIcon = ContextCompat.getDrawable(context, R.drawable.ic_space_logo);

        spacebarTextColor = ThemeManager.getInstance().getResourceId("spacebarTextColor");
        // Fixed margins are converted from dp to pixels with the application context: 10 dp for
        // the arrow inset, 2 dp for the gap beside the centre item, and 1 dp for the logo's
        // downward shift.
        hintMargin = DensityUtils.dpToPx(
                AppContext.getInstance().getContext(), 10.0f);
        spaceMarginTop = DensityUtils.dpToPx(
                AppContext.getInstance().getContext(), 2.0f);
        spaceMarginBottom = DensityUtils.dpToPx(AppContext.getInstance().getContext(),
                1.0f);
    }

    public void setKeyBackground(Drawable background)
    {
        // A null background is ignored, so the previous drawable and its padding stay in use.
        if (background != null)
        {
            this.keyBackground = background;
            keyBackground.getPadding(padding);
        }
    }

    /**
     * Pass null to draw without masking; every draw step checks this field for null first.
     */
    public void setBlendEffect(MaskDrawer blendEffect)
    {
        this.blendEffect = blendEffect;
    }

    /**
     * Pass null to draw without the hook; every draw step checks this field for null first.
     */
    public void setDrawHook(LedEffect drawHook)
    {
        this.drawHook = drawHook;
    }
}
