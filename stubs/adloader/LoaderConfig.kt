// Stands in for an ad SDK's loader configuration (the ad SDK is not served): what a loader is set
// up with, handed to its registered handle.
package adloader

class LoaderConfig(@JvmField val values: Map<String, Any?>)
