package core.model

/** A batch as its meta names it: its number, its id and the time it was requested. */
class BatchInfo(val batchNumber: Long, val prefix: String, val suffix: String)
