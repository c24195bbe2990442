package com.bralerix.inputmethod.keyboard.ui.model.fun;

/**
 * One button of the fun panel's bottom bar: its type and its icon (a theme attribute name or a
 * dark/light drawable pair), and the red dot it may show. Content types (emoji, sticker,
 * emoticon, text art, terms) are FunContentModel subclasses that also supply the pages.
 */
public class FunModel {

    public enum FunType {
        FUN_TYPE_ALPHA,
        FUN_TYPE_EMOJI,
        FUN_TYPE_STICKER,
        FUN_TYPE_EMOTICON,
        FUN_TYPE_TEXT_ART,
        FUN_TYPE_TERMS,
        FUN_TYPE_DELETE
    }

    private FunType funType;
    private String iconThemeAttr;
    private int darkIconResId;
    private int lightIconResId;
    private Object redDotsType;

    public FunModel() {
    }

    public FunType getFunType() {
        return funType;
    }

    public String getIconThemeAttr() {
        return iconThemeAttr;
    }

    public int getDarkIconResId() {
        return darkIconResId;
    }

    public int getLightIconResId() {
        return lightIconResId;
    }

    /** The push red-dot kind shown on this button, or null. */
    @SuppressWarnings("unchecked")
    public <T> T getRedDotsType() {
        return (T) redDotsType;
    }

    void copyFrom(FunModelBuilder builder) {
        this.funType = builder.funType;
        this.iconThemeAttr = builder.iconThemeAttr;
        this.darkIconResId = builder.darkIconResId;
        this.lightIconResId = builder.lightIconResId;
        this.redDotsType = builder.redDotsType;
    }

    public static class FunModelBuilder {
        private final FunType funType;
        private String iconThemeAttr;
        private int darkIconResId;
        private int lightIconResId;
        private Object redDotsType;

        public FunModelBuilder(FunType funType) {
            this.funType = funType;
        }

        public FunModelBuilder setIconThemeAttr(String iconThemeAttr) {
            this.iconThemeAttr = iconThemeAttr;
            return this;
        }

        public FunModelBuilder setIconDarkResId(int resId) {
            this.darkIconResId = resId;
            return this;
        }

        public FunModelBuilder setIconLightResId(int resId) {
            this.lightIconResId = resId;
            return this;
        }

        public FunModelBuilder setRedDot(Object redDotKind) {
            this.redDotsType = redDotKind;
            return this;
        }

        /** Content types get the model that also supplies their pages. */
        public FunModel build() {
            FunModel model;
            switch (funType) {
                case FUN_TYPE_EMOJI:
                    model = new EmojiModel();
                    break;
                case FUN_TYPE_EMOTICON:
                    model = new EmoticonModel();
                    break;
                case FUN_TYPE_TEXT_ART:
                    model = new TalleTorModel();
                    break;
                case FUN_TYPE_TERMS:
                    model = new TermsModel();
                    break;
                default:
                    model = new FunModel();
                    break;
            }
            model.copyFrom(this);
            return model;
        }
    }
}
