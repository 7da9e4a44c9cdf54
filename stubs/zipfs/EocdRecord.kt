// Stands in for okio's end-of-central-directory record (internal to okio): how many entries a zip
// has, where its central directory starts, and its comment's length.
package zipfs

class EocdRecord(val entryCount: Long, val centralDirectoryOffset: Long, val commentLength: Int)
