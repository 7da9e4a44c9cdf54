// Stands in for ExoPlayer's timestamp adjuster (ExoPlayer is not served): what a section payload
// reader's init is handed.
package mediautil

class TimestampAdjuster
