package app.model

/** A point on the earth. */
class GeoLocation(val latitude: Double, val longitude: Double) {
    override fun toString(): String = "GeoLocation(latitude=$latitude, longitude=$longitude)"
}
