// Stands in for the boxed result a suspended call hands back when it did not suspend (obfuscated
// name ot.r_2 of the standard library's Result box): the value inside.
package ot

class ResultBox(@JvmField val value: Any?)
