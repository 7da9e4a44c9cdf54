// Stands in for Google measurement's view over a table (obfuscated, not served).
package measurement

import tables.Table

class TableWrapper(val table: Table)
