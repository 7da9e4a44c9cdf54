package events

/** Something events come from. */
interface EventSource
