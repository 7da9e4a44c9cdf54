// Stands in for a key holder of the app's encrypted storage (renamed library class): the key
// store alias of its AES key.
package keys

class ConstraintController(val alias: Any?)
