/*
 * Holds the ad configuration, assembled through the nested builder: adapters, two slot sources, an
 * event callback, a coroutine scope, an ad-blocker predicate and a logging switch. build hands the
 * builder to the constructor, which copies each value once, so later setter calls on the builder
 * do not change a built option. A missing scope is replaced by the shared CacheScopeHolder scope,
 * so getScope never returns null.
 */
package ad;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import ad.mediation.adapter.BaseAdAdapter;
import ad.mediation.listener.EventCallback;

import fetcher.SlotSource;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AdOption {

    /**
     * Every setter returns the builder for chaining. Unset fields stay null, and enabled stays
     * false.
     */
    public static final class AdOptionBuilder {
        private List<BaseAdAdapter> adapters;
        private Function0<Boolean> adBlocker;
        private EventCallback config;
        private CoroutineScope scope;
        private SlotSource primaryFetcher;
        private SlotSource secondaryFetcher;
        private boolean enabled;

        public final EventCallback getConfig() {
            return this.config;
        }

        public final List<BaseAdAdapter> getAdapters() {
            return this.adapters;
        }

        public final Function0<Boolean> getAdBlocker() {
            return this.adBlocker;
        }

        public final boolean isEnabled() {
            return this.enabled;
        }

        public final CoroutineScope getScope() {
            return this.scope;
        }

        public final SlotSource getPrimaryFetcher() {
            return this.primaryFetcher;
        }

        public final SlotSource getSecondaryFetcher() {
            return this.secondaryFetcher;
        }

        public final AdOptionBuilder setConfig(EventCallback config) {
            this.config = config;
            return this;
        }

        public final AdOptionBuilder setAdapters(List<BaseAdAdapter> adapters) {
            this.adapters = adapters;
            return this;
        }

        /**
         * Null is rejected here. A builder that never calls this leaves the blocker null, which
         * isAdBlocked treats as not blocked.
         */
        public final AdOptionBuilder setAdBlocker(Function0<Boolean> adBlocker) {
            Intrinsics.checkNotNullParameter(adBlocker, "adBlocker");
            this.adBlocker = adBlocker;
            return this;
        }

        public final AdOptionBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Null is rejected. Leaving the scope unset instead lets the built option fall back to the
         * shared scope.
         */
        public final AdOptionBuilder setScope(CoroutineScope coroutineScope) {
            Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
            this.scope = coroutineScope;
            return this;
        }

        public final AdOptionBuilder setPrimaryFetcher(SlotSource source) {
            this.primaryFetcher = source;
            return this;
        }

        public final AdOptionBuilder setSecondaryFetcher(SlotSource source) {
            this.secondaryFetcher = source;
            return this;
        }

        /**
         * The marker argument is null; it only selects the constructor that delegates to the
         * private one.
         */
        public final AdOption build() {
            return new AdOption(this, null);
        }
    }

    private AdOption(AdOptionBuilder builder) {
        this.enabled = builder.isEnabled();
        List<BaseAdAdapter> adapters = builder.getAdapters();
        this.adapters = adapters != null ? adapters : null;
        this.primaryFetcher = builder.getPrimaryFetcher();
        this.secondaryFetcher = builder.getSecondaryFetcher();
        this.adBlocker = builder.getAdBlocker();
        this.config = builder.getConfig();
        CoroutineScope scope = builder.getScope();
        // Resolved at build time: the shared scope is created or reused here, not when getScope is
        // called.
        if (scope == null) {
            scope = CacheScopeHolder.getScope();
        }
        this.scope = scope;
    }

    public AdOption(AdOptionBuilder builder, DefaultConstructorMarker defaultConstructorMarker) {
        this(builder);
    }

    // 开关
    private boolean enabled;

    private CoroutineScope scope;

    private List<BaseAdAdapter> adapters;

    private SlotSource primaryFetcher;

    private SlotSource secondaryFetcher;

    private final Function0<Boolean> adBlocker;

    private EventCallback config;

    public final EventCallback getConfig() {
        return this.config;
    }

    public final List<BaseAdAdapter> getAdapters() {
        return this.adapters;
    }

    public final CoroutineScope getScope() {
        return this.scope;
    }

    public final SlotSource getPrimaryFetcher() {
        return this.primaryFetcher;
    }

    public final SlotSource getSecondaryFetcher() {
        return this.secondaryFetcher;
    }

    /**
     * The blocker is invoked on every call, so the answer can change between calls. With no
     * blocker this is always false.
     */
    public final boolean isAdBlocked() {
        return this.adBlocker != null && this.adBlocker.invoke().booleanValue();
    }

    /**
     * Read by AdCacheManager.initialize to switch the logger on or off.
     */
    public final boolean isEnabled() {
        return this.enabled;
    }
}
