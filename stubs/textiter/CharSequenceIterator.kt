// Stands in for Compose's character iterator over a char sequence (Compose UI is not served): walks
// the characters before end.
package textiter

import java.text.CharacterIterator

/**
 * Walks text's characters before end, giving DONE outside them; Compose's iterator also takes a
 * start index, but this one always begins at 0.
 */
class CharSequenceIterator(private val text: CharSequence, private val end: Int) : CharacterIterator {
    private var index = 0

    override fun first(): Char {
        index = 0
        return current()
    }

    override fun last(): Char {
        index = if (end > 0) end - 1 else 0
        return current()
    }

    override fun current(): Char = if (index in 0 until end) text[index] else CharacterIterator.DONE

    override fun next(): Char {
        if (index < end) index++
        return current()
    }

    override fun previous(): Char {
        if (index <= 0) return CharacterIterator.DONE
        index--
        return current()
    }

    override fun setIndex(position: Int): Char {
        require(position in 0..end) { "invalid position" }
        index = position
        return current()
    }

    override fun getBeginIndex(): Int = 0

    override fun getEndIndex(): Int = end

    override fun getIndex(): Int = index

    override fun clone(): Any = CharSequenceIterator(text, end).also { it.index = index }
}
