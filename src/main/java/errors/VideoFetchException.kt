package errors

/** An in-app campaign's video could not be fetched. */
class VideoFetchException(message: String) : Exception(message)
