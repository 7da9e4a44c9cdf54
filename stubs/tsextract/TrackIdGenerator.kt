// Stands in for ExoPlayer's TS track id generator (ExoPlayer is not served): what a section payload
// reader's init is handed.
package tsextract

class TrackIdGenerator
