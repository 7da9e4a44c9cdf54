// Stands in for a toggle's value (r_2) and its input handler (o_2), as a0.SwitchedFunction1's branches 23 and
// 24 pass them on.
package y0

open class r_2

open class o_2
