// Stands in for Google measurement's parsed URL parameters (obfuscated, not served): the entries
// by key, each a map of values.
package measurement

class ParsedUrl(val entriesByKey: Map<String, Any?>)
