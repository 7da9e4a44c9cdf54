// Stands in for Room's table-info records (obfuscated package l4; androidx.room's runtime is not
// served): a foreign key's column pair by id and sequence (ordered by id, then sequence) and an
// index with its columns and their orders.
package l4

class ForeignKeyColumn(
    @JvmField val id: Int,
    @JvmField val sequence: Int,
    @JvmField val from: String,
    @JvmField val to: String,
) : Comparable<ForeignKeyColumn> {
    override fun compareTo(other: ForeignKeyColumn): Int {
        val byId = id - other.id
        return if (byId == 0) sequence - other.sequence else byId
    }
}

class IndexInfo(
    @JvmField val name: String,
    @JvmField val unique: Boolean,
    @JvmField val columns: List<String>,
    @JvmField val orders: List<String>,
)
