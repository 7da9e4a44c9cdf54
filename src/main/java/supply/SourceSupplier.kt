package supply

/** Supplies a model source. */
interface SourceSupplier : ValueSupplier
