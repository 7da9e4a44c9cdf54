// Stands in for DataStore's actor message (androidx.datastore, not served): one request (a read or
// an update) handed to the actor's single consumer.
package actor

abstract class ActorMessage
