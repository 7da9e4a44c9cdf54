// Stands in for an ad SDK's loaded ad.
package admodel

class LoadedAd
