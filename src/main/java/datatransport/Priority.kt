/*
 * Three priority levels, with ordinals 0 to 2 in the order they are declared.
 */
package datatransport

enum class Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST,
}
