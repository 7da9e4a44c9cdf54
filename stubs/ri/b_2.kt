// Stands in for the font loader's dispatcher, whose lock a0.SwitchedFunction1's branch 26 takes.
package ri

open class b_2
