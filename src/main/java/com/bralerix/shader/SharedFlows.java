/*
 * Holds two process-wide event streams as static MutableSharedFlow fields: one of wallpaper keys
 * and one of Wallpaper objects. Both are reachable directly, through static getters, or through
 * the Companion Accessor. Producers emit into the mutable flows, while consumers can take
 * read-only SharedFlow views from the Accessor.
 */
package com.bralerix.shader;

import com.bralerix.model.Wallpaper;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
/**
 * Replay and extra buffer are both 0 with SUSPEND overflow, so neither flow keeps past events. An
 * emit suspends until every current subscriber has taken the value, and a subscriber that starts
 * later never sees it.
 */
public final class SharedFlows {
    public static final Accessor Companion = new Accessor(null);
    /** Keys of wallpapers to drop from the lists. */
    public static final MutableSharedFlow<String> pendingEvents = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    /** Wallpapers blocked on a detail page, for the lists to drop. */
    public static final MutableSharedFlow<Wallpaper> refreshEvents = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);

    public static final MutableSharedFlow getPendingEvents() {
        return pendingEvents;
    }

    public static final MutableSharedFlow getRefreshEvents() {
        return refreshEvents;
    }

    public static final class Accessor {
        private Accessor() {
        }

        public Accessor(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final MutableSharedFlow getPendingMutable() {
            return SharedFlows.getPendingEvents();
        }

        public final MutableSharedFlow getRefreshMutable() {
            return SharedFlows.getRefreshEvents();
        }

        // Read-only view of the pending events.
        public final SharedFlow getPendingFlow() {
            // The view is backed by the same flow, so anything emitted through getPendingMutable
            // reaches its collectors.
            return FlowKt.asSharedFlow(getPendingMutable());
        }

        // Read-only view of the refresh events.
        public final SharedFlow getRefreshFlow() {
            return FlowKt.asSharedFlow(getRefreshMutable());
        }
    }
}
