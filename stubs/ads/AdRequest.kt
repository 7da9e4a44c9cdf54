// Stands in for an ad SDK's ad request: the id a loaded ad is kept under.
package ads

class AdRequest(@JvmField val id: String)
