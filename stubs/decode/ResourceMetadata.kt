// Stands in for an image library's metadata of an Android resource image (renamed; Coil is not
// served): the density it was made for.
package decode

class ResourceMetadata(val density: Int)
