package model

/** A repository call that failed, with what is known of the failure. */
class ResultFailure(val data: Any?)
