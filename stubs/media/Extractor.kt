// Stands in for ExoPlayer's media extractor type (not served): what an extension's constructor makes.
package media

interface Extractor
