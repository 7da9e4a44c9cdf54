package environment

/**
 * The server environment an instance talks to. DEFAULT follows the build: TEST for a debuggable
 * app, LIVE otherwise.
 */
@kotlinx.serialization.Serializable
enum class SdkEnvironment {
    LIVE,
    TEST,
    DEFAULT,
}
