package pc

/**
 * Schedules a transport's uploads.
 */
interface a_2
