// Stands in for a reference to a holder (renamed library class): the holder, once set.
package refs

class HolderRef(var value: Any?)
