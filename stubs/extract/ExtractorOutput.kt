// Stands in for ExoPlayer's extractor output (ExoPlayer is not served): where an extractor's
// tracks end.
package extract

interface ExtractorOutput
