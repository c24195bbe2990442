package ads

import app.core.Prefs

/**
 * Boolean flags stored under "title_name" keys. Callers reach it as an object (Kotlin), through
 * INSTANCE or through instance.
 */
object BooleanPrefs {
    @JvmField
    val instance: BooleanPrefs = this

    fun getBoolean(title: String?, name: String?): Boolean {
        // The key joins title and name with an underscore, e.g. "ad" and "shown" give "ad_shown";
        // missing keys read false.
        val key = title + "_" + name
        return Prefs.getBoolean(key, false)
    }

    /** Stores the flag and returns it: the unlock calls use it to mark an item unlocked. */
    fun getBooleanWithDefault(title: String?, name: String?, defaultValue: Boolean): Boolean {
        val key = title + "_" + name
        Prefs.putBoolean(key, defaultValue)
        return defaultValue
    }

    fun putBoolean(title: String?, name: String?, value: Boolean) {
        getBooleanWithDefault(title, name, value)
    }
}
