package app.config

/**
 * How a detail screen's help button shows: its icon, or the inquiry label as text.
 */
enum class HelpButtonStyle {
    Icon,
    Text,
}
