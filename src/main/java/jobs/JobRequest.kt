package jobs

/** A request a job processor works on. */
interface JobRequest
