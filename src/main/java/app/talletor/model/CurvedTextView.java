/*
 * Renders a text element into an off-screen bitmap and draws it through the inherited transform
 * matrix, optionally bending the characters along the upper half of an ellipse. Text is always
 * laid out at a fixed 256 px paint size, and the size on screen comes only from a scale factor
 * kept between limits read from dimension resources. Each style setter changes textPaint or a
 * field and then calls rebuildBitmap, which measures the text, redraws the bitmap and updates the
 * corner points. The first in-range build also places the element in the boundary, and later
 * builds shift it by the change in centre. drawBorder and clampScale work with the base class to
 * apply padding and scale limits.
 */
package app.talletor.model;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bralerix.application.AppContext;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import app.core.DensityUtils;

import app.util2.GeometryUtils;
import app.util2.RectUtils;

import app.talletor.style.FontListener;
import app.talletor.style.OpacityListener;
import app.talletor.style.SizeListener;
import app.talletor.style.WallpaperRefreshCallback;

import kotlin.text.StringsKt;
/**
 * Curved text view.
 */
public class CurvedTextView extends TransformHandler {

    /**
     * Receives the shown text size, 256 times scale, from notifyChanged.
     */
    @NonNull
    private final OpacityListener scaleListener;
    /**
     * Gets the touched style data when a touch lands inside the element, but only while
     * rotateListener is also set.
     */
    @Nullable
    private final FontListener touchListener;
    /**
     * Also handed to the base class constructor, and together with touchListener it turns on the
     * hit test in onTouch.
     */
    @Nullable
    private final SizeListener rotateListener;
    @NonNull
    private String text;
    private final int shadowOffsetX;
    private final int lineSpacing;
    /**
     * Stays at text size 256, because no shown code calls setTextSize on it again, so size changes
     * go through the matrix only.
     */
    @NonNull
    private final TextPaint textPaint;
    /**
     * Outline colour; rebuildBitmap builds no outline layout while it is 0.
     */
    private int color;
    @Nullable
    private TextPaint strokePaint;

    /**
     * Pooled bitmap holding the rendered text, or null when the measured width or height is zero.
     */
    @Nullable
    private Bitmap textBitmap;
    /**
     * Arc depth as a fraction: setCurve(50) stores 0.5, and 0 draws flat text.
     */
    private float curve;
    private boolean italic;
    /**
     * Scratch rectangle: rebuildBitmap sets it to the bitmap bounds, and drawBorder reuses it for
     * the padded border.
     */
    @NonNull
    private final Rect drawRect;
    /**
     * Bitmap bounds from the last placed build, used for re-centring on later builds and as the
     * border's base.
     */
    @NonNull
    private final Rect baseRect;
    private final float baseTextSize;
    /**
     * False until the first rebuild whose scale is in range, which does the initial placement.
     */
    private boolean positioned;
    /**
     * Factor from the 256 px paint to the shown size; textSize 64 gives 0.25.
     */
    private float scale;
    private final float minScale;
    private final float maxScale;
    /**
     * Backing image of the current BitmapShader; it is recycled when replaced or when a plain
     * colour is set.
     */
    @Nullable
    private Bitmap shaderBitmap;
    /**
     * Upright base typeface, so italic can be switched off and on again without stacking styles.
     */
    @Nullable
    private Typeface normalTypeface;
    private final int horizontalPadding;
    private final int verticalPadding;
    private boolean selected2 = false;
    private boolean enabled;
    /**
     * Pixel sizes of 170 dp and 44 dp, read only when picking the first vertical position.
     */
    private final int maxWidth;
    private final int minHeight;

    /**
     * Sets up the paint at 256 px, derives scale from textSize and builds the first bitmap.
     * textSize is not clamped here, so if it falls outside the limits no placement happens until a
     * later in-range rebuild.
     */
    public CurvedTextView(@NonNull String text,
                          float textSize,
                          int textColor,
                          @Nullable Typeface typeface,
                          @NonNull RectF boundaryRectF,
                          @Nullable WallpaperRefreshCallback refreshListener,
                          @NonNull OpacityListener scaleListener,
                          @Nullable FontListener touchListener,
                          @Nullable SizeListener rotateListener,
                          int strokeWidth) {
        super(boundaryRectF, refreshListener, rotateListener);
        this.scaleListener = scaleListener;
        this.touchListener = touchListener;
        this.rotateListener = rotateListener;
        this.text = text;
        this.shadowOffsetX = 7;
        this.lineSpacing = 23;
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // The strokeWidth argument is kept as the outline colour that createStrokePaint applies
        // with setColor.
        this.color = strokeWidth;
        this.drawRect = new Rect();
        this.baseRect = new Rect();
        this.baseTextSize = 256;
        this.scale = textSize / 256;
        // Limits are dimension pixel sizes divided by the 256 px base, so a 24 px minimum gives
        // 0.09375.
        this.minScale = AppContext.getInstance().getContext().getResources().
                getDimensionPixelSize(R.dimen.custom_text_size_min) / 256.0F;
        this.maxScale = AppContext.getInstance().getContext().getResources()
                .getDimensionPixelSize(R.dimen.custom_text_size_max) / 256.0F;
        this.horizontalPadding = DensityUtils.dpToPx(AppContext.getInstance().getContext(), 20.0F);
        this.verticalPadding = DensityUtils.dpToPx(AppContext.getInstance().getContext(), 12.0F);
        this.enabled = true;
        this.maxWidth = DensityUtils.dpToPx(AppContext.getInstance().getContext(), 170.0F);
        this.minHeight = DensityUtils.dpToPx(AppContext.getInstance().getContext(), 44.0F);
        textPaint.setColor(textColor);
        textPaint.setTextSize(256);
        textPaint.setTypeface(typeface);
        // Remembered as the upright base for later italic toggling.
        this.normalTypeface = typeface;
        rebuildBitmap();
    }

    /**
     * Measures the text at 256 px, sizes a bitmap, and draws flat or curved text with an optional
     * outline into it. It then updates drawRect, baseRect and the corner points, so the border and
     * the hit test follow each style change.
     */
    private final void rebuildBitmap() {
        // Layout width is the truncated advance of the whole string measured as one line.
        int layoutWidth = (int) textPaint.measureText(text);
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, layoutWidth)
                .setText(text);
        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        StaticLayout layout = builder.setAlignment(alignment).setLineSpacing(0.0F, 1.0F).setIncludePad(false).build();

        Layout strokeLayout;
        // An outline layout is built only for a non-zero colour, over the same text and width with
        // a stroke paint.
        if (color == 0) {
            strokeLayout = null;
        } else {
            TextPaint paint = createStrokePaint();
            strokeLayout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, layoutWidth).setText(text)
                    .setAlignment(alignment).setLineSpacing(0.0F, 1.0F).setIncludePad(false).build();
        }

        // Keeps the widest line, rounded up, and a failing getLineWidth stops the scan with the
        // widths seen so far.
        int lineCount = layout.getLineCount();
        int width = 0;
        for (int index = 0; index < lineCount; index++) {
            float lineWidth;
            try {
                lineWidth = layout.getLineWidth(index);
            } catch (Exception e) {
                break;
            }
            width = (int) Math.max(width, Math.ceil(lineWidth));
        }

        float maxCharWidth;
        float maxCharHeight;
        float maxDescent;
        // Curved text needs the largest single-char advance, the largest glyph height and the font
        // descent to pad the bitmap for rotated glyphs.
        if (curve == 0.0F) {
            maxCharWidth = 0.0F;
            maxCharHeight = 0.0F;
            maxDescent = 0.0F;
        } else {
            String chars = text;
            int length = chars.length();
            maxCharWidth = 0.0F;
            maxCharHeight = 0.0F;
            maxDescent = 0.0F;
            for (int index = 0; index < length; index++) {
                char ch = chars.charAt(index);
                float charWidth = textPaint.measureText(String.valueOf(ch));
                if (charWidth > maxCharWidth) {
                    maxCharWidth = charWidth;
                }
                Rect bounds = new Rect();
                textPaint.getTextBounds(String.valueOf(ch), 0, 1, bounds);
                float charHeight = bounds.height();
                if (charHeight > maxCharHeight) {
                    maxCharHeight = charHeight;
                }
                float descent = textPaint.getFontMetrics().descent;
                if (descent > maxDescent) {
                    maxDescent = descent;
                }
            }
        }

        float maxCharSize = Math.max(maxCharWidth, maxCharHeight);
        // Curved text of two or more chars widens by one largest char on each side, e.g. 1000 + 2
        // * 180 = 1360. Flat text, or a zero measured width, takes the layout width instead.
        if (width != 0 && curve != 0.0F) {
            if (text.length() >= 2) {
                width = (int) (width + 2 * maxCharSize);
            }
        } else {
            width = layout.getWidth();
        }

        int height;
        // Curved height adds the descent and half the width times curve: width 1360 and curve 0.5
        // add 340, and width / 2 is integer division.
        if (curve == 0.0F || text.length() < 2) {
            height = layout.getHeight();
        } else {
            height = (int) (layout.getHeight() + maxDescent + width / 2 * curve);
        }

        // The previous bitmap goes back to Glide's pool for reuse.
        Bitmap oldBitmap = textBitmap;
        if (oldBitmap != null) {
            Glide.get(AppContext.getInstance().getContext()).getBitmapPool().put(oldBitmap);
        }

        Bitmap bitmap;
        // A zero width or height leaves the bitmap null, which drawContent then skips.
        if (width > 0 && height > 0) {
            bitmap = Glide.get(AppContext.getInstance().getContext()).getBitmapPool()
                    .get(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Curving needs at least two chars, so a single char or a zero curve falls through to
            // the flat layouts.
            if (text.length() > 1 && curve != 0.0F) {
                // The ellipse is centred across the bitmap, cY starts at its bottom edge, and r is
                // half the full text advance.
                float cX = width / 2.0F;
                float cY = height;
                float r = textPaint.measureText(text) / 2;
                // Vertical radius follows curve: r 500 and curve 0.5 give 250.
                float arcYOffset = curve * r;

                double totalStringWidth = 0.0;
                for (int index = 0; index < text.length(); index++) {
                    char ch = text.charAt(index);
                    totalStringWidth += (double) textPaint.measureText(String.valueOf(ch));
                }

                List<Float> charWidths = new ArrayList<>(text.length());
                for (int index = 0; index < text.length(); index++) {
                    char ch = text.charAt(index);
                    charWidths.add(textPaint.measureText(String.valueOf(ch)));
                }

                // Running sum of the character widths, starting at 30.
                Number offset = 30.0;
                // Gives the list's size; the 9 is only a fallback for inputs that are not
                // collections.
                int count = CollectionsKt.collectionSizeOrDefault(charWidths, 9);
                List<Number> offsets;
                if (count == 0) {
                    offsets = CollectionsKt.listOf(offset);
                } else {
                    List<Number> runningOffsets = new ArrayList<>(count + 1);
                    offsets = runningOffsets;
                    runningOffsets.add(offset);
                    for (Float charWidth : charWidths) {
                        offset = offset.doubleValue() + charWidth.floatValue();
                        runningOffsets.add(offset);
                    }
                }

                // Offsets become fractions of the total width: widths 100 and 120 give offsets 30,
                // 130 and 250, or about 0.136, 0.591 and 1.136. Only the first text.length() are
                // read, so char i sits at 30 plus the widths before it.
                Collection<Double> fractions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(offsets, 10));
                for (Number value : offsets) {
                    fractions.add(value.doubleValue() / totalStringWidth);
                }
                double[] positions = CollectionsKt.toDoubleArray(fractions);

                // Upper half of an ellipse that the characters follow.
                Path path = new Path();
                // The box is 2r wide and 2 * arcYOffset tall, raised above the bitmap bottom by
                // verticalPadding plus maxCharSize times curve.
                RectF rectF = new RectF(cX - r, cY - arcYOffset - verticalPadding - maxCharSize * curve,
                        cX + r, cY + arcYOffset - verticalPadding - maxCharSize * curve);
                path.addArc(rectF, 180.0F, 180.0F);
                PathMeasure measure = new PathMeasure(path, false);
                float pathLength = measure.getLength();
                int textLength = text.length();
                // Per-char outlines use a stroke paint only when an outline layout was built.
                TextPaint charStrokePaint = strokeLayout != null ? createStrokePaint() : null;

                for (int index = 0; index < textLength; index++) {
                    String character = String.valueOf(text.charAt(index));
                    double fraction = positions[index];
                    float[] pos = new float[2];
                    float[] tan = new float[2];
                    // Takes the point and tangent at the char's distance along the arc, and the
                    // tangent angle in degrees turns the glyph to follow the curve.
                    measure.getPosTan((float) (fraction * pathLength), pos, tan);
                    float angle = (float) (Math.atan2(tan[1], tan[0]) * 180.0 / Math.PI);
                    // save and restore confine each rotation to one char, since otherwise the
                    // rotations would add up.
                    canvas.save();
                    canvas.rotate(angle, pos[0], pos[1]);
                    // The outline is drawn first and the fill on top, so the fill covers the inner
                    // half of the stroke.
                    if (charStrokePaint != null) {
                        canvas.drawText(character, pos[0], pos[1], charStrokePaint);
                    }
                    canvas.drawText(character, pos[0], pos[1], textPaint);
                    canvas.restore();
                }
            } else {
                if (strokeLayout != null) {
                    strokeLayout.draw(canvas);
                }

                layout.draw(canvas);
            }
        } else {
            bitmap = null;
        }

        this.textBitmap = bitmap;

        // Zero sizes fall back to 64 by 256, a quarter of the base size by the base size, so
        // drawRect is never empty.
        int textWidth = width == 0 ? (int) (baseTextSize / 4) : width;
        int textHeight = height == 0 ? (int) baseTextSize : height;
        this.drawRect.set(0, 0, textWidth, textHeight);
        // With scale out of range, the matrix, baseRect and corners are all left unchanged.
        if (this.minScale <= this.scale && this.scale <= this.maxScale) {
            if (!this.positioned) {
                this.positioned = true;
                // First placement scales about the bitmap centre, centres it across the boundary,
                // and puts its vertical centre at (boundaryHeight - maxWidth - minHeight) / 2 +
                // minHeight; 2000, 510 and 132 give 811.
                this.scaleAt(this.scale, textWidth / 2.0F, textHeight / 2.0F);
                float dx = this.getBoundary().centerX() - this.drawRect.centerX();
                float dy = (float) ((this.getBoundary().height() - this.maxWidth - this.minHeight) * 0.5
                        + this.minHeight - this.drawRect.centerY());
                this.translateBy(dx, dy);
            } else {
                // Later builds shift by the change in local centre times scale: an old centre of
                // 400, a new one of 500 and scale 0.5 give -50.
                float dx = (this.baseRect.centerX() - this.drawRect.centerX()) * this.scale;
                float dy = (this.baseRect.centerY() - this.drawRect.centerY()) * this.scale;
                this.translateBy(dx, dy);
            }

            this.baseRect.set(this.drawRect);
            // The corners follow it at once, so a text sized before its border is first drawn scales about its centre.
            RectUtils.rectToCorners(this.baseRect, this.getOriginalPoints());
            this.updateMappedPoints();
        }
    }

    /**
     * Uses the strokePaint field when it is set, else a new stroke paint at 256 px with width size
     * / 32, which is 8 px. Either way it takes textPaint's current typeface and the outline
     * colour, so outlines follow font changes.
     */
    private final TextPaint createStrokePaint() {
        TextPaint paint = this.strokePaint;
        if (paint == null) {
            paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(this.baseTextSize);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(paint.getTextSize() / 32);
        }

        paint.setTypeface(currentTypeface());
        paint.setColor(this.color);

        return paint;
    }

    /**
     * Only records the flag, with no redraw or rebuild.
     */
    @Override
    public void setActive(boolean selected) {
        this.selected2 = selected;
    }

    /**
     * Reports the shown size (scale 0.25 gives 64) and rebuilds only while scale is within its
     * limits.
     */
    @Override
    public void notifyChanged() {
        float currentAbsoluteScale = scale;
        scaleListener.onAlphaChanged(textPaint.getTextSize() * currentAbsoluteScale);
        if (currentAbsoluteScale <= maxScale && minScale <= currentAbsoluteScale) {
            rebuildBitmap();
        }
    }

    /**
     * The flag set here and in enable is read back through isEnabled2, and both methods rebuild
     * the bitmap.
     */
    public final void disable() {
        enabled = false;
        rebuildBitmap();
    }

    public final void enable() {
        enabled = true;
        rebuildBitmap();
    }

    /**
     * Blank or whitespace-only text counts as disabled, whatever the enabled flag holds.
     */
    @Override
    public boolean isEnabled() {
        return !StringsKt.isBlank(text);
    }

    public final boolean isEnabled2() {
        return this.enabled;
    }

    @Override
    public int getState() {
        return this.lineSpacing;
    }

    public final Typeface currentTypeface() {
        return textPaint.getTypeface();
    }

    /**
     * Takes a percentage: 50 gives 0.5, and 0 goes back to flat drawing.
     */
    public final void setCurve(int curve) {
        this.curve = curve / 100.0F;
        this.rebuildBitmap();
    }

    public final void setStrikeThrough(boolean strikeThrough) {
        if (strikeThrough) {
            Paint paint = this.textPaint;
            // Only the strike-through bit is set or cleared.
            paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            Paint paint = this.textPaint;
            paint.setFlags(paint.getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        this.rebuildBitmap();
    }

    /**
     * Switching italic on while it is already on rebuilds from the stored upright base, not from
     * the italic face in the paint. Switching it off restores that base, and a null base falls
     * back to the default italic face.
     */
    public final void setItalic(boolean italic) {
        boolean wasItalic = this.italic;
        this.italic = italic;
        if (italic) {
            Typeface currentTypeface = wasItalic ? normalTypeface : textPaint.getTypeface();
            normalTypeface = currentTypeface;
            if (currentTypeface == null) {
                textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
            } else {
                textPaint.setTypeface(Typeface.create(currentTypeface, Typeface.ITALIC));
            }
        } else {
            textPaint.setTypeface(normalTypeface);
        }
        rebuildBitmap();
    }

    /**
     * An empty string gives zero width, so the bitmap becomes null and drawRect falls back to 64
     * by 256.
     */
    public final void setText2(@NonNull String value) {
        text = value;
        rebuildBitmap();
    }

    /**
     * The new shader is installed before the previous image is recycled. The passed bitmap is then
     * held here and is recycled by the next setShader or setTextColor call, and MIRROR tiling
     * reflects it in both directions.
     */
    public final void setShader(@NonNull Bitmap bitmap) {
        Shader shader = new BitmapShader(bitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
        this.textPaint.setShader(shader);
        Bitmap oldBitmap = this.shaderBitmap;
        if (oldBitmap != null) {
            oldBitmap.recycle();
        }

        this.shaderBitmap = bitmap;
        rebuildBitmap();
    }

    public final void setBold(boolean bold) {
        this.textPaint.setFakeBoldText(bold);
        rebuildBitmap();
    }

    /**
     * Only when a shader image is held does it clear the shader and recycle the image, so the
     * plain colour shows.
     */
    public final void setTextColor(int textColor) {
        Bitmap oldBitmap = this.shaderBitmap;
        if (oldBitmap != null) {
            this.textPaint.setShader(null);
            oldBitmap.recycle();
        }

        this.shaderBitmap = null;
        this.textPaint.setColor(textColor);
        this.rebuildBitmap();
    }

    /**
     * Takes a pixel size and clamps value / 256 to the limits, so 1000 with a 2.0 maximum gives
     * 2.0. A changed value scales by new / old about the midpoint of mapped corners one and three,
     * e.g. 0.25 to 0.5 scales by 2. No rebuild follows.
     */
    public final void setScale(float value) {
        float newScale = value / this.baseTextSize;
        if (newScale > this.maxScale) {
            newScale = this.maxScale;
        } else if (newScale < this.minScale) {
            newScale = this.minScale;
        }

        if (this.scale != newScale) {
            float prevScale = this.scale;
            this.scale = newScale;
            float[] mappedPoints = this.getMappedPoints();
            float px = (mappedPoints[0] + mappedPoints[4]) / 2.0F;
            float py = (mappedPoints[1] + mappedPoints[5]) / 2.0F;
            this.scaleAt(newScale / prevScale, px, py);
        }
    }

    /**
     * The new face becomes the upright base, and with italic on the paint gets its italic variant
     * instead.
     */
    public final void setTypeface(@Nullable Typeface typeface) {
        this.textPaint.setTypeface(typeface);
        this.normalTypeface = typeface;
        if (this.italic) {
            if (typeface == null) {
                this.textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
            } else {
                this.textPaint.setTypeface(Typeface.create(typeface, Typeface.ITALIC));
            }
        }

        rebuildBitmap();
    }

    public final void setUnderline(boolean underline) {
        this.textPaint.setUnderlineText(underline);
        this.rebuildBitmap();
    }

    /**
     * Draws the pooled bitmap through the inherited matrix, and draws nothing while it is null.
     */
    @Override
    public void drawContent(@NonNull Canvas canvas) {
        Bitmap bitmap = textBitmap;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, this.getMatrix(), this.textPaint);
        }
    }

    /**
     * Rebuilds the border on each draw: baseRect is grown by the padding divided by getScale(), so
     * 60 px at 0.5 gives 120 local units per side. The corners and mapped points are then
     * refreshed before the base class draws.
     */
    @Override
    protected void drawBorder(@NonNull Canvas canvas) {
        float currentScale = getScale();
        drawRect.set(baseRect);
        drawRect.inset((int) (-horizontalPadding / currentScale), (int) (-verticalPadding / currentScale));
        RectUtils.rectToCorners(drawRect, getOriginalPoints());
        updateMappedPoints();
        super.drawBorder(canvas);
    }

    /**
     * Takes a relative factor, and if the product would pass either limit it returns 1 and leaves
     * scale as it was. Otherwise it stores the product and returns the factor: scale 0.5, max 0.6
     * and factor 1.5 give 0.75, so 1 comes back.
     */
    @Override
    protected float clampScale(float scale) {
        float newScale = this.scale * scale;
        if (newScale > this.maxScale) {
            return 1.0F;
        } else if (newScale < this.minScale) {
            return 1.0F;
        } else {
            this.scale = newScale;
            return scale;
        }
    }

    /**
     * A touch inside the quad of the four mapped corners calls enable, which rebuilds the bitmap,
     * and then passes data to touchListener. The base class handles the event in every case.
     */
    @Override
    public boolean onTouch(@Nullable MotionEvent event, @Nullable TextStyle data) {
        if (this.touchListener != null && this.rotateListener != null) {
            if (event != null) {
                float x = event.getX();
                float y = event.getY();
                float[] mappedPoints = this.getMappedPoints();
                boolean contains = GeometryUtils.INSTANCE.isPointInQuad(mappedPoints[0], mappedPoints[1],
                        mappedPoints[2], mappedPoints[3], mappedPoints[4], mappedPoints[5], mappedPoints[6],
                        mappedPoints[7], x, y);
                if (contains) {
                    this.enable();
                    this.touchListener.onFontChanged(data);
                }
            }
            return super.onTouch(event, data);
        }

        return super.onTouch(event, data);
    }

    @Override
    public boolean onTap(MotionEvent event) {
        if (this.isLocked() && this.isSelected()) {
            if (super.onTap(event)) {
                return true;
            }
            return false;
        }

        return super.onTap(event);
    }
}
