package imaging

import java.io.IOException

/** An image stream ended before the data asked for was read. */
class EndOfStreamException : IOException("Unexpectedly reached end of a file")
