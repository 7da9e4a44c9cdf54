package app.offerwall.routing

/**
 * The offerwall server presets that setServer switches between; DeepLinkRouter.setServer picks
 * the URL preset of each.
 */
enum class Environment {
    Production,
    STAGE,
    DEV,
    TEST
}
