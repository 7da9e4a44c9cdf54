// Stands in for Compose's semantics property keys (Compose UI is not served).
package semantics

/**
 * Thirteen of Compose's keys, each a bare name without the merge policy Compose gives
 * ContentDescription and Text.
 */
object SemanticsProperties {
    @JvmField val CONTENT_DESCRIPTION = SemanticsPropertyKey<List<String>>("ContentDescription")
    @JvmField val STATE_DESCRIPTION = SemanticsPropertyKey<String>("StateDescription")
    @JvmField val PROGRESS_INFO = SemanticsPropertyKey<Any>("ProgressBarRangeInfo")
    @JvmField val PANE_TITLE = SemanticsPropertyKey<String>("PaneTitle")
    @JvmField val FOCUSED = SemanticsPropertyKey<Boolean>("Focused")
    @JvmField val HORIZONTAL_SCROLL_RANGE = SemanticsPropertyKey<Any>("HorizontalScrollAxisRange")
    @JvmField val VERTICAL_SCROLL_RANGE = SemanticsPropertyKey<Any>("VerticalScrollAxisRange")
    @JvmField val ROLE = SemanticsPropertyKey<Role>("Role")
    @JvmField val TEXT = SemanticsPropertyKey<List<Any>>("Text")
    @JvmField val EDITABLE_TEXT = SemanticsPropertyKey<Any>("EditableText")
    @JvmField val TEXT_SELECTION_RANGE = SemanticsPropertyKey<Any>("TextSelectionRange")
    @JvmField val SELECTED = SemanticsPropertyKey<Boolean>("Selected")
    @JvmField val TOGGLE_STATE = SemanticsPropertyKey<Any>("ToggleableState")
}
