package identity

/** The identifiers a report batch carries: the user's unique id and the segment's anonymous id. */
class UserIdentifiers(val userId: String?, val segmentId: String?)
