package model

/** A repository call that succeeded, with what it gave. */
class ResultSuccess(val data: Any?)
