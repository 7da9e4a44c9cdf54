package storage.query

/** The columns, filter, order and limit of a database query. */
class QueryParams(
    val projection: Array<String>,
    val selection: String? = null,
    val selectionArgs: Array<String>? = null,
    val orderBy: String? = null,
    val limit: Int? = null
)
