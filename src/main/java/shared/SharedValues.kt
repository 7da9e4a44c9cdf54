package shared

object SharedValues {
    /** The device category of a television. */
    const val tvCategory = 1
}
