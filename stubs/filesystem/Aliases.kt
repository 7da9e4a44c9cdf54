// Stands in for okio's types under renamed names: the served okio classes.
package filesystem

typealias BufferedInput = okio.BufferedSource
typealias FsPath = okio.Path
typealias VirtualFileSystem = okio.FileSystem
