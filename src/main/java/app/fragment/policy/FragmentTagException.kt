/*
 * Exception for a fragment added through a <fragment> tag; its message names the fragment and the
 * container, which may be null.
 */
package app.fragment.policy

import android.view.ViewGroup

import androidx.fragment.app.Fragment

class FragmentTagException(fragment: Fragment, @JvmField val container: ViewGroup?) :
    FragmentException(fragment,
        "Attempting to use <fragment> tag to add fragment " + fragment +
            " to container " + container)
