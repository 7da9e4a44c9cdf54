package app.messaging

/** The player's side that hands messages to their targets' threads, each as a [DispatchTask] of kind 0. */
class MessageDispatcher
