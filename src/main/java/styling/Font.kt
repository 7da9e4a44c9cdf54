package styling

/** A text's font: its name, size (sp) and colour. */
class Font(val name: String, val size: Int, val color: Color) {
    override fun toString(): String = "Font(name=$name, size=$size, color=$color)"
}
