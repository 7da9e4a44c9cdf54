/*
 * Base unchecked exception that carries the offending fragment as a plain Java field.
 */
package app.fragment.policy

import androidx.fragment.app.Fragment

abstract class FragmentException(@JvmField val fragment: Fragment,
    message: String) : RuntimeException(message)
