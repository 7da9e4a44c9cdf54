package styling

/** A view's background: a colour, or an image by its content (a URL or a file path). */
class Background(val color: Color?, val content: String?) {
    override fun toString(): String = "Background(color=$color, content=$content)"
}
