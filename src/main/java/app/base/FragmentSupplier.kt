/*
 * Returns the same captured Fragment instance on every call.
 */
package app.base

import androidx.fragment.app.Fragment

private class FragmentSupplier(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
