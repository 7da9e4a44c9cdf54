package app.common

/** The shape a graphics layer is clipped to and casts its shadow with. */
interface LayerShape
