package app.inapp

/** What a web-layer opt-out applies to ("data": data tracking). */
enum class InAppStyle {
    DATA
}
