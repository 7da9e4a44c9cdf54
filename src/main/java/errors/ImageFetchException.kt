package errors

/** An in-app campaign's image could not be fetched. */
class ImageFetchException(message: String) : Exception(message)
