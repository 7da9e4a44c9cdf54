// Stands in for an image library's component of an image loader (renamed; Coil is not served): its
// request service, made when first needed.
package imageloader

class ModuleComponent(val requestService: Lazy<Any?>)
