// Stands in for a state record, as a0.SwitchedFunction1's branch 12 collects the records a calculation read.
package t0

open class StateRecord
