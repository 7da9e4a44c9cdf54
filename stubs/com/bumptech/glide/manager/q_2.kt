// Stands in for an obfuscated app class placed in com.bumptech.glide.manager: a value of three
// fields that the SDK uses for several small records (a request's network encryption key as key,
// version and flag; an opt-out event's arguments, type and state; a focused-state style).
package com.bumptech.glide.manager

open class q_2(@JvmField val c: Any?, @JvmField val d: Any?, @JvmField val b: Any?) {
    override fun toString(): String = "q_2(c=$c, d=$d, b=$b)"
}
