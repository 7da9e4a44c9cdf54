// Stands in for Compose runtime's Composer (the obfuscated k0 package; Compose is not served): the
// composer that a composable step hands its flags to, in order.
package k0

interface Composer {
    fun setFlag(flag: Boolean)
}
