/*
 * An immutable set of ids for rendering a native ad. It holds the layout to inflate, the ids of
 * the title, body, icon, media, advertiser and call-to-action views, and a title string that
 * NativeAdManager passes to an adapter's isSupported check. Values are gathered in the mutable
 * AdViewBinderBuilder, and build copies them into a new AdViewBinder, so later builder changes do
 * not reach binders already built. The builder offers several alias setters for the same field,
 * and each one returns the builder for chaining.
 */
package app.nativead;

/**
 * Holds the layout and view ids used to render a native ad.
 */
public final class AdViewBinder {

    /**
     * Matched against each adapter by isSupported when NativeAdManager picks a binder; it is not a
     * view id.
     */
    private final String title;
    /**
     * The layout to inflate, fixed by the builder's constructor.
     */
    private final int layoutId;
    private final int titleId;
    private final int bodyId;
    private final int iconId;
    private final int mediaId;
    private final int advertiserId;
    private final int ctaId;
    /**
     * The builder has no setter for this id, so it stays 0 in every binder that is built.
     */
    private final int adChoicesId;

    /**
     * Reads each value from the builder at build time, so the binder does not change when the
     * builder is edited afterwards.
     */
    private AdViewBinder(final AdViewBinderBuilder builder) {
        this.title = builder.getTitle();
        this.layoutId = builder.getLayoutId();
        this.titleId = builder.getTitleId();
        this.bodyId = builder.getBodyId();
        this.iconId = builder.getIconId();
        this.mediaId = builder.getMediaId();
        this.advertiserId = builder.getAdvertiserId();
        this.ctaId = builder.getCtaId();
        this.adChoicesId = builder.getAdChoicesId();
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getCtaId() {
        return this.ctaId;
    }

    public final int getIconId() {
        return this.iconId;
    }

    public final int getAdvertiserId() {
        return this.advertiserId;
    }

    public final int getLayoutId() {
        return this.layoutId;
    }

    public final int getMediaId() {
        return this.mediaId;
    }

    public final int getBodyId() {
        return this.bodyId;
    }

    public final int getTitleId() {
        return this.titleId;
    }

    public final int getAdChoicesId() {
        return this.adChoicesId;
    }


    /**
     * Any id left unset stays 0, and only layoutId is required. Each call to build makes a
     * separate binder from the builder's current values.
     */
    public static class AdViewBinderBuilder {

        private String title;
        private final int layoutId;
        private int titleId;
        private int bodyId;
        private int iconId;
        private int mediaId;
        private int advertiserId;
        private int ctaId;
        private int adChoicesId;

        public AdViewBinderBuilder(final int layoutId) {
            this.layoutId = layoutId;
        }


        public final String getTitle() {
            return this.title;
        }

        public final AdViewBinderBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public final int getLayoutId() {
            return this.layoutId;
        }

        public final int getTitleId() {
            return this.titleId;
        }

        public final AdViewBinderBuilder setTitleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public final int getBodyId() {
            return this.bodyId;
        }

        public final int getAdChoicesId() {
            return this.adChoicesId;
        }

        public final AdViewBinderBuilder setBodyId(int bodyId) {
            this.bodyId = bodyId;
            return this;
        }


        public final int getIconId() {
            return this.iconId;
        }

        public final AdViewBinderBuilder setIconId(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public final int getMediaId() {
            return this.mediaId;
        }

        public final AdViewBinderBuilder setMediaId(int mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public final int getAdvertiserId() {
            return this.advertiserId;
        }

        public final AdViewBinderBuilder setAdvertiserId(int advertiserId) {
            this.advertiserId = advertiserId;
            return this;
        }


        public final int getCtaId() {
            return this.ctaId;
        }


        public final AdViewBinderBuilder setCtaId(int ctaId) {
            this.ctaId = ctaId;
            return this;
        }

        // The shorter names the ad screens build binders with.

        /** The network ("admob", "applovin") that renders with this binder. */
        public final AdViewBinderBuilder title(String network) {
            return setTitle(network);
        }

        /**
         * network, platform and setAdSource are further aliases that all write the same title.
         */
        public final AdViewBinderBuilder network(String network) {
            return setTitle(network);
        }

        public final AdViewBinderBuilder platform(String network) {
            return setTitle(network);
        }

        public final AdViewBinderBuilder setAdSource(String network) {
            return setTitle(network);
        }

        /**
         * Each of the shorter setters from here on forwards to the matching set method and returns
         * the same builder.
         */
        public final AdViewBinderBuilder titleId(int titleId) {
            return setTitleId(titleId);
        }

        /**
         * bodyId, descId and setDescriptionId all set the body view id.
         */
        public final AdViewBinderBuilder bodyId(int bodyId) {
            return setBodyId(bodyId);
        }

        public final AdViewBinderBuilder descId(int bodyId) {
            return setBodyId(bodyId);
        }

        public final AdViewBinderBuilder setDescriptionId(int bodyId) {
            return setBodyId(bodyId);
        }

        public final AdViewBinderBuilder iconId(int iconId) {
            return setIconId(iconId);
        }

        /**
         * mediaId and setMediaViewId both set the media view id.
         */
        public final AdViewBinderBuilder mediaId(int mediaId) {
            return setMediaId(mediaId);
        }

        public final AdViewBinderBuilder setMediaViewId(int mediaId) {
            return setMediaId(mediaId);
        }

        /**
         * ctaId, buttonId and setCallToActionId all set the call-to-action view id.
         */
        public final AdViewBinderBuilder ctaId(int ctaId) {
            return setCtaId(ctaId);
        }

        public final AdViewBinderBuilder buttonId(int ctaId) {
            return setCtaId(ctaId);
        }

        public final AdViewBinderBuilder setCallToActionId(int ctaId) {
            return setCtaId(ctaId);
        }

        public final AdViewBinder build() {
            return new AdViewBinder(this);
        }
    }

    /** The builder under the name most screens use. */
    public static final class Builder extends AdViewBinderBuilder {
        /**
         * Adds nothing to AdViewBinderBuilder, and its setters still return an
         * AdViewBinderBuilder, on which build works the same way.
         */
        public Builder(int layoutId) {
            super(layoutId);
        }
    }
}
