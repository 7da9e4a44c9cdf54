package model

/** A model built on its source. */
class ModelWrapper(val source: ModelSource)
