// Stands in for an image library's decode result type (renamed; Coil is not served).
package imaging

interface KeyDigestable
