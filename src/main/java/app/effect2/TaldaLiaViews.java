/*
 * Builds the bottom bar of the fun panel and its category tabs. createFunModels creates seven
 * FunModels in bar order and records the content models in a static map keyed by FunType.
 * createSyneZoView turns a model into a weighted FrameLayout holding an ImageButton and an
 * optional red dot, and bindFunAction attaches a presenter chosen by the model's FunType.
 * createCategoryView builds one tab view per category model, or returns null for cases it skips.
 * Icon colours come from ThemeManager with fallbacks. The functional colour is cached after its
 * first nonzero read, while the normal icon colour and the pressed background colour are read
 * again on each call.
 */
package app.effect2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunContentModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.ForegroundState;

import app.core.BitmapUtils;
import app.core.DensityUtils;
import app.core.RippleBackgrounds;
import app.theme.ThemeManager;
import app.view.binding.ViewBinder;

import taldalia.BoardEmojiClickListener;
import taldalia.DeleteKeyPresenter;
import taldalia.SyneZoPresenter;

import push.PushMsgRedDots;

import app.fun.EmojiCategoryItem;
import app.fun.FunIconItem;
import app.fun.FunSettingsItem;
import app.fun.FunStickerItem;
import app.fun.FunTextItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TaldaLiaViews {

    private static int functionalColorCache;

    private static int normalIconColor;
    private static int pressedBgColor;

    /**
     * The map is filled by createFunModels and is empty until it runs. A later call overwrites
     * each type's entry with the newest model instance.
     */
    private static Map funContentModels = new HashMap();

    /**
     * Switching on the enum throws a NullPointerException if getFunType returns null. FunTypes not
     * listed here get no presenter, and the binder is returned unbound.
     */
    public static ViewBinder bindFunAction(View view, FunModel model) {
        ViewBinder binder = new ViewBinder(view);
        switch (model.getFunType()) {
            case FUN_TYPE_ALPHA:
                binder.bind(new BoardEmojiClickListener()).dispatchBind(model);
                break;
            case FUN_TYPE_EMOJI:
            case FUN_TYPE_STICKER:
            case FUN_TYPE_EMOTICON:
            case FUN_TYPE_TEXT_ART:
            case FUN_TYPE_TERMS:
                // The five content types share one presenter class, told apart by the FunType
                // passed to its constructor.
                binder.bind(new SyneZoPresenter(model.getFunType())).dispatchBind(model);
                break;
            case FUN_TYPE_DELETE:
                binder.bind(new DeleteKeyPresenter()).dispatchBind(model);
                break;
        }
        return binder;
    }

    /**
     * A null model returns null. The MANAGEMENT case can also return null, and so can any category
     * type not handled below.
     */
    public static View createCategoryView(Context context, FunCategoryModel model, boolean selected, FunModel.FunType funType) {
        if (model == null) {
            return null;
        }
        // Tint or selection is forced on for the "recent" and "0" keys whatever the model says.
        boolean needColored = "recent".equals(model.getKey()) || "0".equals(model.getKey()) || model.getNeedColored();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(context, 40));
        View categoryView = null;
        switch (model.getCategoryType()) {
            case TEXT: {
                FrameLayout view = new FrameLayout(context);
                view.setLayoutParams(params);
                FunTextItem item = new FunTextItem();
                // For text and image tabs, selected only controls whether the divider is shown.
                item.setShowDivider(selected);
                new ViewBinder(view).bind(item).dispatchBind(model);
                categoryView = view;
            }
            break;
            case TEXT_WITH_RED_DOT: {
                FrameLayout view = new FrameLayout(context);
                view.setLayoutParams(params);
                FunTextItem item = new FunTextItem(true);
                item.setShowDivider(selected);
                new ViewBinder(view).bind(item).dispatchBind(model);
                categoryView = view;
            }
            break;
            case URL_IMAGE: {
                FrameLayout view = new FrameLayout(context);
                view.setLayoutParams(params);
                FunStickerItem item = new FunStickerItem();
                item.setShowDivider(selected);
                new ViewBinder(view).bind(item).dispatchBind(model);
                categoryView = view;
            }
            break;
            case RES_IMAGE: {
                FrameLayout view = new FrameLayout(context);
                view.setLayoutParams(params);
                FunIconItem item = new FunIconItem();
                item.setShowDivider(selected);
                // Here needColored, not selected, drives setSelected, while selected still
                // controls the divider.
                item.setSelected(needColored);
                new ViewBinder(view).bind(item).dispatchBind(model);
                categoryView = view;
            }
            break;
            case EMOJI_IMAGE: {
                FrameLayout view = new FrameLayout(context);
                view.setLayoutParams(params);
                EmojiCategoryItem item = new EmojiCategoryItem();
                // Emoji tabs use selected for their selected state and needColored for tinting,
                // and they have no divider call.
                item.setSelected(selected);
                item.setTinted(needColored);
                new ViewBinder(view).bind(item).dispatchBind(model);
                categoryView = view;
            }

            break;

            case MANAGEMENT: {
                // While ForegroundState reports an active foreground, the management tab is left
                // out and the caller receives null.
                if (ForegroundState.isForegroundActive()){
                    return null;
                }
                // The management tab has a fixed 50dp by 40dp size with 10dp of right padding. It
                // gets the panel's funType rather than a type from the model.
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(DensityUtils.dpToPx(context, 50), DensityUtils.dpToPx(context, 40));
                LinearLayout view = new LinearLayout(context);
                view.setGravity(Gravity.CENTER);
                view.setLayoutParams(lp);
                view.setPadding(0, 0, DensityUtils.dpToPx(context, 10), 0);
                new ViewBinder(view).bind(new FunSettingsItem(funType)).dispatchBind(model);
                categoryView = view;
            }

            break;

        }
        return categoryView;
    }

    public static List createFunModels(Context context) {
        List models = new ArrayList();
        // The insertion order is the bar order. The first and last models use theme attribute
        // icons, the five in between use dark and light resource pairs, and only the sticker model
        // carries a red dot kind.
        models.add(new FunModel.FunModelBuilder(FunModel.FunType.FUN_TYPE_ALPHA).setIconThemeAttr("iconAlphabet").build());
        models.add(new FunModel.FunModelBuilder(FunModel.FunType.FUN_TYPE_EMOJI).setIconDarkResId(R.drawable.ic_keyboard_symbol_emoji_dark).setIconLightResId(R.drawable.ic_keyboard_symbol_emoji_light).build());
        models.add(new FunModel.FunModelBuilder(FunModel.FunType.FUN_TYPE_STICKER).setIconDarkResId(R.drawable.keyboard_sticker_gray).setIconLightResId(R.drawable.keyboard_sticker_white).setRedDot(PushMsgRedDots.RedDotKind.RD_KB_STICKER).build());
        models.add(new FunModel.FunModelBuilder(FunModel.FunType.FUN_TYPE_EMOTICON).setIconDarkResId(R.drawable.keyboard_textface_gray).setIconLightResId(R.drawable.keyboard_textface_white).build());
        models.add(new FunModel.FunModelBuilder(FunModel.FunType.FUN_TYPE_TEXT_ART).setIconDarkResId(R.drawable.keyboard_talletor_gray).setIconLightResId(R.drawable.keyboard_talletor_white).build());
        models.add(new FunModel.FunModelBuilder(FunModel.FunType.FUN_TYPE_TERMS).setIconDarkResId(R.drawable.keyboard_terms_gray).setIconLightResId(R.drawable.keyboard_terms_white).build());
        models.add(new FunModel.FunModelBuilder(FunModel.FunType.FUN_TYPE_DELETE).setIconThemeAttr("emojiDeleteKeyIcon").build());
        Iterator iterator = models.iterator();
        while (iterator.hasNext()) {
            FunModel model = (FunModel) iterator.next();
            // Only models that the builder returned as FunContentModel instances are recorded,
            // keyed by their FunType.
            if (model instanceof FunContentModel) {
                funContentModels.put(model.getFunType(), (FunContentModel) model);
            }
        }
        return models;
    }


    /**
     * The button fills its container with 4dp padding and gets the id fun_bottom_image, so
     * presenters can find it inside the container.
     */
    private static View createFunButton(FunModel model, Context context) {
        ImageButton button = new ImageButton(context);
        button.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int padding = DensityUtils.dpToPx(context, 4);
        button.setPadding(padding, padding, padding, padding);
        button.setBackgroundResource(R.drawable.keyboard_btn_default_background);
        button.setId(R.id.fun_bottom_image);
        if (!TextUtils.isEmpty(model.getIconThemeAttr())) {
            // Every themed icon except the delete key is multiplied by the normal icon colour. The
            // delete key keeps its theme colours.
            if (!FunModel.FunType.FUN_TYPE_DELETE.equals(model.getFunType())) {
                button.setColorFilter(getNormalIconColor(), PorterDuff.Mode.MULTIPLY);
            }
            button.setImageDrawable(ThemeManager.getInstance().getDrawable2(model.getIconThemeAttr()));
        } else {
            // Models without a theme attribute go through applyIconStates, which builds a pressed
            // and selected state list from the two resource ids.
            applyIconStates(context, button, model.getDarkIconResId(), model.getLightIconResId());
        }
        return button;
    }

    public static int getNormalIconColor() {
        // The theme is read on each call, so a theme change is picked up. A value of 0 counts as
        // unset and falls back to the functional colour.
        normalIconColor = ThemeManager.getInstance().getInt("emojiBottomIconNormalColor", 0);
        if (normalIconColor == 0) {
            normalIconColor = getFunctionalColor();
        }
        return normalIconColor;
    }

    public static int getPressedBgColor() {
        pressedBgColor = ThemeManager.getInstance().getInt("emojiBottomBtnPressedBgColor", 0);
        if (pressedBgColor == 0) {
            // When the theme gives 0, a fixed constant colour is used instead.
            pressedBgColor = -583847117;
        }
        return pressedBgColor;
    }

    public static Map getFunContentModels() {
        return funContentModels;
    }


    private static int getFunctionalColor() {
        // Once a nonzero value is stored, later theme changes do not update it. The 0x00FFFFFF
        // default is nonzero, so a missing key also fills the cache on the first call.
        if (functionalColorCache == 0) {
            functionalColorCache = ThemeManager.getInstance().getInt("emojiFunctionalColor", 0x00FFFFFF);
        }
        return functionalColorCache;
    }


    public static View createSyneZoView(FunModel funModel, Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Weight 1 with match_parent on every item gives each one an equal share in a horizontal
        // LinearLayout. The seven models in createFunModels each get a seventh.
        params.weight = 1;
        FrameLayout containery = new FrameLayout(context);
        containery.setLayoutParams(params);
        containery.addView(createFunButton(funModel, context));
        // In createFunModels only the sticker model sets a red dot type. The dot is added after
        // the button, so it draws above it at the top centre, offset by its margins.
        if (funModel.getRedDotsType() != null) {
            ImageView redDotView = new ImageView(context);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            lp.leftMargin = DensityUtils.dpToPx(context, 20);
            lp.rightMargin = DensityUtils.dpToPx(context, 10);
            lp.topMargin = DensityUtils.dpToPx(context, 10);
            redDotView.setLayoutParams(lp);
            redDotView.setImageResource(R.drawable.red_dot);
            redDotView.setId(R.id.fun_bottom_red_dot);
            containery.addView(redDotView);
        }
        return containery;
    }


    public static void applyIconStates(Context context, ImageButton view, int darkId, int lightId) {
        Resources res = context.getResources();
        int normalColor = getNormalIconColor();
        int pressedColor = getPressedBgColor();

        // Both bitmaps are tinted with the same normal colour. The two states differ only in which
        // resource id is used, dark for normal and light for pressed or selected.
        Drawable normalDrawable = new BitmapDrawable(res, BitmapUtils.getTintedBitmap(res, darkId, normalColor));
        Drawable pressedDrawable = new BitmapDrawable(res, BitmapUtils.getTintedBitmap(res, lightId, normalColor));


        StateListDrawable selector = new StateListDrawable();
        // StateListDrawable uses the first state set that matches. The empty wildcard set must
        // therefore be added last; otherwise it would match every state and hide the pressed
        // drawable.
        selector.addState(new int[]{android.R.attr.state_selected}, pressedDrawable);
        selector.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        selector.addState(new int[]{}, normalDrawable);
        view.setImageDrawable(selector);

        Drawable ripple = RippleBackgrounds.createRippleBackground(
                Color.TRANSPARENT,
                pressedColor,
                res.getColor(R.color.ripple),
                -1
        );
        view.setBackground(ripple);
    }


}
