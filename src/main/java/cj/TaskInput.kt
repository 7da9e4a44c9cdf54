package cj

/** The input a task continuation receives. */
class TaskInput
