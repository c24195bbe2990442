/*
 * Static helpers for the suggestion strip. They build layout params for dividers and cells,
 * compute the strip height, render an ellipsis into a drawable, attach icons to suggestion text,
 * and apply theme colours and backgrounds. loadSuggestionColors reads three colours from
 * ThemeManager into static fields. applySuggestionStyle and applyTextColor then use those cached
 * values, so loadSuggestionColors must run first; until it does, every colour is 0. Whether the
 * current theme name is a custom name decides between themed and built-in backgrounds and
 * dividers.
 */
package app.effect2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralerix.application.AppContext;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.core.DensityUtils;
import app.theme.ThemeManager;
import suggestion.SuggestionResults;
import text.TextFit;
import allemex.AllemexManager;

public class SuggestionViews {

    private static final CharacterStyle boldSpan = new StyleSpan(Typeface.BOLD);
    private static final CharacterStyle underlineSpan = new UnderlineSpan();

    private static int autoCorrectColor = 0;
    private static int typedWordColor = 0;
    private static int suggestedColor = 0;

    // 分隔线布局参数
    public static LinearLayout.LayoutParams createDividerParams(Context context) {
        // The divider is 0.5dp wide, converted to pixels, and fills the parent's height. Equal top
        // and bottom margins from a dimension resource keep it off the strip edges.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dpToPx(context, 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, context.getResources().getDimensionPixelOffset(R.dimen.suggestion_divider_margin), 0,
                context.getResources().getDimensionPixelOffset(R.dimen.suggestion_divider_margin));
        return params;
    }

    /**
     * 获取建议栏容器高度（基础高度 + 搜索栏高度（若启用））
     *
     * @param context 上下文
     * @return 容器总高度（像素）
     */
    public static int getStripHeight(Context context) {
        // A null context returns 0 instead of throwing.
        if (context == null) {
            return 0;
        }
        int baseHeight = context.getResources().getDimensionPixelSize(R.dimen.suggestions_strip_height);
        int searchHeight = context.getResources().getDimensionPixelSize(R.dimen.strip_search_view_height);

        // The search view height is added only while the AllemexManager flag is set. For example,
        // a 40px strip with a 30px search view gives 70px.
        boolean isSearchVisible = AllemexManager.getInstance().isFlagSet();
        return isSearchVisible ? baseHeight + searchHeight : baseHeight;
    }


    /**
     * 创建省略号（...）的Drawable
     *
     * @param resources    资源对象（用于创建BitmapDrawable）
     * @param textSize     省略号文本大小（像素）
     * @param textColor    省略号文本颜色（ARGB格式）
     * @return 省略号对应的Drawable
     */
    public static Drawable createEllipsisDrawable(Resources resources, float textSize, int textColor) {
        String ellipsis = "\u2026"; // 标准省略号字符

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        paint.setColor(textColor);

        // 计算文本尺寸
        Rect textBounds = new Rect();
        paint.getTextBounds(ellipsis, 0, ellipsis.length(), textBounds);

        // 计算位图尺寸（宽度取文本宽度，高度取文本高度的1.5倍）
        int bitmapWidth = Math.round(textBounds.width() + 0.5f);
        int textHeight = Math.round(textBounds.height() + 0.5f);
        int bitmapHeight = textHeight * 3 / 2;

        // 创建位图并绘制文本（水平居中，基线位于文本高度处）
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Because the paint uses Align.CENTER, x is the horizontal centre of the glyph, not its
        // left edge.
        canvas.drawText(ellipsis, bitmapWidth / 2, textHeight, paint);

        return new BitmapDrawable(resources, bitmap);
    }


    // 去除左右内边距后的内容宽度
    public static int getContentWidth(View view) {
        // The result can be zero or negative before layout, when getWidth is still 0 but padding
        // is set.
        return view.getWidth() - view.getPaddingRight() - view.getPaddingLeft();
    }

    /**
     * 加载（缓存）建议词相关颜色
     * 从主题配置中获取三种颜色，供后续文本样式渲染使用
     */
    public static void loadSuggestionColors() {
        // A missing theme key gives 0, which later shows as fully transparent text.
        autoCorrectColor = ThemeManager.getInstance().getInt("colorAutoCorrect", 0);
        typedWordColor = ThemeManager.getInstance().getInt("colorTypedWord", 0);
        suggestedColor = ThemeManager.getInstance().getInt("colorSuggested", 0);
    }


    public static TextView setSuggestionIcon(TextView view, Drawable drawable, int iconColor) {
        CharSequence text = view.getText();
        if (drawable != null) {
            // The drawable is placed below the text. Negative padding equal to its intrinsic
            // height pulls it up so it overlaps the text area.
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
            view.setCompoundDrawablePadding(-drawable.getIntrinsicHeight());
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // The view is enabled only when it has text, so an icon with empty text stays disabled.
        view.setEnabled(!TextUtils.isEmpty(text));
        TextFit.applyTextAlpha(view, iconColor, 0.6f);
        return view;
    }


    public static void applySuggestionStyle(TextView textView) {
        // This uses the cached suggestedColor, so loadSuggestionColors must have run first.
        textView.setTextColor(suggestedColor);
        textView.setBackgroundResource(R.drawable.btn_suggest_background);
    }


    /**
     * A width of 0 lets the LinearLayout share space by weight. Views whose params are not
     * LinearLayout.LayoutParams are left unchanged.
     */
    public static void setLinearWeight(View view, float weight) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).weight = weight;
            layoutParams.width = 0;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    /**
     * The width is fixed instead of weighted, but any existing weight is left as it is. Views in
     * other layout types are ignored.
     */
    public static void setLinearWidth(View view, int width) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            layoutParams.width = width;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    public static void setDividerImage(ImageView dividerImage) {
        String themeName = ThemeManager.getInstance().getCurrent().getName();
        // A custom theme gets no divider image at all. Other themes use the built-in divider
        // drawable.
        if (ThemeManager.isCustomName(themeName)) {
            dividerImage.setImageDrawable(null);
        } else {
            dividerImage.setImageResource(R.drawable.default_suggestion_devide);
        }
    }

    /**
     * The colour starts as typedWordColor. A centre cell with a pending auto-correction uses
     * autoCorrectColor. A centre cell with a valid typed word and up-to-date suggestions keeps
     * typedWordColor. Otherwise, while a word is being typed, suggestedColor is used. The returned
     * value includes any alpha change made below.
     */
    public static int applyTextColor(TextView text, SuggestionResults suggestion, boolean inputingWord, boolean isCenter, float alpha) {
        int color = typedWordColor;
        text.setBackgroundResource(R.drawable.btn_suggest_background);
        if (isCenter && suggestion.willAutoCorrect) { // 中心，自动纠错候选词位置
            color = autoCorrectColor;
        } else if (isCenter && suggestion.typedWordValid && !suggestion.isObsoleteSuggestions) {
            color = typedWordColor;
        } else if (inputingWord) { // 其他
            color = suggestedColor;
        }
        // Predictions shown while a word is being typed get their alpha scaled. With alpha 0.5 and
        // an opaque colour, (int)(0.5 * 255) gives 127, and the RGB channels are kept.
        if (suggestion.isPrediction && inputingWord) { //  suggestion-> 降低透明度
            int alphaValue = (int) (alpha * Color.alpha(color));
            color = Color.argb(alphaValue, Color.red(color), Color.green(color), Color.blue(color));
        }
        text.setTextColor(color);

        return color;
    }


    public static void applyBackground(View topBarView) {
        // The replacement drawable is looked up before the theme branch, but it is used only for
        // custom themes.
        Drawable replaceDrawable = ThemeManager.getInstance().getDrawable2("topBarReplaceTexting");
        String themeName = ThemeManager.getInstance().getCurrent().getName();
        if (ThemeManager.isCustomName(themeName)) {
            if (replaceDrawable != null) {
                topBarView.setBackground(replaceDrawable);
            } else {
                topBarView.setBackgroundColor(Color.TRANSPARENT);
            }
        } else {
            // Comparing through the null check keeps a null theme name from throwing; such a name
            // falls into the fixed-colour branch.
            if (themeName != null && themeName.equals("Default")) {
                topBarView.setBackgroundColor(AppContext.getInstance().getContext().getResources().getColor(R.color.default_theme_suggest_bg));
            } else {
                topBarView.setBackgroundColor(0x1F000000);
            }
        }
    }


}
