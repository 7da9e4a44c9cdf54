// Stands in for ZXing's polynomial over a Galois field (not public in the served ZXing):
// coefficients highest degree first, leading zeros dropped.
package galois

/**
 * Only degree and addOrSubtract are given here, with coefficients public, while ZXing's polynomial
 * also multiplies, divides and evaluates.
 */
class GaloisPoly(@JvmField val field: GaloisField, coefficients: IntArray) {
    @JvmField
    val coefficients: IntArray

    init {
        require(coefficients.isNotEmpty())
        var first = 0
        while (first < coefficients.size - 1 && coefficients[first] == 0) {
            first++
        }
        this.coefficients = coefficients.copyOfRange(first, coefficients.size)
    }

    fun degree(): Int = coefficients.size - 1

    fun addOrSubtract(other: GaloisPoly): GaloisPoly {
        require(field == other.field) { "GenericGFPolys do not have same GenericGF field" }
        if (coefficients[0] == 0) return other
        if (other.coefficients[0] == 0) return this
        var smaller = coefficients
        var larger = other.coefficients
        if (smaller.size > larger.size) {
            smaller = other.coefficients
            larger = coefficients
        }
        val sum = IntArray(larger.size)
        val diff = larger.size - smaller.size
        System.arraycopy(larger, 0, sum, 0, diff)
        for (i in diff until larger.size) {
            sum[i] = smaller[i - diff] xor larger[i]
        }
        return GaloisPoly(field, sum)
    }
}
