package text.trie

import pool.ObjectPool

class CharArrayPool : ObjectPool<CharArray> {
    override fun borrow(): CharArray {
        // Each borrow returns a fresh 2048-char array, so nothing is ever pooled.
        return CharArray(2048)
    }

    override fun recycle(instance: CharArray) {
        // Arrays are not kept for reuse.
    }

    override fun close() {
        // Nothing to release.
    }
}
