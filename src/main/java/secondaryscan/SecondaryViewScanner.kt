package secondaryscan

import primaryscan.ViewScanner

/** The second view scanner, with a handler and runnable of its own. */
object SecondaryViewScanner : ViewScanner()
