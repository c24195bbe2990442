/*
 * Debounces clicks per view, keeping the delay and the last click time as view tags; each click
 * runs the action only if the delay has passed since the previous click.
 */
package app.countdown

import android.view.View
import com.wallpapers.ai.live.icons.themes.keyboards.R

private fun isTriggerAllowed(view: View): Boolean {
    val now = System.currentTimeMillis()
    val timeDiff = now - getLastTriggerTime(view)
    val delay = getTriggerDelay(view)
    val allow = timeDiff >= delay
    // Rejected clicks also reset the time: with 500 ms, clicks at 1000, 1300 and 1700 run only the
    // first.
    setLastTriggerTime(view, now)
    return allow
}

/**
 * Sets a click listener that ignores clicks arriving less than [delayTime] ms after the previous click.
 */
fun View.clickWithTrigger(delayTime: Long = 500, action: (View) -> Unit) {
    setTriggerDelay(this, delayTime)
    setOnClickListener {
        if (isTriggerAllowed(this)) {
            action(this)
        }
    }
}

private fun getTriggerDelay(view: View): Long {
    // Returns -1 when no delay is set, which lets every click pass.
    return if (view.getTag(R.id.triggerDelayKey) != null) view.getTag(R.id.triggerDelayKey) as Long else -1L
}

private fun getLastTriggerTime(view: View): Long {
    return if (view.getTag(R.id.triggerLastTimeKey) != null) view.getTag(R.id.triggerLastTimeKey) as Long else 0L
}

private fun setTriggerDelay(view: View, delay: Long) {
    view.setTag(R.id.triggerDelayKey, delay)
}

private fun setLastTriggerTime(view: View, time: Long) {
    view.setTag(R.id.triggerLastTimeKey, time)
}
