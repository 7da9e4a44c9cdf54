package batch

/** A data point as batching sees it: the event it records. */
class EventRecord(val eventName: String)
