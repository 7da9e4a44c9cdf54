package app.dispatch2

import androidx.fragment.app.Fragment

/**
 * The offerwall's ad list screen, as its rows keep it.
 */
abstract class OfferwallFragment : Fragment()
