package g2

/**
 * Layout direction.
 */
enum class LayoutDirection {
    Ltr,
    Rtl
}
