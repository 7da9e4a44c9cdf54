/*
 * A comparator whose kind picks the ordering and the element type. Elements are cast to that type,
 * so items of another type make compare throw ClassCastException. Kind 0 sorts by score, 1 by
 * weight then label, 2 by file name in reverse, 3 by a name prefix, and any other kind by pair
 * span.
 */
package sorting

import app.ui.node.NodeItem
import files.SortKeys
import java.io.File

class SelectableComparator(val kind: Int) : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int {
        return when (kind) {
            0 -> {
                val weightA = (a as ScoredItem).score
                val weightB = (b as ScoredItem).score
                // Ascending score: lower scores come first.
                weightA.compareTo(weightB)
            }

            1 -> {
                val lhs = a as NodeItem
                val rhs = b as NodeItem
                val weightCtL = lhs.weight
                val weightCtR = rhs.weight
                // Equal weights fall back to label order, so items of equal weight are ordered by
                // label.
                if (weightCtL == weightCtR) {
                    lhs.label.compareTo(rhs.label)
                } else {
                    weightCtL.compareTo(weightCtR)
                }
            }

            2 -> {
                val aFile = (a as File).name
                val bFile = (b as File).name
                // Arguments are swapped, giving descending names: "b.txt" comes before "a.txt".
                bFile.compareTo(aFile)
            }

            3 -> {
                val aFile = a as File
                val bFile = b as File
                // Only the first SortKeys.prefixLength characters are compared. Names shorter than
                // that are compared whole.
                val firstALetters = aFile.name.take(SortKeys.prefixLength)
                val firstBLetters = bFile.name.take(SortKeys.prefixLength)
                // Files whose prefixes match compare as equal whatever follows.
                firstALetters.compareTo(firstBLetters)
            }

            else -> {
                // Orders pairs by the distance between their second and first values
                val pairA = a as Pair<Int, Int>
                // Example: (2,5) has span 3 and (1,10) has span 9, so the result is -6 and (2,5)
                // sorts first.
                val pairB = b as Pair<Int, Int>
                (pairA.second - pairA.first) - (pairB.second - pairB.first)
            }
        }
    }
}
