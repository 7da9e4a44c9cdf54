package g2

/**
 * Layout direction.
 */
enum class i_2 {
    Ltr,
    Rtl
}
