package model

/** Where a model's data comes from. */
interface ModelSource
