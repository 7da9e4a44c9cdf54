// Stands in for an image library's disk cache (renamed; Coil is not served): hasErrors is set when
// writing its journal failed.
package diskcache

class DiskCache {
    @Volatile var hasErrors = false
}
