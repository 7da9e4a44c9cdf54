package core

/** A decoded image held for drawing. */
interface ImageResource
