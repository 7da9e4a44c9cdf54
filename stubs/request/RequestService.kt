// Stands in for an image library's request service (renamed; Coil is not served): the loader's
// image requests.
package request

class RequestService(val loader: Any?)
