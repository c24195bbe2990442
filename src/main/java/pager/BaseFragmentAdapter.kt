package pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The pages of a ViewPager2 held by a fragment; subclasses say which fragment each page shows. */
abstract class BaseFragmentAdapter(fragment: Fragment) : FragmentStateAdapter(fragment)
