/*
 * Decides whether a work spec is held back by one tracked condition, and streams that status as
 * the tracked value changes. Subclasses decide which specs the constraint applies to and which
 * tracker values block them.
 */
package constraints

import androidx.work.impl.model.WorkSpec
import constraintstate.ConstraintListener
import constraintstate.ConstraintsState
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import trackers.ConstraintTracker

abstract class ConstraintController<T>(
    private val tracker: ConstraintTracker<T>
) {

    abstract fun getTrackedCount(): Int

    abstract fun matchesConstraint(
        workSpec: WorkSpec
    ): Boolean

    abstract fun matchesValue(value: T): Boolean

    fun isConstrained(
        workSpec: WorkSpec
    ): Boolean {
        // True only when the spec uses this constraint and the tracker's current value matches.
        return matchesConstraint(workSpec) && matchesValue(tracker.currentState())
    }

    fun observeState(): Flow<ConstraintsState> = callbackFlow {
        val listener = object: ConstraintListener<T> {
            override fun onConstraintChanged(value: T) {
                // A matching value means the constraint is not met, and that state carries
                // getTrackedCount().
                val state = if(matchesValue(value)) {
                    ConstraintsState.ConstraintsNotMet(
                        getTrackedCount()
                    )
                } else ConstraintsState.ConstraintsMet
                // trySend does not suspend, so the tracker callback never blocks, and a send that
                // fails is dropped.
                channel.trySend(
                    state
                )
            }
        }

        tracker.addListener(listener)

        // Keeps the flow open until collection stops, then unregisters the listener.
        awaitClose {
            tracker.removeListener(listener)
        }
    }

}
