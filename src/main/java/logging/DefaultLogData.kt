package logging

/** The log data of a line that carries none. */
object DefaultLogData : () -> List<*> {
    val INSTANCE: DefaultLogData get() = this

    override fun invoke(): List<*> = emptyList<Any>()
}
