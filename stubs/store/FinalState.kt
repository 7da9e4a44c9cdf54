// Stands in for a data store's final state (renamed; DataStore is not served): it failed with
// finalException and takes no more work.
package store

class FinalState(val finalException: Throwable)
