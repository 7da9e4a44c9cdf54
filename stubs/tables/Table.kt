// Stands in for Google measurement's table of values (obfuscated, not served), made with its
// capacity.
package tables

class Table(val capacity: Int)
