package store

/**
 * The app stores the billing plug-in can sell through; the plug-in reports the lowercased name.
 */
enum class Store {
    GOOGLE,
    ONESTORE,
}
