// Stands in for the boxed result a suspended call hands back when it did not suspend (obfuscated
// name of the standard library's Result box): the value inside.
package ot

class r_2(@JvmField val a: Any?)
