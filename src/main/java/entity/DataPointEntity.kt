package entity

/** A tracked data point as stored: its time and its details as JSON text; id is -1 until stored. */
class DataPointEntity(val id: Long, val time: Long, val details: String)
