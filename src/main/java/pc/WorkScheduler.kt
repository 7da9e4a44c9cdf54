package pc

/**
 * Schedules a transport's uploads.
 */
interface WorkScheduler
