package notification

/** The view metadata handed to a scanner holder; it carries nothing. */
class DataPoint
