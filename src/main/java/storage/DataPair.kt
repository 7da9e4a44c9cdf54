package storage

/** Two values handed on together. */
class DataPair(val first: Any?, val second: Any?)
