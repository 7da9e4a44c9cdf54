package cj

/** The result a task continuation receives. */
class TaskResult
