package routing

/**
 * Which image an ad row shows: the square icon or the wide one.
 */
enum class IconType {
    Icon,
    WideIcon
}
