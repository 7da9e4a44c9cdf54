package extractor

/**
 * The container extractors a media source reads its streams with. On Android the platform's
 * MediaPlayer holds them, so a media source needs nothing more from this than its presence.
 */
class ExtractorsProvider
